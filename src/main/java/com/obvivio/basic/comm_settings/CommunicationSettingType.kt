/*
 * Lists the supported communication setting types with their wire strings; fromValue matches
 * case-insensitively, so "SMS" gives SMS, and null or unknown input gives null.
 */
package com.obvivio.basic.comm_settings

enum class CommunicationSettingType(val value: String) {
    EMAIL("email"),
    SMS("sms"),
    WHATSAPP("whatsapp"),
    PUSH_NOTIFICATION("push_notification"),
    /*
        Add new type here.
    */
    ;

    companion object{
        fun fromValue(actionValue: String?): CommunicationSettingType? {
            return values().find { it.value.equals(actionValue,true) }
        }
    }
}
