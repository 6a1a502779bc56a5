/*
 * Binds the favourite-workout section of a weekly report summary and supplies the workout-specific
 * strings, images and colour that the base summary fragment asks for through overrides. The
 * overridden bindSpecificData takes the views and summary report held by the base class and, only
 * when both are present, passes them to bindFavouriteWorkout. That method fills the header and row
 * text, then stores a share payload on the share button as view tags. Instances come from
 * newInstance, which puts the week string into the fragment's arguments under "week_date".
 */
package com.obvivio.basic.weeklyreport.presentation.view.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import com.obvivio.basic.weeklyreport.data.model.ActivityGoalData
import com.obvivio.basic.weeklyreport.data.model.ActivityReport

class WeeklyReportWorkoutSummaryFragment : BaseWeeklyReportSummaryFragment() {

    override fun bindSpecificData() {
        // Either guard returns without touching the layout, so a missing view holder or a report
        // with no favourite workout leaves the section as it was.
        val viewHolder = views ?: return
        val envData = summaryReport?.favouriteWorkout ?: return
        bindFavouriteWorkout(viewHolder, envData)
    }

    fun bindFavouriteWorkout(
        viewHolder: SummaryViews, favouriteWorkoutData: ActivityReport.FavouriteWorkoutData
    ) {
        // Header
        viewHolder.titleLayout.root?.visibility = View.VISIBLE

        // Common stuffs for following layouts
        viewHolder.goalAndFavExtraName?.visibility = View.VISIBLE

        viewHolder.titleText.text = getString(R.string.favourite_workout)
        viewHolder.titleUnderline.setBackgroundColor(getThemeColor())

        viewHolder.goalAndFavIcon.setImageResource(R.drawable.ic_favourite_workout)
        viewHolder.goalAndFavSummary.text = favouriteWorkoutData.name
        viewHolder.goalAndFavMessage.text = favouriteWorkoutData.message
        viewHolder.goalAndFavExtraName.text = favouriteWorkoutData.extraName
        // The share payload uses empty strings in place of null fields, so the ActivityGoalData
        // receives no nulls even when the favourite workout lacks a name, message or extra fields.
        val favouriteGoal = ActivityGoalData(
            R.drawable.ic_favourite_workout,
            favouriteWorkoutData.name ?: "",
            favouriteWorkoutData.message ?: "",
            favouriteWorkoutData.extraValue ?: "",
            favouriteWorkoutData.extraType ?: "",
            favouriteWorkoutData.extraName ?: "",
            "workout_favourite"
        )
        // Share button carries its share type, goal data and extra type as view tags
        viewHolder.shareGoalAndFav.setTag(R.id.tag_share_type, 200)
        viewHolder.shareGoalAndFav.setTag(R.id.tag_share_data, favouriteGoal)
        viewHolder.shareGoalAndFav.setTag(R.id.tag_share_extra, favouriteGoal.extraType)
        // The fragment itself handles the click, so it reads the payload from these tags rather
        // than from the report.
        viewHolder.shareGoalAndFav.setOnClickListener(this)
    }

    override fun getCategory() = "workout"

    override fun getDailyAvgTemplateRes() = R.string.workout_daily_avg_template

    override fun getCommunityImageRes() = R.drawable.img_workout_community

    override fun getGoalFormatRes() = R.string.goal_format

    override fun getGoalImageRes() = R.drawable.img_workout_goal

    override fun getEmptyLogImageRes() = R.drawable.img_workout_empty_log

    /**
     * Falls back to 0, the fully transparent colour int, when the fragment has no context, for
     * example before it is attached.
     */
    override fun getThemeColor(): Int {
        return context?.let { ContextCompat.getColor(it, R.color.workout_theme) } ?: 0
    }

    override fun getEmptyLogText() = getString(R.string.workout_empty_log)

    companion object {

        fun newInstance(weekDateString: String): WeeklyReportWorkoutSummaryFragment {
            return WeeklyReportWorkoutSummaryFragment().apply {
                arguments = Bundle().apply {
                    putString("week_date", weekDateString)
                }
            }
        }
    }
}
