package com.obvivio.food_ui.food_logs.view

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CoordinatorListBinding
import app.featureflags2.FeatureFlagPreferences
import app.insights.data.InsightsPreferences
import app.snap.data.SnapPreferences
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.activities.NutritionSearchActivity
import com.obvivio.basic.providers.LogProvider
import com.obvivio.food_track.model.FoodCardIntroUiData
import com.obvivio.food_ui.food_logs.di.FoodLogsDiModule
import com.obvivio.mealtype.MealTypeInterface.MealType
import com.obvivio.snap.discovery.ui.BraroTroSheetActivity
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * The food diary of one day: each meal with the calories logged in it, and the foods logged in it
 * (name, quantity and measure, calories), read from the food log table. A meal's
 * row opens the food search to log more into that meal on that day. The diary summary
 * (ElsaLorSummary), the budget editor and the nutrition deeplink open it.
 *
 * Written plainly for the knot, on FoodLogsViewModel (built by FoodLogsDiModule): on each return
 * the view model syncs the day's logs and, when a food was logged through a search begun here,
 * hands the seconds it took to the snap discovery sheet (BraroTroSheetActivity); the day's
 * server logs are looked back for once, and on a return the food tracker onboarding's success
 * screen follows its first food.
 */
class FoodLogsActivity : BindingActivity<CoordinatorListBinding>(),
    LoaderManager.LoaderCallbacks<Cursor> {

    private var isOnboardingTracker = false
    private var obTrackerIntroData: FoodCardIntroUiData? = null
    private var redirectionDeeplink: String? = null
    private var diaryDate: Calendar = Calendar.getInstance()
    private var mealTypeChar: String? = null

    private val adapter = DiaryAdapter { mealType -> onMealClick(mealType) }
    private var foodCount = 0

    private val viewModel: FoodLogsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory {
            initializer {
                val module = FoodLogsDiModule()
                val foodLogUtils = module.provideFoodLogUtils()
                val insightsPreferences = InsightsPreferences()
                val snapPreferences = SnapPreferences.instance
                val featureFlags = FeatureFlagPreferences.getInstance()
                FoodLogsViewModel(
                    insightsPreferences,
                    module.provideFoodLogUseCase(applicationContext, foodLogUtils, insightsPreferences, snapPreferences, featureFlags),
                    module.provideSnapHookUseCase(foodLogUtils, snapPreferences, featureFlags)
                )
            }
        })[FoodLogsViewModel::class.java]
    }

    override fun inflateBinding(): CoordinatorListBinding = CoordinatorListBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        isOnboardingTracker = arguments.getBoolean(EXTRA_IS_ONBOARDING_TRACKER, false)
        @Suppress("DEPRECATION")
        obTrackerIntroData = arguments.getParcelable(EXTRA_OB_TRACKER_INTRO)
        redirectionDeeplink = arguments.getString(EXTRA_REDIRECTION_DEEPLINK)
        arguments.getString(EXTRA_DATE)?.let { date ->
            BaseUtils.getCalendarInLocalTime(date)?.let { diaryDate = it }
        }
        mealTypeChar = arguments.getString(EXTRA_MEAL_TYPE_CHAR)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = BaseUtils.getDateString(diaryDate)
        // The list starts under the toolbar, which stands over it in the coordinator layout.
        binding.toolbar.post { binding.list.setPadding(0, binding.toolbar.height, 0, 0) }
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        LoaderManager.getInstance(this).initLoader(LOADER_FOOD_LOGS, null, this)
        viewModel.updateSelectedDate(diaryDate)
        viewModel.checkWeeklyFoodLogs(diaryDate)
        viewModel.bottomSheetTime().observe(this) { seconds ->
            if (seconds != null) BraroTroSheetActivity.start(this, seconds)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        viewModel.checkOnboardingSuccess(this, isOnboardingTracker, obTrackerIntroData)
        viewModel.checkAndShowSnapBottomSheet()
    }

    /** The day's logs that aren't deleted, newest first. */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> =
        CursorLoader(
            this,
            LogProvider.foodLogsUri,
            arrayOf("_id", "name", "energy", "quantity", "measure_name", "mealtype"),
            "isdeleted = ? AND diarydate = ?",
            arrayOf("0", BaseUtils.getDateString(diaryDate)),
            "_id DESC"
        )

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        val rows = buildRows(data)
        adapter.setRows(rows)
        foodCount = rows.count { it is Row.Food }
        // The meal asked for is scrolled to once; later loads keep the user's place.
        mealTypeChar?.let { char ->
            val position = rows.indexOfFirst { it is Row.Meal && it.mealType.mealTypeChar == char }
            if (position >= 0) binding.list.scrollToPosition(position)
        }
        mealTypeChar = null
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        adapter.setRows(emptyList())
    }

    /** Every meal of the day in order, each followed by its logged foods. */
    private fun buildRows(cursor: Cursor?): List<Row> {
        val foodsByMeal = LinkedHashMap<MealType, MutableList<Row.Food>>()
        MealType.entries.forEach { foodsByMeal[it] = mutableListOf() }
        if (cursor != null && cursor.moveToFirst()) {
            do {
                val mealType = MealType.getMealTypeFromCharOrNull(
                    cursor.getString(cursor.getColumnIndexOrThrow("mealtype"))
                ) ?: continue
                foodsByMeal.getValue(mealType).add(
                    Row.Food(
                        name = cursor.getString(cursor.getColumnIndexOrThrow("name")).orEmpty(),
                        quantity = cursor.getDouble(cursor.getColumnIndexOrThrow("quantity")),
                        measure = cursor.getString(cursor.getColumnIndexOrThrow("measure_name")).orEmpty(),
                        calories = cursor.getDouble(cursor.getColumnIndexOrThrow("energy"))
                    )
                )
            } while (cursor.moveToNext())
        }
        val rows = mutableListOf<Row>()
        foodsByMeal.forEach { (mealType, foods) ->
            rows.add(Row.Meal(mealType, foods.sumOf { it.calories }))
            rows.addAll(foods)
        }
        return rows
    }

    private fun onMealClick(mealType: MealType) {
        // The snap discovery sheet times the search begun here: its start and the day's foods then.
        SnapPreferences.instance.setFoodLogDiscoveryStartTime(System.currentTimeMillis())
        SnapPreferences.instance.setFoodLogDiscoveryCount(foodCount)
        NutritionSearchActivity.start(
            this, diaryDate, mealType, false, SOURCE, isOnboardingTracker, null, false
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    private sealed class Row {
        class Meal(val mealType: MealType, val calories: Double) : Row()
        class Food(val name: String, val quantity: Double, val measure: String, val calories: Double) : Row()
    }

    private class DiaryAdapter(
        private val onMealClick: (MealType) -> Unit
    ) : RecyclerView.Adapter<DiaryAdapter.Holder>() {
        private val rows = mutableListOf<Row>()

        fun setRows(list: List<Row>) {
            rows.clear()
            rows.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_2, parent, false)
            return Holder(view)
        }

        override fun getItemCount(): Int = rows.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            when (val row = rows[position]) {
                is Row.Meal -> {
                    holder.title.text = row.mealType.displayName
                    holder.subtitle.text = row.calories.roundToInt().toString()
                    holder.itemView.setOnClickListener { onMealClick(row.mealType) }
                }
                is Row.Food -> {
                    holder.title.text = row.name
                    val quantity = if (row.quantity % 1.0 == 0.0) row.quantity.toInt().toString() else row.quantity.toString()
                    holder.subtitle.text = "$quantity ${row.measure} · ${row.calories.roundToInt()}"
                    holder.itemView.setOnClickListener(null)
                }
            }
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(android.R.id.text1)
            val subtitle: TextView = view.findViewById(android.R.id.text2)
        }
    }

    companion object {
        private const val EXTRA_IS_ONBOARDING_TRACKER = "is_onboarding_tracker"
        private const val EXTRA_OB_TRACKER_INTRO = "ob_tracker_food_ui"
        private const val EXTRA_REDIRECTION_DEEPLINK = "redirection_deeplink"
        private const val EXTRA_DATE = "date"
        private const val EXTRA_MEAL_TYPE_CHAR = "meal_type_char"
        private const val LOADER_FOOD_LOGS = 1
        private const val SOURCE = "food_logs"

        fun start(
            context: Context,
            isOnboardingTracker: Boolean,
            obTrackerIntroData: FoodCardIntroUiData? = null,
            redirectionDeeplink: String? = null,
            date: String? = null,
            mealTypeChar: String? = null
        ) {
            context.startActivity(
                Intent(context, FoodLogsActivity::class.java)
                    .putExtra(EXTRA_IS_ONBOARDING_TRACKER, isOnboardingTracker)
                    .putExtra(EXTRA_OB_TRACKER_INTRO, obTrackerIntroData)
                    .putExtra(EXTRA_REDIRECTION_DEEPLINK, redirectionDeeplink)
                    .putExtra(EXTRA_DATE, date)
                    .putExtra(EXTRA_MEAL_TYPE_CHAR, mealTypeChar)
            )
        }
    }
}
