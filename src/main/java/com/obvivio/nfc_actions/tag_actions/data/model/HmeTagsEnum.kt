package com.obvivio.nfc_actions.tag_actions.data.model

/**
 * tagValue is the numeric tag type; the strings are event name and the success and error values
 * logged for a scan.
 */
enum class HmeTagsEnum(val tagValue: Int, val eventName: String, val successValue: String, val errorValue: String) {
    WATER_TAG(1, "water_tag", "water_tag_scan_success", "water_tag_scan_error")
}
