/*
 * Shows or hides the dashboard rating prompt based on stored preferences and wires up its tap
 * targets. bindAndShow makes the visibility decision and, only when the prompt is shown, fills in
 * its text and image, attaches the shared click listener and logs a popup view.
 */
package app.dashboard.tracking

import android.content.Context
import android.view.View
import app.analytics5.AppEventTracker
import app.binding3.RatingItemBinding
import app.feedback2.TrackerFeedbackPreference
import com.obvivio.basic.R
import com.obvivio.basic.persistence.HmePref
import tracker.feedback.TrackerFeedbackHelper

/**
 * Handles the rating prompt banner displayed on the dashboard.
 * Manages visibility logic and click interactions for the rating UI.
 */
class RatingPromptView(
    private val context: Context,
    private val binding: RatingItemBinding
) {

    /**
     * Routes clicks by view id. The container hides the prompt and opens tracker feedback,
     * thumbnailStart hides it and records that dashboard feedback was ignored, and any other id
     * does nothing.
     */
    private val clickListener = View.OnClickListener { v ->
        when (v?.id) {
            binding.container.id -> {
                binding.container.visibility = View.GONE
                TrackerFeedbackHelper.launch(context, "dashboard_revamp", R.style.tracker_feedback_style)
            }
            binding.thumbnailStart.id -> {
                binding.container.visibility = View.GONE
                TrackerFeedbackPreference.instance
                    .setDashboardFeedbackIgnored(true)
            }
        }
    }

    /**
     * Evaluates visibility criteria and binds the rating prompt if eligible.
     */
    fun bindAndShow(hmePref: HmePref, trackerPref: TrackerFeedbackPreference): Boolean {
        // The decision comes from DashboardHelper; when it is false the root is set to GONE, so a
        // reused binding does not keep an earlier prompt visible.
        val show = DashboardHelper.shouldShowRatingPrompt(hmePref, trackerPref)
        binding.root.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            binding.labelText.text = context.getString(R.string.rating_prompt_title)
            binding.thumbnailEnd.setImageResource(R.drawable.img_rating_prompt)
            binding.thumbnailStart.setOnClickListener(clickListener)
            binding.root.setOnClickListener(clickListener)
            AppEventTracker.trackPopup("", "Rating bottomsheet")
        }
        // Returns the same decision so the caller can lay out around the prompt.
        return show
    }
}
