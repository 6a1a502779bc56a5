package com.obvivio.nfc_actions.tag_actions.data.model

import mellalor.MellaLorConfig

/** The settings screen config of one kind of NFC tag. */
sealed class CalviTraSettingsDataItem {
    /** The water tag's settings screen. */
    data class MellaLorSettings(val settings: MellaLorConfig) : CalviTraSettingsDataItem()
}
