package app.time

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.obvivio.basic.R.string as CommonStrings
import app.model.ReportResponse
import app.model.ShareImageItem
import com.obvivio.basic.R.id as AppIcons
import com.obvivio.basic.R.color as BookingDetails
import com.obvivio.basic.R.drawable as DrawableResources
import com.obvivio.basic.R.string as StringIds

class WorkoutFragment : BaseWeeklyReportFragment() {

    companion object {
        fun newInstance(weekDateString: String): WorkoutFragment {
            val fragment = WorkoutFragment()
            fragment.arguments = Bundle().apply { putString("week_date", weekDateString) }
            return fragment
        }
    }

    override val reportCategory: String get() = "workout"
    override val averageTemplateRes get() = StringIds.workoutAverageTemplate
    /**
     * Stats template comes from the shared string set rather than the workout ids.
     */
    override val statsTemplateRes get() = CommonStrings.workoutStatsTemplate
    override val goalIconRes get() = DrawableResources.workoutGoalIcon
    override val communityIconRes get() = DrawableResources.workoutCommunityIcon
    override val emptyIconRes get() = DrawableResources.workoutEmptyIcon
    /**
     * Yields 0 when no context is attached; setupWorkout uses it for the underline.
     */
    override val themeColor get() = context?.let { ContextCompat.getColor(it, BookingDetails.workoutThemeColor) } ?: 0

    /**
     * Shows the favourite workout block only when views exist and the report has favourite data;
     * otherwise it stays as laid out.
     */
    override fun onDataReady() {
        val vgs = views ?: return
        val fav = getGoalSection()?.favouriteWorkoutData ?: return
        setupWorkout(vgs, fav)
    }

    override val emptyMessage: String get() = getString(StringIds.workoutEmptyMessage)

    /**
     * Fills the shared goal/favourite card with favourite workout text and wires its share button.
     */
    private fun setupWorkout(vgs: WeeklyReportViews, fav: ReportResponse.FavouriteWorkoutData) {
        vgs.reportTitleLayout.root?.visibility = View.VISIBLE
        vgs.extraName?.visibility = View.VISIBLE

        vgs.reportTitle.text = getString(StringIds.favouriteWorkoutTitle)
        vgs.reportUnderline.setBackgroundColor(themeColor)
        vgs.goalAndFavIcon.setImageResource(DrawableResources.favouriteWorkoutIcon)
        vgs.goalAndFavSummary.text = fav.displayPrimaryText
        vgs.goalAndFavMessage.text = fav.displaySecondaryText
        vgs.extraName.text = fav.name

        // Null texts become empty strings because the share item takes non-null values.
        val shareImageItem = ShareImageItem(
            DrawableResources.favouriteWorkoutIcon,
            fav.displayPrimaryText ?: "",
            fav.displaySecondaryText ?: "",
            fav.shareablePrimaryText ?: "",
            fav.shareableSecondaryText ?: "",
            fav.name ?: "",
            "workout_favourite"
        )
        // The share type, item and analytics tag are stored on the button as tags so the
        // fragment's click handler can build the share from the view alone.
        vgs.goalAndFavShare.setTag(AppIcons.item_view_type, 200)
        vgs.goalAndFavShare.setTag(AppIcons.item_view_tag, shareImageItem)
        vgs.goalAndFavShare.setTag(AppIcons.item_container, shareImageItem.shareAnalyticsTag)
        // Clicks go to this fragment, which must read the three tags set above.
        vgs.goalAndFavShare.setOnClickListener(this)
    }
}
