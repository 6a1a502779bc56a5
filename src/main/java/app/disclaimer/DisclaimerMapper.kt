package app.disclaimer

import disclaimer.DisclaimerUIConfig
import ui.info.SnapDisclaimerUIData

/**
 * Maps a disclaimer config from the snap app config to what the screens show. A missing config or
 * text falls back to the fixed default text; the analytics come from the config when it has them.
 */
object DisclaimerMapper {

    private const val DEFAULT_TEXT =
        "Snap can make mistakes. Consider reviewing important information."

    fun toUiData(config: DisclaimerUIConfig?): SnapDisclaimerUIData {
        val text = config?.disclaimerText?.takeIf { it.isNotBlank() } ?: DEFAULT_TEXT
        return SnapDisclaimerUIData(text = text, analytics = config?.analyticsInfo)
    }
}
