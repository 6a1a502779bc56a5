package tracking

import com.obvivio.base.utils.CleverTapUtils2

/**
 * Reports that the new budget screen (shown after a goal is set) was opened, under the same event
 * as that screen's CTA click.
 */
class ScreenTracker {

    fun track() {
        CleverTapUtils2.sendEventWithExtra(
            "weight_track_new",
            "screen_name",
            "new_budget_screen"
        )
    }
}
