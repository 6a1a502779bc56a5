package com.obvivio.basic.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.food_track.model.FoodCardIntroUiData
import com.obvivio.mealtype.MealTypeInterface.MealType
import java.util.ArrayList
import java.util.Calendar

/**
 * Food search: the screen that logs or picks food for a meal of a diary day. Its extras match the
 * deep link (diary_date in millis, mealtype as the meal type's ordinal); a picker returns the chosen
 * entry in "result_data", or the entries in "multi_picker_data" when several may be picked.
 */
class NutritionSearchActivity : NutritionSearchBaseActivity() {

    companion object {
        private const val EXTRA_DIARY_DATE = "diary_date"
        private const val EXTRA_MEAL_TYPE = "mealtype"
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_QUICK_TRACK = "is_quick_track"
        private const val EXTRA_ONBOARDING = "is_onboarding"
        private const val EXTRA_QUERY = "query"
        private const val EXTRA_TRACK_ONLINE = "track_online"
        private const val EXTRA_PICKER = "is_picker"
        private const val EXTRA_CUSTOM_MEAL = "is_custom_meal"
        private const val EXTRA_MULTI_TRACKING = "isMultiTracking"
        private const val EXTRA_RECIPE = "is_recipe"
        private const val EXTRA_SELECTED_ENTRIES = "selected_entries"
        private const val EXTRA_FLOW_REQUEST_CODE = "flow_request_code"
        private const val EXTRA_FOOD_UI = "food_ui"

        private fun trackIntent(
            context: Context, diaryDate: Calendar?, mealType: MealType?, isQuickTrack: Boolean, source: String?,
            isOnboarding: Boolean, query: String?, trackOnline: Boolean
        ) = Intent(context, NutritionSearchActivity::class.java)
            .putExtra(EXTRA_DIARY_DATE, (diaryDate ?: Calendar.getInstance()).timeInMillis)
            .putExtra(EXTRA_MEAL_TYPE, mealType?.ordinal ?: -1)
            .putExtra(EXTRA_SOURCE, source)
            .putExtra(EXTRA_QUICK_TRACK, isQuickTrack)
            .putExtra(EXTRA_ONBOARDING, isOnboarding)
            .putExtra(EXTRA_QUERY, query)
            .putExtra(EXTRA_TRACK_ONLINE, trackOnline)

        @JvmStatic
        fun createPickerIntent(
            context: Context, diaryDate: Calendar?, source: String?, isPicker: Boolean, isCustomMeal: Boolean,
            isMultiTracking: Boolean, isRecipe: Boolean
        ): Intent = trackIntent(context, diaryDate, null, false, source, false, null, false)
            .putExtra(EXTRA_PICKER, isPicker)
            .putExtra(EXTRA_CUSTOM_MEAL, isCustomMeal)
            .putExtra(EXTRA_MULTI_TRACKING, isMultiTracking)
            .putExtra(EXTRA_RECIPE, isRecipe)

        @JvmStatic
        fun getIntentForPickerResult(
            context: Context, diaryDate: Calendar?, source: String?, isPicker: Boolean, isCustomMeal: Boolean,
            isMultiTracking: Boolean, isRecipe: Boolean
        ): Intent = createPickerIntent(context, diaryDate, source, isPicker, isCustomMeal, isMultiTracking, isRecipe)

        @JvmStatic
        fun startForResult(
            fragment: Fragment, requestCode: Int, source: String?, isPicker: Boolean, isCustomMeal: Boolean,
            isMultiTracking: Boolean, isRecipe: Boolean
        ) = fragment.startActivityForResult(
            createPickerIntent(fragment.requireContext(), null, source, isPicker, isCustomMeal, isMultiTracking, isRecipe),
            requestCode
        )

        @JvmStatic
        fun launchForResult(
            fragment: Fragment, requestCode: Int, source: String?, isPicker: Boolean, isCustomMeal: Boolean,
            isMultiTracking: Boolean, isRecipe: Boolean
        ) = startForResult(fragment, requestCode, source, isPicker, isCustomMeal, isMultiTracking, isRecipe)

        @JvmStatic
        fun launchWithParams(
            context: Context, diaryDate: Calendar?, mealType: MealType?, isQuickTrack: Boolean, source: String?,
            isOnboarding: Boolean, query: String?, trackOnline: Boolean
        ) = context.startActivity(trackIntent(context, diaryDate, mealType, isQuickTrack, source, isOnboarding, query, trackOnline))

        @JvmStatic
        fun launchWithMealTitle(
            context: Context, diaryDate: Calendar?, mealType: MealType?, isQuickTrack: Boolean, source: String?,
            isOnboarding: Boolean, query: String?, trackOnline: Boolean
        ) = launchWithParams(context, diaryDate, mealType, isQuickTrack, source, isOnboarding, query, trackOnline)

        @JvmStatic
        fun start(
            context: Context, diaryDate: Calendar?, mealType: MealType?, isQuickTrack: Boolean, source: String?,
            isOnboarding: Boolean, query: String?, trackOnline: Boolean
        ) = launchWithParams(context, diaryDate, mealType, isQuickTrack, source, isOnboarding, query, trackOnline)

        @JvmStatic
        fun launch(
            context: Context, diaryDate: Calendar?, mealType: MealType?, isQuickTrack: Boolean, source: String?,
            query: String?, trackOnline: Boolean
        ) = launchWithParams(context, diaryDate, mealType, isQuickTrack, source, false, query, trackOnline)

        @JvmStatic
        fun launchForDashboardSuggestions(
            activity: Activity, requestCode: Int, source: String?, selectedEntries: List<FoodLogEntry>,
            isMultiTracking: Boolean, flowRequestCode: Int, mealTypeChar: String?
        ) = activity.startActivityForResult(
            trackIntent(activity, null, MealType.getMealTypeFromCharOrNull(mealTypeChar), false, source, false, null, true)
                .putParcelableArrayListExtra(EXTRA_SELECTED_ENTRIES, ArrayList(selectedEntries))
                .putExtra(EXTRA_MULTI_TRACKING, isMultiTracking)
                .putExtra(EXTRA_FLOW_REQUEST_CODE, flowRequestCode),
            requestCode
        )

        @JvmStatic
        fun getIntentForOnboardingTracker(
            context: Context, diaryDate: Calendar?, mealType: MealType?, source: String?, foodCardIntroData: FoodCardIntroUiData?
        ): Intent = trackIntent(context, diaryDate, mealType, false, source, true, null, true)
            .putExtra(EXTRA_FOOD_UI, foodCardIntroData)
    }
}
