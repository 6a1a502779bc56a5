package app.chat.models

/**
 * uiInfo stays null when the "ui_info" key is absent.
 */
data class ExAlsaTixData(
        @ed.c("ui_info")
        val uiInfo: ExAlsaTixUIData? = null
)
