package com.obvivio.food_ui.food_logs.view

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CoordinatorListBinding
import com.obvivio.base.UiState
import com.obvivio.base.utils.BaseUtils
import com.obvivio.food_track.model.FoodCardIntroUiData
import lanletor.items.FoodLogItem
import lanletor.items.LanleTorItem
import lanletor.items.MealTypeItem
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * The food diary of one day: each meal with what was eaten against its budget, and the foods
 * logged in it. The day's logs are read from the food log table (FoodLogQueries) and turned into
 * the tracker rows by the view model; a meal's row opens the food logging for that meal and day.
 * The diary summary (ElsaLorSummary), the budget editor and the nutrition deeplink open it.
 */
class FoodLogsActivity : BaseFoodLogsActivity<CoordinatorListBinding>(),
    LoaderManager.LoaderCallbacks<Cursor> {

    private val viewModel: FoodLogsViewModel by viewModels()

    private var isOnboardingTracker = false
    private var obTrackerIntroData: FoodCardIntroUiData? = null
    private var redirectionDeeplink: String? = null
    private var diaryDate: Calendar = Calendar.getInstance()
    private var mealTypeChar: String? = null

    private val adapter = DiaryAdapter { item -> onMealClick(item) }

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

        viewModel.updateSelectedDate(diaryDate)
        viewModel.lanleTorState().observe(this) { state ->
            if (state is UiState.Success) {
                adapter.setItems(state.data.getItems())
            }
        }
        LoaderManager.getInstance(this).initLoader(LOADER_FOOD_LOGS, null, this)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> =
        FoodLogQueries.createFoodLogsLoader(this, viewModel.foodLogContentUri(), BaseUtils.getDateString(diaryDate))

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        viewModel.loadFoodLogs(data, mealTypeChar)
        // The meal asked for is scrolled to once; later loads keep the user's place.
        mealTypeChar = null
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {}

    private fun onMealClick(item: MealTypeItem) {
        val mealType = com.obvivio.mealtype.MealTypeInterface.MealType.getMealTypeFromCharOrNull(item.mealTypeChar)
        viewModel.selectMealType(this, mealType, isOnboardingTracker, diaryDate)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /** The meal rows (name, consumed of budget) and the food rows (name, measure, calories). */
    private class DiaryAdapter(
        private val onMealClick: (MealTypeItem) -> Unit
    ) : RecyclerView.Adapter<DiaryAdapter.Holder>() {
        private val items = mutableListOf<LanleTorItem>()

        fun setItems(list: List<LanleTorItem>) {
            items.clear()
            items.addAll(list.filter { it is MealTypeItem || it is FoodLogItem })
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_2, parent, false)
            return Holder(view)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            when (val item = items[position]) {
                is MealTypeItem -> {
                    holder.title.text = item.mealTypeName
                    holder.subtitle.text = "${item.mealConsumed} / ${item.mealTypeBudget}"
                    holder.itemView.setOnClickListener { onMealClick(item) }
                }
                is FoodLogItem -> {
                    holder.title.text = item.getFoodName()
                    holder.subtitle.text = "${item.getFoodMeasure()} · ${item.getCalories().roundToInt()}"
                    holder.itemView.setOnClickListener(null)
                }
                else -> {}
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
