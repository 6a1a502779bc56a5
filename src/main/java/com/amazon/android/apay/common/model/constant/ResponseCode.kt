/*
 * Numeric response codes, each paired with message text for the user.
 */
package com.amazon.android.apay.common.model.constant

enum class ResponseCode(val responseCode: Int, val details: String) {
    APP_NOT_FOUND(404,"Install & login to Amazon app to use UPI"),
    APP_NOT_UPDATED(410,"Update your Amazon app to use UPI"),
    FEATURE_NOT_ENABLED(420,"Error found. Could not perform prefetch."),
    /**
     * BAD_REQUEST and INTERNAL_SERVER_ERROR carry empty details.
     */
    BAD_REQUEST(400, ""),
    INTERNAL_SERVER_ERROR(500, ""),
}
