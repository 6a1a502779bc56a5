package com.obvivio.base.utils

/** Profile details that base code reads from the app, bound for Koin by the app module. */
interface ProfileInfoProvider
