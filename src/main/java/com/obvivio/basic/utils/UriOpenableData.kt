package com.obvivio.basic.utils

/**
 * Helper class to check if uri is openable in app itself.
 * */
class UriOpenableData(val isOpenable: Boolean, val type: Int, val activityName: String?)
