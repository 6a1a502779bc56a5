/*
 * Configures BaseWeeklyReportFragment for workouts and, once data arrives, fills the goal card
 * with the user's favourite workout and a share button. onDataReady returns without changes unless
 * both the views holder and the goal section's favourite workout data are present. Share details
 * travel as view tags on the button, and its clicks go to this fragment, which acts as the click
 * listener.
 */
package app.time

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import app.model.ReportResponse
import app.model.ShareImageItem

class WorkoutFragment : BaseWeeklyReportFragment() {

    companion object {
        fun newInstance(weekDateString: String): WorkoutFragment {
            val fragment = WorkoutFragment()
            fragment.arguments = Bundle().apply { putString("week_date", weekDateString) }
            return fragment
        }
    }

    override val reportCategory: String get() = "workout"
    override val averageTemplateRes get() = R.string.workoutAverageTemplate
    override val statsTemplateRes get() = R.string.workoutStatsTemplate
    override val goalIconRes get() = R.drawable.workoutGoalIcon
    override val communityIconRes get() = R.drawable.workoutCommunityIcon
    override val emptyIconRes get() = R.drawable.workoutEmptyIcon
    /**
     * Gives 0 when detached. setupWorkout uses this value for the underline, so a detached call
     * would draw a transparent underline.
     */
    override val themeColor get() = context?.let { ContextCompat.getColor(it, R.color.workoutThemeColor) } ?: 0

    /**
     * Both early returns leave the card in its default layout state, so missing favourite data is
     * not an error.
     */
    override fun onDataReady() {
        val vgs = views ?: return
        val fav = getGoalSection()?.favouriteWorkoutData ?: return
        setupWorkout(vgs, fav)
    }

    override val emptyMessage: String get() = getString(R.string.workoutEmptyMessage)

    private fun setupWorkout(vgs: WeeklyReportViews, fav: ReportResponse.FavouriteWorkoutData) {
        // Shows the title block and the extra name row, which the layout may keep hidden by
        // default.
        vgs.reportTitleLayout.root?.visibility = View.VISIBLE
        vgs.extraName?.visibility = View.VISIBLE

        vgs.reportTitle.text = getString(R.string.favouriteWorkoutTitle)
        vgs.reportUnderline.setBackgroundColor(themeColor)
        vgs.goalAndFavIcon.setImageResource(R.drawable.favouriteWorkoutIcon)
        vgs.goalAndFavSummary.text = fav.displayPrimaryText
        vgs.goalAndFavMessage.text = fav.displaySecondaryText
        vgs.extraName.text = fav.name

        // Null texts are replaced with empty strings, so the share item always holds non-null
        // values. "workout_favourite" marks this card's share.
        val shareImageItem = ShareImageItem(
            R.drawable.favouriteWorkoutIcon,
            fav.displayPrimaryText ?: "",
            fav.displaySecondaryText ?: "",
            fav.shareablePrimaryText ?: "",
            fav.shareableSecondaryText ?: "",
            fav.name ?: "",
            "workout_favourite"
        )
        // The three tags give the click handler a view type, the share item and its analytics tag.
        // All three must be set before the listener so a click finds them.
        vgs.goalAndFavShare.setTag(R.id.item_view_type, 200)
        vgs.goalAndFavShare.setTag(R.id.item_view_tag, shareImageItem)
        vgs.goalAndFavShare.setTag(R.id.item_container, shareImageItem.shareAnalyticsTag)
        vgs.goalAndFavShare.setOnClickListener(this)
    }
}
