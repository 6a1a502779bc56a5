/*
 * Maps a string code to ConsultationType; fromValue returns null for null or any string without an
 * exact case-sensitive match.
 */
package com.obvivio.basic.constants

enum class ConsultationType(private val value: String) {
    SP_FC("sp_fc");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): ConsultationType? {
            if (value == null) return null
            return ConsultationType.entries.find { it.value == value }
        }
    }
}
