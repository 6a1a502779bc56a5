/*
 * Reports this screen's user actions to CleverTap and fixes its screen setup by overriding hooks
 * of the base selling activity. Loading selling data records the source and screen key, and
 * showing the bottom sheet and toggling video each send one event. The overrides also require a
 * key, allow back navigation, and run full screen without edge-to-edge.
 */
package com.obvivio.nativeselling.presentation.view

import androidx.media3.common.util.UnstableApi

import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.nativeselling.presentation.BaseNativeSellingActivity

/**
 * Every analytics event from this screen goes under the single event name "ixtevo_content"; the
 * individual actions are told apart only by their map keys.
 */
@UnstableApi
class NativeSellingActivity : BaseNativeSellingActivity() {

    override fun requiresKey(): Boolean = true

    override fun loadSellingData(key: String?, source: String) {
        // The key is nullable here and is put into the map as given, alongside the source.
        val map = MapBuilder.create(2)
            .put("source", source)
            .put("screen_name", key)
            .build()

        CleverTapUtils2.sendEventWithMap("ixtevo_content", map)
    }

    override fun canNavigateBack(): Boolean {
        return true
    }

    override fun onBottomSheetShown() {
        CleverTapUtils2.sendEventWithExtra("ixtevo_content", "payment_actions", "shown")
    }

    /**
     * This override only records the full-screen toggle action together with the URL as one event.
     */
    override fun playVideo(videoUrl: String) {
        CleverTapUtils2.sendEventWithMap(
            "ixtevo_content",
            MapBuilder.create(2)
                .put("video_actions", "full_screen_toggle")
                .put("video_url", videoUrl)
                .build()
        )
    }

    override val defaultEventName: String
        get() = "ixtevo_content"

    companion object {}

    override val optInForEdgeToEdge: Boolean
        get() = false

    override val isFullScreen: Boolean
        get() = true
}
