/*
 * Shows the medical selection sheet over a screen with no layout of its own and routes the chosen
 * meal type onward. The activity is passed as both the selection listener and the dismissal
 * listener. Dismissing the sheet finishes the activity, while picking a meal type launches either
 * the snap home screen or nutrition search, depending on a feature flag. trackSource must be set
 * by extractArguments before onCreate reads it.
 */
package com.obvivio.basic.activities

import android.os.Bundle
import androidx.activity.viewModels
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.onboarding.showMedicalSelectionSheet
import com.obvivio.food_ui.food_logs.view.ExpandableFabAction as MealTypeCallbacks
import com.obvivio.mealtype.MealTypeInterface
import com.obvivio.snap.home.presentation.SnapHomeActivity
import java.util.Calendar

class MealTypePickerActivity : MealTypePickerBaseActivity(),
    MealTypeCallbacks.MealTypeListener,
    MealTypeCallbacks.OnSheetDismissedListener {

    companion object

    private lateinit var trackSource: String
    override fun getDefaultLayout() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showMedicalSelectionSheet(
            supportFragmentManager,
            this,
            trackSource,
            this
        )
    }

    override fun extractArguments(arguments: Bundle) {
        // Falls back to "deeplink" when the intent carries no source extra.
        trackSource = arguments.getString("source", "deeplink")
    }

    override fun onSheetDismissed() {
        finish()
    }

    override fun onMealTypeSelected(mealType: MealTypeInterface.MealType, isOnboarding: Boolean, diaryDate: Calendar?) {
        // With the flag on, only the source and the meal type character are passed on, and the
        // diary date and onboarding flag are dropped. The early return keeps the search screen
        // from opening as well.
        if (FeatureFlagPreferences.getInstance().snapInSearchElsaLorBottomSheet) {
            SnapHomeActivity.start(
                this,
                trackSource,
                false,
                false,
                true,
                mealTypeChar = mealType.mealTypeChar
            )
            return
        }
        NutritionSearchActivity.launchWithMealTitle(
            this,
            diaryDate,
            mealType,
            false,
            trackSource,
            isOnboarding,
            null,
            true
        )
    }
}
