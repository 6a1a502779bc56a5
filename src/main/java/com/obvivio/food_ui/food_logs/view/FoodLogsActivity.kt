package com.obvivio.food_ui.food_logs.view

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding3.CoordinatorListBinding
import app.featureflags2.FeatureFlagPreferences
import app.foodlog2.FoodLoggingHelper
import app.insights.data.InsightsPreferences
import app.jalnoto.FoodLogActionsImpl
import app.snap.data.SnapPreferences
import com.obvivio.base.BindingActivity
import com.obvivio.base.UiState
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.BooleanStateProvider
import com.obvivio.food_track.model.FoodCardIntroUiData
import com.obvivio.food_ui.food_logs.di.FoodLogsDiModule
import com.obvivio.food_ui.food_logs.view.adapter.FoodSummaryItemVH
import com.obvivio.mealtype.MealTypeInterface.MealType
import com.obvivio.snap.discovery.ui.BraroTroSheetActivity
import com.xwray.groupie.GroupieAdapter
import food.tracker.adapters.MealTypeAdapterDelegate
import freemiumstate.getAnalyticsValue
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import lanletor.FoodDetailBatcher
import lanletor.items.BudgetProgressItem
import lanletor.items.FoodLogItem
import lanletor.items.LanleTorState
import lanletor.items.MealTypeItem

/**
 * The food diary of one day: the calories eaten against the day's budget, each meal with the
 * calories logged in it, and the foods logged in it, read from the food log table through
 * FoodLogsViewModel (built by FoodLogsDiModule). A meal's card opens the food search to log more
 * into that meal on that day; a food's row opens its editor, and its menu deletes it, moves it or
 * copies it into another meal (FoodLogActionsImpl) behind a progress dialog. The diary summary
 * (ElsaLorSummary), the budget editor and the nutrition deeplink open it.
 *
 * On each return the view model syncs the day's logs and, when a food was logged through a search
 * begun here, hands the seconds it took to the snap discovery sheet (BraroTroSheetActivity); the
 * day's server logs are looked back for once, and on a return the food tracker onboarding's success
 * screen follows its first food. Logs whose measure is missing ask for their food's details, and
 * the day is read again once they come.
 */
class FoodLogsActivity : BindingActivity<CoordinatorListBinding>(),
    LoaderManager.LoaderCallbacks<Cursor> {

    private var isOnboardingTracker = false
    private var obTrackerIntroData: FoodCardIntroUiData? = null
    private var redirectionDeeplink: String? = null
    private var diaryDate: Calendar = Calendar.getInstance()
    private var mealTypeChar: String? = null

    private val subscriptions = CompositeDisposable()
    private val adapter = GroupieAdapter()
    private val foodLoggingHelper: FoodLoggingHelper = FoodLogActionsImpl
    private val freemium: BooleanStateProvider by lazy(BooleanStateProviderInjector(this, null, null))
    private val foodDetailsObserver = BooleanResultObserver(this)
    private val insightsPreferences = InsightsPreferences()
    private var foodCount = 0

    private val viewModel: FoodLogsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory {
            initializer {
                val module = FoodLogsDiModule()
                val foodLogUtils = module.provideFoodLogUtils()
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
            BaseUtils.getCalendarFromDateString(date)?.let { diaryDate = it }
        }
        // (a reminder or the track screen puts the meal as its MealType ordinal, "mealtype")
        mealTypeChar = arguments.getString(EXTRA_MEAL_TYPE_CHAR)
            ?: MealType.entries.getOrNull(arguments.getInt("mealtype", -1))?.mealTypeChar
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
            if (state is UiState.Success) showState(state.data)
        }
        FoodDetailBatcher.instance.subscribe(foodDetailsObserver)
        LoaderManager.getInstance(this).initLoader(LOADER_FOOD_LOGS, null, this)
        LoaderManager.getInstance(this).initLoader(LOADER_CALORIES, null, this)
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

    override fun onDestroy() {
        FoodDetailBatcher.instance.unSubscribe(foodDetailsObserver)
        subscriptions.dispose()
        super.onDestroy()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> =
        if (id == LOADER_CALORIES) {
            FoodLogQueries.createEnergySumLoader(this, viewModel.foodLogContentUri(), BaseUtils.getDateString(diaryDate))
        } else {
            FoodLogQueries.createFoodLogsLoader(this, viewModel.foodLogContentUri(), BaseUtils.getDateString(diaryDate))
        }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        if (loader.id == LOADER_CALORIES) {
            viewModel.updateCalorieUi(data)
            (viewModel.lanleTorState().value as? UiState.Success)?.let { showState(it.data) }
            return
        }
        // The meal asked for is scrolled to once; later loads keep the user's place.
        viewModel.loadFoodLogs(data, mealTypeChar)
        mealTypeChar = null
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
    }

    /** The summary, then every meal of the day in order, each followed by its logged foods. */
    private fun showState(state: LanleTorState) {
        val isTrackerLocked = freemium.getAnalyticsValue() == "locked"
        adapter.update(state.getItems().mapNotNull { item ->
            when (item) {
                is BudgetProgressItem -> FoodSummaryItemVH(
                    isTrackerLocked, this, item, false,
                    insightsPreferences.isDiscoveryPopupEnabled, insightsPreferences.isDiscoveryPopupShown, null,
                    SummaryItemDateFunction(this), SummaryItemBannerClick(this), {}
                )
                is MealTypeItem -> MealTypeAdapterDelegate(this, item, isTrackerLocked) { onMealClick(it.mealType) }
                is FoodLogItem -> food.tracker.adapters.FoodLogItem(
                    this, item, ::onEditLogClick, ::onDeleteLogClick,
                    { chooseMealFor(it, true) }, { chooseMealFor(it, false) }
                )
                else -> null
            }
        })
        foodCount = state.getItems().count { it is FoodLogItem }
        if (state.getPositionToScroll() >= 0) binding.list.scrollToPosition(state.getPositionToScroll())
    }

    private fun onMealClick(mealType: MealType) {
        // The snap discovery sheet times the search begun here: its start and the day's foods then.
        SnapPreferences.instance.setFoodLogDiscoveryStartTime(System.currentTimeMillis())
        SnapPreferences.instance.setFoodLogDiscoveryCount(foodCount)
        viewModel.selectMealType(this, mealType, isOnboardingTracker, diaryDate)
    }

    private fun onEditLogClick(item: FoodLogItem) {
        subscriptions.add(
            foodLoggingHelper.createLoggingFlow(this, item.getFoodLogId(), item.getLoggingSource(), diaryDate, item.getMealType())
        )
    }

    private fun onDeleteLogClick(item: FoodLogItem) {
        runWithProgress(
            foodLoggingHelper.saveFoodCompletable(this, item.getFoodLogId(), diaryDate, item.getMealType(), viewModel.shouldShowFaCard())
        )
    }

    /** The meal picker (its move or copy mode) for the food; the chosen meal of the day takes it. */
    private fun chooseMealFor(item: FoodLogItem, isEntryToMove: Boolean) {
        viewModel.setItemToMove(item)
        MealTypeChooserBottomSheetFragment.newInstanceWithTrackSource(
            if (isEntryToMove) LAUNCH_MODE_MOVE else LAUNCH_MODE_COPY, SOURCE, false, diaryDate
        ).apply {
            setListener { mealType, _, _ ->
                runWithProgress(viewModel.logOrMoveFood(this@FoodLogsActivity, foodLoggingHelper, mealType, diaryDate, isEntryToMove))
            }
        }.show(supportFragmentManager, MealTypeChooserBottomSheetFragment::class.java.name)
    }

    private fun runWithProgress(completable: Completable) {
        completable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProgressObserver(this))
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    companion object {
        private const val EXTRA_IS_ONBOARDING_TRACKER = "is_onboarding_tracker"
        private const val EXTRA_OB_TRACKER_INTRO = "ob_tracker_food_ui"
        private const val EXTRA_REDIRECTION_DEEPLINK = "redirection_deeplink"
        private const val EXTRA_DATE = "date"
        private const val EXTRA_MEAL_TYPE_CHAR = "meal_type_char"
        private const val LOADER_FOOD_LOGS = 1
        private const val LOADER_CALORIES = 2
        private const val LAUNCH_MODE_MOVE = 2
        private const val LAUNCH_MODE_COPY = 3
        private const val SOURCE = "food_logs"

        fun getSubscriptions(activity: FoodLogsActivity): CompositeDisposable = activity.subscriptions

        /** The food details asked for came: the day's logs are read again. */
        fun onRefreshRequested(activity: FoodLogsActivity) {
            LoaderManager.getInstance(activity).restartLoader(LOADER_FOOD_LOGS, null, activity)
        }

        fun getCurrentDateString(activity: FoodLogsActivity): String = BaseUtils.getDateString(activity.diaryDate)

        /** The nutrition insights introduction was opened from the summary: it is not offered again. */
        fun onMiviRioObBannerClick(activity: FoodLogsActivity) {
            activity.viewModel.markDiscoveryPopupShown()
        }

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
