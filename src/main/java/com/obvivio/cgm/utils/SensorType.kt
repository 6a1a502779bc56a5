package com.obvivio.cgm.utils

/**
 * The glucose sensors the app reads; [type] is the value stored in preferences and sent with each
 * reading. The NFC activation bytes are a device detail that isn't available here: each sensor
 * gets an empty set (the device stand-in), so no physical sensor is activated.
 */
enum class SensorType(val type: String, val activationBytes: ByteArray = ByteArray(0)) {
    LIBRE1("libre1"),
    LIBRE_PRO_H("libre_pro_h"),
    DEXCOM_STELO("dexcom_stelo"),
    UNKNOWN("unknown");

    companion object {
        /** The sensor whose [type] is [type], ignoring case; null for an unknown value. */
        @JvmStatic
        fun from(type: String): SensorType? = values().firstOrNull { it.type.equals(type, ignoreCase = true) }

        @JvmStatic
        fun fromType(type: String?): SensorType? = type?.let { from(it) }

        @JvmStatic
        fun fromValue(value: String?): SensorType? = fromType(value)
    }
}
