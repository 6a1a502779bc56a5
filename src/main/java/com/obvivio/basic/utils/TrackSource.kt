/*
 * Three constants with no fields or methods.
 */
package com.obvivio.basic.utils

enum class TrackSource {
    LOCAL_REMINDER,
    PUSH_NOTIFICATION,
    APP_WIDGET
}
