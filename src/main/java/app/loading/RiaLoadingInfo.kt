package app.loading

import com.google.gson.annotations.SerializedName as c

data class RiaLoadingInfo(
    @c("loading_screen_info")
    val loadingScreenInfo: LoadingScreenInfo?
) {
    data class LoadingScreenInfo(
        @c("show_loader")
        val showLoader: Boolean,
        @c("ui_config")
        val uiConfig: UiConfig?
    )

    data class UiConfig(
        @c("capabilities")
        var capabilities: List<String>,
        @c("max_page_load_ms")
        var maxPageLoadMs: Long,
        @c("spin_anim_ms")
        var spinAnimMs: Long,
        @c("spin_delay_ms")
        var spinDelayMs: Long,
        @c("title")
        var title: String,
    )
}
