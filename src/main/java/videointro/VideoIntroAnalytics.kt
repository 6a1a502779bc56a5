package videointro

import com.obvivio.base.utils.CleverTapUtils2

/** Events of the first-time video intro. */
object VideoIntroAnalytics {
    /** The intro video was shown; [source] is where the screen was opened from (empty when not given). */
    fun trackVideoShown(source: String) {
        CleverTapUtils2.sendEventWithExtra("first_time_video_intro_shown", "source", source)
    }
}
