package com.obvivio.base.utils

/** User details that base code reads from the app, bound for Koin by the app module. */
interface UserInfoProvider
