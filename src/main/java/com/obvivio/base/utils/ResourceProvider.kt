package com.obvivio.base.utils

/** App resources that base code reads, bound for Koin by the app module. */
interface ResourceProvider
