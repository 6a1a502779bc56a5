/*
 * Lists the smart scale flow's pages, each tagged with a private string value, plus an empty
 * companion object.
 */
package com.obvivio.smart_scale.model

enum class GarbeRioEnum(
    private val value: String
) {
    INTRO("intro"),
    USER_INFO("user_info"),
    CONNECT_INTRO("connect_intro"),
    CONNECT("connect"),
    ERROR("error"),
    BLUETOOTH_ERROR("ble_error"),
    SUCCESS("success"),
    RECONNECT_SCALE("reconnect_scale"),
    TIMEOUT_SCALE("timeout_scale");

    companion object
}
