/*
 * Lets the user pick one of five meal types during food tracker onboarding, then opens nutrition
 * search for that meal. Each tapped text view maps to one meal type. The search is started with
 * the shared calendar, the food UI data and request code 10095. A RESULT_OK for that code closes
 * this chooser. The food UI data is written to the saved state bundle and read back on recreation.
 */
package com.obvivio.basic.trackers_onboarding.ui.food_tracker

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import app.binding3.LinearToolbarTextBinding
import com.obvivio.base.BindingActivity
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.basic.activities.NutritionSearchActivity
import com.obvivio.food_track.model.FoodCardIntroUiData
import com.obvivio.mealtype.MealTypeInterface
import java.util.Calendar

class OnboardingMealTypeChooserActivity : BindingActivity<LinearToolbarTextBinding>(),
    View.OnClickListener {

    private var foodCardIntroData: FoodCardIntroUiData? = null
    /**
     * This Calendar comes from Singletons.CalendarSingleton and is passed unchanged into every
     * search intent.
     */
    private val calendar: Calendar = Singletons.CalendarSingleton.getCalendar()

    override fun inflateBinding(): LinearToolbarTextBinding {
        return LinearToolbarTextBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        foodCardIntroData = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable("food_ui", FoodCardIntroUiData::class.java)
        } else {
            arguments.getParcelable("food_ui")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation, the value saved by onSaveInstanceState under the same key replaces the
        // extracted one.
        if (savedInstanceState != null) {
            foodCardIntroData = if (Build.VERSION.SDK_INT >= 33) {
                savedInstanceState.getParcelable("food_ui", FoodCardIntroUiData::class.java)
            } else {
                savedInstanceState.getParcelable("food_ui")
            }
        }
        // Runs on every onCreate, so recreation sends the screen event again.
        AnalyticsUtils2.sendEventWithExtra(
            "food_track_onboarding",
            "screen_name",
            "meal_picker"
        )
        setupListeners()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("food_ui", foodCardIntroData)
    }

    /**
     * These five views must match the branches in onClick. The toolbar's navigation button closes
     * the screen without a result.
     */
    private fun setupListeners() {
        binding.subtitleText.setOnClickListener(this)
        binding.footerText.setOnClickListener(this)
        binding.detailText.setOnClickListener(this)
        binding.labelText.setOnClickListener(this)
        binding.valueText.setOnClickListener(this)

        binding.toolbar.setNavigationOnClickListener { finish() }
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 10095 closes the chooser. Any other result keeps it
        // open for another pick.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10095) {
                finish()
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // Clicks are matched by view id. Subtitle, footer, detail, label and value map to
        // breakfast, morning snack, lunch, evening snack and dinner. Any other id is ignored.
        when (v.id) {
            binding.subtitleText.id -> openNutritionSearch(MealTypeInterface.MealType.BREAKFAST)
            binding.footerText.id -> openNutritionSearch(MealTypeInterface.MealType.MORNING_SNACK)
            binding.detailText.id -> openNutritionSearch(MealTypeInterface.MealType.LUNCH)
            binding.labelText.id -> openNutritionSearch(MealTypeInterface.MealType.EVENING_SNACK)
            binding.valueText.id -> openNutritionSearch(MealTypeInterface.MealType.DINNER)
        }
    }

    private fun openNutritionSearch(mealType: MealTypeInterface.MealType) {
        val intent =
            NutritionSearchActivity.getIntentForOnboardingTracker(
                this,
                calendar,
                mealType,
                "food_track_onboarding",
                foodCardIntroData
            )
        // The request code must equal the one checked in onActivityResult, or the chooser stays
        // open after a successful search.
        startActivityForResult(intent, 10095)
    }

    companion object {
        /**
         * Stores the data under "food_ui", the key that both extractArguments and the saved-state
         * restore read.
         */
        fun start(context: Context, foodCardIntroData: FoodCardIntroUiData) {
            context.startActivity(
                Intent(
                    context,
                    OnboardingMealTypeChooserActivity::class.java
                ).putExtra("food_ui", foodCardIntroData)
            )
        }
    }
}
