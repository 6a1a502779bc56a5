package com.obvivio.basic.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.database.FoodNameDatabaseHelper
import com.obvivio.basic.foodsearch.FoodSearchQuantityPickerData
import com.obvivio.basic.foodsearch.presentation.FoodSearchResultsAdapter
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.models.FoodSearchResult
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.food_track.log.FoodLoggingSource
import com.obvivio.food_track.model.FoodCardIntroUiData
import com.obvivio.mealtype.MealTypeInterface.MealType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar

/**
 * Food search: the screen that logs or picks food for a meal of a diary day. Its extras match the
 * deep link (diary_date in millis, mealtype as the meal type's ordinal); a picker returns the chosen
 * entry in "result_data", or the entries in "multi_picker_data" when several may be picked.
 */
class NutritionSearchActivity : NutritionSearchBaseActivity() {

    private var searchDisposable: Disposable? = null

    private val mealType: MealType by lazy {
        val ordinal = intent.getIntExtra(EXTRA_MEAL_TYPE, -1)
        if (ordinal >= 0) MealType.getMealTypeFromInt(ordinal)
        else FoodLogUtils.getMealType(Calendar.getInstance().apply { timeInMillis = intent.getLongExtra(EXTRA_DIARY_DATE, timeInMillis) })
    }

    private val resultsAdapter by lazy {
        FoodSearchResultsAdapter(this, object : FoodSearchResultsAdapter.FoodResultClickListenerAdapter() {
            override fun onFoodResultToggled(
                currentPosition: Int, prevPosition: Int, shouldExpand: Boolean,
                foodSearchQuantityPickerData: FoodSearchQuantityPickerData
            ) {
                foodSearchQuantityPickerData.foodResult?.let { openQuantityPicker(it) }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val searchInput = EditText(this)
        val resultsList = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@NutritionSearchActivity)
            adapter = resultsAdapter
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(searchInput, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            addView(resultsList, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        searchInput.doAfterTextChanged { search(it?.toString().orEmpty()) }
        intent.getStringExtra(EXTRA_QUERY)?.let { searchInput.setText(it) }
    }

    override fun onDestroy() {
        searchDisposable?.dispose()
        super.onDestroy()
    }

    /** Searches the local food database for the meal; a newer query replaces the running one. */
    private fun search(query: String) {
        searchDisposable?.dispose()
        if (query.isBlank()) {
            resultsAdapter.clear()
            return
        }
        searchDisposable = Single.fromCallable { FoodNameDatabaseHelper.searchFoods(query.trim(), mealType.mealTypeChar).orEmpty() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ results ->
                resultsAdapter.replaceItems(ArrayList(results.map { FoodSearchQuantityPickerData().apply { foodResult = it } }))
            }, CrashReporter::logException)
    }

    /**
     * Opens the quantity picker for the food. When this screen was opened for a result, the picker
     * only picks, and its result (the entry, or the entries when several may be picked) is handed back.
     */
    private fun openQuantityPicker(result: FoodSearchResult) {
        val foodItem = FoodNameDatabaseHelper.findFoodItemByFoodId(result.foodId) ?: return
        val args = Bundle().apply {
            putString("source", intent.getStringExtra(EXTRA_SOURCE))
            putBoolean("mode_edit", false)
            putParcelable("food_item", foodItem)
            putInt("mealtype", mealType.ordinal)
            val isOnboarding = intent.getBooleanExtra(EXTRA_ONBOARDING, false)
            putInt("log_source", (if (isOnboarding) FoodLoggingSource.ONBOARDING else FoodLoggingSource.SEARCH).ordinal)
            putBoolean("isOnboarding", isOnboarding)
        }
        if (callingActivity != null) {
            val isMultiTracking = intent.getBooleanExtra(EXTRA_MULTI_TRACKING, false)
            startActivityForResult(
                QuantityPickerActivity.createPickerResultIntent(this, QUANTITY_PICKER_FOOD, isMultiTracking, args, false),
                REQUEST_QUANTITY_PICKER
            )
        } else {
            startActivity(QuantityPickerActivity.createIntent(this, QUANTITY_PICKER_FOOD, args))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_QUANTITY_PICKER && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    companion object {
        /** The quantity picker's food picker type, as the did-you-mean suggestions open it. */
        private const val QUANTITY_PICKER_FOOD = 10
        private const val REQUEST_QUANTITY_PICKER = 4101
        private const val EXTRA_DIARY_DATE = "diary_date"
        private const val EXTRA_MEAL_TYPE = "mealtype"
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_ONBOARDING = "is_onboarding"
        private const val EXTRA_QUERY = "query"
        private const val EXTRA_MULTI_TRACKING = "isMultiTracking"

        private fun trackIntent(
            context: Context, diaryDate: Calendar?, mealType: MealType?, isQuickTrack: Boolean, source: String?,
            isOnboarding: Boolean, query: String?, trackOnline: Boolean
        ) = Intent(context, NutritionSearchActivity::class.java)
            .putExtra(EXTRA_DIARY_DATE, (diaryDate ?: Calendar.getInstance()).timeInMillis)
            .putExtra(EXTRA_MEAL_TYPE, mealType?.ordinal ?: -1)
            .putExtra(EXTRA_SOURCE, source)
            .putExtra(EXTRA_ONBOARDING, isOnboarding)
            .putExtra(EXTRA_QUERY, query)

        @JvmStatic
        fun createPickerIntent(
            context: Context, diaryDate: Calendar?, source: String?, isPicker: Boolean, isCustomMeal: Boolean,
            isMultiTracking: Boolean, isRecipe: Boolean
        ): Intent = trackIntent(context, diaryDate, null, false, source, false, null, false)
            .putExtra(EXTRA_MULTI_TRACKING, isMultiTracking)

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
                .putExtra(EXTRA_MULTI_TRACKING, isMultiTracking),
            requestCode
        )

        @JvmStatic
        fun getIntentForOnboardingTracker(
            context: Context, diaryDate: Calendar?, mealType: MealType?, source: String?, foodCardIntroData: FoodCardIntroUiData?
        ): Intent = trackIntent(context, diaryDate, mealType, false, source, true, null, true)
    }
}
