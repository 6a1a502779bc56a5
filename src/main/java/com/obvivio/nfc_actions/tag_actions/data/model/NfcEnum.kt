/*
 * Maps the NFC water bottle kind to the integer value 1.
 */
package com.obvivio.nfc_actions.tag_actions.data.model

enum class NfcEnum(val value: Int) {
    NFC_WATER_BOTTLE(1)
}
