/*
 * Gson-mapped model of a loading-screen response. The top-level object may hold LoadingScreenInfo,
 * which carries a show-loader flag and an optional UiConfig with capabilities, millisecond timings
 * and a title. JSON keys come from the @SerializedName values, not from the Kotlin property names.
 */
package app.loading

import com.google.gson.annotations.SerializedName

data class RiaLoadingInfo(
    @SerializedName("loading_screen_info")
    val loadingScreenInfo: LoadingScreenInfo?
) {
    data class LoadingScreenInfo(
        @SerializedName("show_loader")
        val showLoader: Boolean,
        @SerializedName("ui_config")
        val uiConfig: UiConfig?
    )

    data class UiConfig(
        @SerializedName("capabilities")
        var capabilities: List<String>,
        @SerializedName("max_page_load_ms")
        var maxPageLoadMs: Long,
        @SerializedName("spin_anim_ms")
        var spinAnimMs: Long,
        @SerializedName("spin_delay_ms")
        var spinDelayMs: Long,
        @SerializedName("title")
        var title: String,
    )
}
