/*
 * Shows one day's diet plan as a vertical list inside one concat adapter. The list holds a
 * day-selector header first, then a legend adapter and an items adapter for each meal type the
 * user selected. NorreLiaViewModel is scoped to this fragment and built for its date. Its LiveData
 * drives the screen: a SUCCESS state fills `meals`, and refreshDietPlanView then calls
 * refreshMeals, which compares `meals` with the last rendered snapshot and notifies changed
 * ranges. DietPlanListViewModel lives in the activity's store and receives API-call queueing,
 * tips, banners and loading signals. Meal preferences load asynchronously, so a refresh that
 * arrives before them is deferred through `mealsPending` and replayed when the load finishes.
 */
package com.obvivio.basic.norrelia.presentation.view.fragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.Shimmer
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.database.UserDatabase
import com.obvivio.basic.diet_plan.DietPlanMapper
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.diy.data.model.DietPlanCta
import com.obvivio.basic.diy.data.model.DietPlanScreenState
import com.obvivio.basic.diy.data.model.DietPlanState
import com.obvivio.basic.diy.data.model.NorreLiaMeals
import com.obvivio.basic.diy.data.model.WaitStateConfig
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.norrelia.presentation.view.activity.DiyLikeFoodsActivity
import com.obvivio.basic.norrelia.presentation.view.activity.DiyMealOptionsActivity
import com.obvivio.basic.norrelia.presentation.view.activity.LikedFoodsActivity
import com.obvivio.basic.norrelia.presentation.view.activity.LikedMealsActivity
import com.obvivio.basic.norrelia.presentation.view.activity.MealDetailActivity
import com.obvivio.basic.elsalor.BubbleTooltip
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PersistentProfile
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.mealtype.MealTypeHelper
import com.obvivio.mealtype.MealTypeInterface.MealType
import com.obvivio.mealtype.database.MealPreferenceEntity
import analytics.EventObserver
import databinding.FlFlFragContainerBindingInflater
import app.binding3.IconMessageBinding
import app.binding3.ScrollDetailBinding
import com.obvivio.basic.norrelia.data.model.FoodTrackedEvent
import ralvavia.data.model.MealItemDiffCallback
import lornevik.DietPlanListViewModel
import lornevik.DietPlanViewModelFactory
import lornevik.NorreLiaViewModel
import app.ui.events.DatesEvent
import app.ui.events.FoodLogAddEvent
import io.reactivex.Single
import diy.ui.TextInputListener
import meal.MealCard
import app.norvotor.DaySelectorAdapter
import app.norvotor.DiyMealLegendAdapter
import app.norvotor.MealItemsAdapter2
import me.toptas.fancyshowcase.FancyShowCaseView
import org.greenrobot.eventbus.ThreadMode
import app.recycler.concat.ConcatAdapter2
import app.base.rx.ErrorAwareObserver
import app.sync4.MealTypeUtils
import planrecoutils.LoadingViewUtils
import java.util.Calendar

/**
 * Receives the tooltip bar's two actions (edit and delete of the selected entry) and the items
 * adapters' refresh and load callbacks.
 */
class NorreLiaFragment : BaseBindingFragment<FlFlFragContainerBindingInflater>(), BubbleTooltip.MultiActionListener, MealItemsAdapter2.MealItemsListener {
    private val viewModelOwner = lazy(LazyThreadSafetyMode.NONE) { this }
    /**
     * The factory reads `date`, so the first access to `viewModel` must come after
     * handleArguments; otherwise the model is built for today's storage date.
     */
    private val viewModelLazy = createViewModelLazy(NorreLiaViewModel::class, { viewModelOwner.value.viewModelStore }, { (viewModelOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty }) { createViewModelFactory() }
    /**
     * Uses the activity's store, extras and default factory, so every user of that store gets the
     * same instance.
     */
    private val listViewModelLazy = createViewModelLazy(DietPlanListViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelCreationExtras }, { requireActivity().defaultViewModelProviderFactory })

    private val viewModel: NorreLiaViewModel by viewModelLazy
    private val listViewModel: DietPlanListViewModel by listViewModelLazy
    private val mealAdapter = ConcatAdapter2()

    /**
     * Copy of `meals` as last rendered by refreshMeals, keyed by meal type int; it is compared
     * against the next render to choose between a range notify and a diff.
     */
    private var previousMeals: HashMap<Int, NorreLiaMeals.Meal> = HashMap(0)
    private var meals: HashMap<Int, NorreLiaMeals.Meal> = HashMap(0)
    /**
     * Replaced by the "source" extra in handleArguments, which may set it to null.
     */
    private var source: String? = "notifications"
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private var mealPreferences: List<MealPreferenceEntity> = emptyList()
    /**
     * Set while the meal preference query runs so setupAdapters and onStart do not start a second
     * one; onStop clears it because it also cancels the query.
     */
    private var mealPreferencesLoading = false
    private var date: String? = null
    private var diyType: String? = null
    private var profileExtrasPref: ProfileExtrasPref? = null
    private var calorieAdapter: DaySelectorAdapter? = null
    /**
     * Filled only when the preference query succeeds; position i in this list, in
     * dpMealTypeAdapters, in mealTypeData and in mealPreferences all refer to the same meal type.
     */
    private lateinit var dpItemAdapters: List<MealItemsAdapter2>
    private lateinit var dpMealTypeAdapters: List<DiyMealLegendAdapter>
    private lateinit var mealTypeData: MutableList<MealCard>
    /**
     * Assigned in setupMultiActionSnackBar from onActivityCreated; showSnackBar depends on it
     * being set.
     */
    private lateinit var multiActionSnackBarVH: BubbleTooltip
    private var isManualDiy = false
    private var isAutoDiy = false
    private var isRiaDiy = false
    private var isLorneVik = false
    private var showLockScreen = false
    private var isGated = false
    /**
     * Set by every requestDietPlan call and cleared when a successful plan is drawn, so onStart
     * does not queue a second request while one is outstanding.
     */
    private var refreshRequested  = false
    private var hasMeals = false
    /**
     * Marks a refreshMeals call that came before meal preferences existed; the preference load
     * replays it.
     */
    private var mealsPending = false
    private var highlightColor = 0

    /**
     * Derives the flags from the extras. For example, an auto DIY type with show_lock_screen false
     * gives isLorneVik true and therefore isGated true. A gated screen blocks navigation and tips,
     * and it skips non-today requests unless the view model needs a refresh.
     */
    override fun handleArguments(extras: Bundle) {
        date = extras.getString("date")
        diyType = extras.getString("diy_type")
        source = extras.getString("source")
        isManualDiy = MealTypeUtils.isManualDiyType(diyType)
        isAutoDiy = MealTypeUtils.isAutoDiyType(diyType)
        isRiaDiy = MealTypeUtils.isRiaDiyType(diyType)
        isLorneVik = isAutoDiy || isManualDiy
        showLockScreen = extras.getBoolean("show_lock_screen", false)
        isGated = isLorneVik || showLockScreen
    }

    private fun createViewModelFactory(): DietPlanViewModelFactory {
        // Falls back to today's storage date when no date extra was given.
        val date = date ?: ObvivioUtils.getTodayStorageDateString()
        return DietPlanViewModelFactory(date, ObvivioApp.getInstance())
    }

    /**
     * Renders the CTA text as HTML and loads its icon. A tap opens the CTA's deeplink and logs the
     * CTA text as the event extra.
     */
    private fun bindCta(ctaBinding: IconMessageBinding, cta : DietPlanCta) {
        ImageLoader2.loadImage(context, cta.iconUrl, ctaBinding.rightIcon)
        ctaBinding.messageText.text = HtmlUtils.fromHtml(cta.text)
        ctaBinding.contentLayout.setOnClickListener {
            UrlUtils.openStackedActivitiesOrWebView(context,cta.deeplink,null)
            CleverTapUtils2.sendEventWithExtra("diy_diet_plan", "dietplan_wait_screen_user_actions", cta.text)
        }
    }

    /**
     * Redraws each meal section from `meals`. For every preference index it builds a card copy
     * with the new total calories and decides whether the meal changed against previousMeals. A
     * changed meal gets a range notify; otherwise a DiffUtil result between the old and new item
     * lists is dispatched to the items adapter.
     */
    private fun refreshMeals(mealTypeToScroll: MealType?) {
        // The adapter lists are lateinit until preferences load, so the call is deferred through
        // mealsPending.
        if (mealPreferences.isEmpty()) {
            mealsPending = true
            return
        }
        val viewModel = viewModel

        val dateString = viewModel.getDateShowingFor()
        mealPreferences.forEachIndexed { index, entity ->
            val id = entity.mealTypeInt
            val meal = meals[id]

            val mealLegendAdapter = dpMealTypeAdapters[index]
            val adapter = dpItemAdapters[index]

            val typedListFromXML = meal?.items
            val mealCard = mealTypeData[index]
            val mealCardCopy = mealCard.copyWithoutFoodTags()

            // Each item's calories are truncated by toInt before summing, e.g. 120.7 and 80.9 give
            // 120 + 80 = 200. A missing meal gives 0.
            val calories = typedListFromXML?.sumOf { it.calories.toInt() } ?: 0
            mealCardCopy.setTotalCalories(calories)
            val previousMeal: NorreLiaMeals.Meal? = previousMeals[id]
            // Counts as updated whenever either snapshot is missing, including when both are null,
            // so an empty meal type is renormalised on every pass.
            val isMealUpdated = previousMeal == null || meal == null || !previousMeal.isSameAs(meal)
            // The header card has to be redrawn when its contents changed
            val isCardNew = mealCard != mealCardCopy

            // An empty legend adapter means this section has never been filled, so it is drawn
            // even when the card is unchanged.
            if (isCardNew || mealLegendAdapter.itemCount == 0) {
                mealLegendAdapter.updateItem(dateString, mealCardCopy, meal)
            }

            // Keeps the new card so the next pass compares against what is now shown.
            mealTypeData[index] = mealCardCopy

            val oldItems = previousMeal?.items.orEmpty()
            val newItems = meal?.items.orEmpty()

            val mealItemDiffUtil = MealItemDiffCallback(oldItems, newItems)
            val diffResult = DiffUtil.calculateDiff(mealItemDiffUtil)
            val dpMealType = MealTypeHelper.getMealTypeFromEntity(entity)

            // The last flag is true only while the view model is accepting a meal and this section
            // is the scroll target.
            adapter.updateMeal(dateString, dpMealType, meal, isMealUpdated, viewModel.getAccepting() && dpMealType == mealTypeToScroll)
            if (isMealUpdated) {
                // When the card changed, the range starts at the legend row and covers legend plus
                // items. For example, 1 legend row and 3 items give 4 rows from the legend offset;
                // an unchanged card gives 3 rows from the items offset.
                val headerPos = mealAdapter.getAdapterOffset(if (isCardNew) mealLegendAdapter else adapter)
                val itemCount = (if (isCardNew) mealLegendAdapter.itemCount else 0) + adapter.itemCount
                mealAdapter.notifyItemRangeChanged(headerPos, itemCount)
            } else {
                diffResult.dispatchUpdatesTo(adapter)
            }
        }

        // Load-status analytics are sent only for today's plan: a waiting state, a complete plan
        // or a partial plan.
        if (viewModel.isTodayPlan()) {
            val isGenerationState = viewModel.uiModel.value?.status == DietPlanState.LOADING
            if (isGenerationState) {
                CleverTapUtils2.sendEventWithExtra("diy_diet_plan", "load_status", "waiting_state")
            } else {
                // Copied into a map with nullable key and value types to match
                // isDietPlanComplete's parameter.
                if (DpUtils.isDietPlanComplete(HashMap<Int?, NorreLiaMeals.Meal?>(meals))) {
                    CleverTapUtils2.sendEventWithExtra("diy_diet_plan", "load_status", "loaded_all_meals")
                } else {
                    CleverTapUtils2.sendEventWithExtra("diy_diet_plan", "load_status", "some_meals_data")
                }
            }
        }
        // Clears the accepting flag so the scroll-target flag reaches the items adapter only on
        // this pass.
        viewModel.setAccepting(false)
        // Taken as a copy because the SUCCESS observer clears and refills `meals` in place.
        previousMeals = HashMap(meals)
    }

    /**
     * When the screen is gated, tells the shared model to show loading and returns true so the
     * caller stops.
     */
    private fun showPendingCoach(): Boolean {
        if (!isGated) return false
        listViewModel.signalLoading()
        return true
    }

    /**
     * Returns false when the fragment is not user-visible, when there are no meals or selected
     * meal, or when the accepted onboarding was shown, the screen is not LorneVik and no update
     * onboarding is pending. Otherwise it jumps to the meal, selects it in the shared model and
     * returns that model's isRefreshing result.
     */
    private fun tryShowMealHighlight(): Boolean {
        if (!userVisibleHint) return false
        val viewModel = viewModel
        return when {
            viewModel.hasNoMeals() -> false
            else -> {
                val mealEntry = viewModel.findSelectedMeal() ?: return false
                val preference = DiyFeaturePreference.instance
                if (preference.isDiyAcceptedObShown() && !isLorneVik && !preference.isShowUpdateOb()) {
                    return false
                }
                setupMealHighlight(mealEntry.second)
                listViewModel.selectMeal(mealEntry.first)
                listViewModel.isRefreshing()
            }
        }
    }

    /**
     * Records the onboarding as shown before branching. On a gated screen that needs a refresh,
     * the activity, if it is a TextInputListener, gets the "next" text and is handed to the view
     * model. On a gated screen without that need, loading is signalled. Any other screen gets the
     * diet plan tip.
     */
    private fun startOnboarding() {
        PersistentProfile.getInstance(requireContext()).setNorreLiaOnboardingShown(true)

        when {
            isLorneVik || showLockScreen -> {
                isGated = true
                if (viewModel.needsRefresh()) {
                    val listener = requireActivity() as? TextInputListener
                    viewModel.setView(listener)
                    listener?.onTextEntered(getString(R.string.next))
                } else {
                    showPendingCoach()
                }
            }

            else -> {
                showDietPlanTip()
            }
        }
    }

    /**
     * Short-circuit order matters: tryShowMealHighlight, which scrolls and selects, runs only when
     * the fragment is visible and no showcase is already on the activity. The tip follows only if
     * no highlight was shown.
     */
    private fun showShowcase() {
        try {
            val isShowCaseEnabled = isVisibleAndNotRemoving()
            when {
                isShowCaseEnabled && !FancyShowCaseView.isVisible(requireActivity()) && !tryShowMealHighlight() -> showDietPlanTip()
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Hiding the bar also restores the shared placeholder. Showing it hides the placeholder and
     * schedules the bar view to hide after 3000 ms; errors from a torn-down view in that callback
     * are swallowed.
     */
    private fun showSnackBar(show: Boolean, msg: String?) {
        if (!show) {
            binding.sectionFour.root?.visibility = View.GONE
            listViewModel.setPlaceholderHidden(false)
            return
        }

        binding.sectionFour.root.visibility = View.VISIBLE
        multiActionSnackBarVH.setCountText(getString(R.string.snackbarFoodMessage, msg))
        listViewModel.setPlaceholderHidden(true)

        binding.sectionFour.root.postDelayed({
            try {
                binding.sectionFour.root?.visibility = View.GONE
            } catch (_: Exception) {
            }
        }, 3000)
    }

    /**
     * Looks up the sheet by the same class-name tag showEditMeal uses; a failing dismiss is
     * logged, not thrown.
     */
    private fun dismissEditSheet() {
        val sheet = childFragmentManager.findFragmentByTag(EditMealBottomSheetFragment::class.java.simpleName)
                as? EditMealBottomSheetFragment
        sheet?.let {
            try {
                it.dismiss()
            } catch (t : Throwable) {
                CrashReporter.logException(t)
            }
        }
    }

    /**
     * Reading listViewModel here creates the activity-scoped model before any view work. A refresh
     * runs only if the fragment is already user-visible, and the tooltip bar is set up only while
     * the binding exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Creates the shared view model early
        listViewModel
        if (userVisibleHint) {
            maybeRefreshOnVisible()
        }
        runIfBound {
            setupMultiActionSnackBar()
        }
    }

    /**
     * Registers this fragment as the bar's action listener, then refreshes DIY plans and queues a
     * non-forced plan request.
     */
    private fun setupMultiActionSnackBar() {
        multiActionSnackBarVH = BubbleTooltip(binding.sectionFour.root,
                getString(R.string.snackbarFirstAction), getString(R.string.snackbarSecondAction), this)
        MealTypeUtils.refreshDiyPlans()
        requestDietPlan(false)
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so all of them detach with the view and are
     * attached again in the next onViewCreated.
     */
    private fun observeViewModel() {
        val context = requireContext()
        val viewModel = viewModel

        viewModel.navigationEvent.observe(viewLifecycleOwner, EventObserver {
            // On a gated screen navigation is swallowed, and showPendingCoach has already
            // signalled loading.
            if (showPendingCoach()) return@EventObserver

            when (it.action) {
                "open_spotify_ui" -> startActivity(DiyLikeFoodsActivity.createIntent(context, null, viewModel.getDateShowingFor(), it.mealType))
                "open_ria_change_meal" -> UrlUtils.openStackedActivitiesOrWebView(context, it.extra, null)
                "open_liked_foods" -> startActivity(LikedFoodsActivity.createIntent(context, viewModel.getDateShowingFor(), it.mealType))
                "open_liked_meals" -> startActivity(LikedMealsActivity.createIntent(context, it.mealType, viewModel.getDateShowingFor()))
                "open_all_meal_options" -> startActivity(DiyMealOptionsActivity.createIntent(context, it.mealType, viewModel.getDateShowingFor()))
                "feedback_error" -> ToastUtils.showMessage(R.string.feedbackError)
                "open_edit_meal_bottomsheet" -> showEditMeal(it.meal)
            }
        })

        viewModel.calorieCount.observe(viewLifecycleOwner) {
            // The day-selector header is position 0 because setupAdapters adds it to the concat
            // adapter first.
            calorieAdapter?.setConsumedCalories(it)
            mealAdapter.notifyItemChanged(0)
        }

        // Every status ends pull-to-refresh and the shimmer and reports the call as finished to
        // the shared model. A SUCCESS with an empty map clears `meals` but does not redraw the
        // list.
        viewModel.uiModel.observe(viewLifecycleOwner) {
            binding.refreshLayout.isRefreshing = false
            binding.shimmerLayout?.apply {
                stopShimmer()
                visibility = View.GONE
            }

            listViewModel.onApiCallFinished(viewModel)

            when (it.status) {
                DietPlanState.SUCCESS -> {
                    meals.clear()
                    val dietPlanMap = it.dietPlanMap
                    if (!dietPlanMap.isNullOrEmpty()) {
                        meals.putAll(dietPlanMap)
                        dismissEditSheet()
                        refreshDietPlanView()
                        hasMeals = true
                    }
                }
                DietPlanState.LOADING, DietPlanState.ERROR -> {
                    showWaitState(it)
                }
                DietPlanState.NOT_AVAILABLE -> showNotAvailable()
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            // Request ids 4444 and 4445 toggle the shimmer and hide the list and both state
            // sections. Every other id shows or hides a modal progress dialog whose message is
            // chosen by id, with the default text for unlisted ids.
            if (it.requestId != 4444 && it.requestId != 4445) {
                val msg = when (it.requestId) {
                    3333, 3335 -> getString(R.string.loadingMealAction)
                    3334 -> getString(R.string.loadingSnackAction)
                    3336 -> getString(R.string.loadingSelectedDatePlan)
                    else -> getString(R.string.loadingDefault)
                }
                binding.refreshLayout.isRefreshing = false
                if (it.isVisible) {
                    showProgressDialog("", msg, false)
                } else {
                    hideProgressDialog()
                }
            } else {
                hideProgressDialog()
                if (it.isVisible) {
                    binding.rvNorreLia?.visibility = View.GONE
                    binding.sectionTwo.container?.visibility = View.GONE
                    binding.sectionOne.container?.visibility = View.GONE
                    binding.shimmerLayout?.apply {
                        startShimmer()
                        visibility = View.VISIBLE
                    }
                } else {
                    binding.shimmerLayout?.apply {
                        stopShimmer()
                        visibility = View.GONE
                    }
                }
            }
        }

        // Each selected date opens the food log for that date and logs a view-logs action.
        viewModel.selectedDate.observe(viewLifecycleOwner) {
            MealTypeUtils.openFoodLogForDate(context, it)
            DpUtils.sendDiyEvent("user_actions", "view_logs_button")
        }

        viewModel.toastMessage.observe(viewLifecycleOwner) {
            showSnackBar(show = it.first, msg = it.second)
        }

        viewModel.mealActionEvent.observe(viewLifecycleOwner, EventObserver {
            // Passes the event's three values through unchanged together with the date this screen
            // shows.
            MealDetailActivity.startByUserMealId(context, it.first, it.second, viewModel.getDateShowingFor(), it.third)
            CleverTapUtils2.sendEventWithExtra("diy_diet_plan", "user_actions", "read_more")
        })

        viewModel.loaderEvent.observe(viewLifecycleOwner, EventObserver {
            listViewModel.signalReset()
        })

        viewModel.refreshEvent.observe(viewLifecycleOwner, EventObserver {
            showRefresh()
        })

        viewModel.scrollEvent.observe(viewLifecycleOwner, EventObserver {
            // Always forced; the accepting flag is true only when the second value of the event
            // pair is non-null.
            requestDietPlan(true, it.second != null)
        })
    }

    /**
     * Jumps without animation to the legend row of the meal type. Nothing happens when the type is
     * not among the preferences or its adapter has no offset (-1).
     */
    private fun setupMealHighlight(mealType: MealType) {
        val pos = mealPreferences.indexOfFirst { it.mealType == mealType.mealTypeChar }
        if (pos != -1) {
            val offset = mealAdapter.getAdapterOffset(dpMealTypeAdapters[pos])
            if (offset != -1) {
                runIfBound {
                    binding.rvNorreLia.layoutManager?.scrollToPosition(offset)
                }
            }
        }
    }

    /**
     * The scroller snaps the target row to the top. When scrolling stops it waits 500 ms. If a
     * meal was accepted, it redraws meals for the stored meal type, clears that type, and shows
     * the showcase 500 ms later; otherwise it shows the showcase at once. Errors from a fragment
     * that went away are swallowed.
     */
    private fun createSmoothScroller() = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return LinearSmoothScroller.SNAP_TO_START
        }

        override fun onStop() {
            super.onStop()
            if (!isVisibleAndNotRemoving()) return
            binding.rvNorreLia.postDelayed({
                try {
                    if (isVisibleAndNotRemoving()) {
                        if (viewModel.hasAcceptedMeal()) {
                            refreshMeals(viewModel.getMealType())
                            viewModel.setMealType(null)
                            binding.rvNorreLia.postDelayed({
                                try {
                                    showShowcase()
                                } catch (e: Exception) {
                                }
                            }, 500)
                            return@postDelayed
                        }
                        showShowcase()
                    }
                } catch (e: Exception) {
                }
            }, 500)
        }
    }

    /**
     * Onboarding is started again on each refresh event.
     */
    private fun showRefresh() {
        startOnboarding()
    }

    /**
     * A null meal is ignored. The sheet is tagged with its class name so dismissEditSheet can find
     * it, and its "more meals" request goes to the view model's onMealTapped.
     */
    private fun showEditMeal(meal: NorreLiaMeals.Meal?) {
        if (meal != null) {
            val sheet = EditMealBottomSheetFragment.newInstance(meal)
            sheet.show(childFragmentManager, EditMealBottomSheetFragment::class.java.simpleName)
            sheet.setMoreMealsListener(object : EditMealBottomSheetFragment.MoreMealsListener {
                override fun onMoreMealsRequested(meal: NorreLiaMeals.Meal) {
                    viewModel.onMealTapped(meal)
                }
            })
        }
    }

    private fun showDietPlanTip() {
        // Evaluated left to right, so showPendingCoach, which signals loading when gated, runs
        // only after visibility and meal checks pass.
        if (userVisibleHint && isVisibleAndNotRemoving() && !viewModel.hasNoMeals() && !showPendingCoach() && viewModel.isTodayPlan()) {
            listViewModel.showTip()
        }
    }

    private fun showNotAvailable() {
        // A date in the future gets the future subtitle; every other date gets the past one.
        val subtitle = if (DateUtils2.isDateInFutureFromToday(DateUtils2.getDateFromStorageFormatDateString(viewModel.getDateShowingFor()))) {
            getString(R.string.planNotAvailableFuture)
        } else {
            getString(R.string.planNotAvailablePast)
        }

        val title = getString(R.string.planNotAvailableTitle)
        binding.sectionOne.apply {
            container.visibility = View.VISIBLE
            this.bodyText.text = subtitle
            this.titleText.text = title
        }
    }

    private fun showWaitState(uiModel: DietPlanScreenState) {
        // Without a server config, a local one is built from string resources with an empty CTA
        // list and no icon URL, so the placeholder icon is shown.
        val config = uiModel.waitStateConfig ?: WaitStateConfig(emptyList(), getString(R.string.waitStateSubtitle), getString(R.string.null_state_sub_title), null)
        binding.sectionTwo.apply {
            container.visibility = View.VISIBLE

            ImageLoader2.loadImage(requireContext(), config.waitIconUrl, icon, R.drawable.placeholder, R.drawable.placeholder)
            titleText.text = HtmlUtils.fromHtml(config.title)
            bodyText.text = HtmlUtils.fromHtml(config.subtitle)
            showDietPlanCtas(this, config)

            // Tapping the header retries with a non-forced refresh.
            header.setOnClickListener {
                viewModel.refreshDietPlan(false)
            }
        }
    }

    /**
     * Reuses already inflated CTA rows instead of clearing the footer. For example, 3 rows and 2
     * CTAs give childDiff 1, so rows 0–1 are shown and row 2 is hidden. With 1 row and 3 CTAs, the
     * row is shown and 2 more are inflated. A null ctaList leaves the footer as it was.
     */
    private fun showDietPlanCtas(binding: ScrollDetailBinding, config: WaitStateConfig) {
        config.ctaList?.let { ctas ->
            val container = binding.footer
            val drawable = R.layout.dietPlanCtaItem

            val childDiff = container.childCount - ctas.size
            when {
                childDiff > 0 -> {
                    for (index in 0 until container.childCount) {
                        val cta = container.getChildAt(index)
                        if (index < ctas.size) {
                            cta?.isVisible = true
                        } else {
                            cta?.isVisible = false
                        }
                    }
                }
                childDiff < 0 -> {
                    // Create views and add to container
                    repeat (container.childCount) {
                        container.getChildAt(it)?.isVisible = true
                    }
                    repeat (kotlin.math.abs(childDiff)) {
                        View.inflate(container.context, drawable, container)
                    }
                }
                else -> {
                    repeat (container.childCount) {
                        container.getChildAt(it)?.isVisible = true
                    }
                }
            }

            // Binds by index, so a null CTA entry leaves its row showing whatever it was bound to
            // before.
            ctas.forEachIndexed { index, cta ->
                val ctaBinding = IconMessageBinding.bind(container.getChildAt(index))
                cta?.let { bindCta(ctaBinding, it) }
            }
        }
    }


    override fun onMealRefresh(adapterPos: Int) {
        // adapterPos is the index given to MealItemsAdapter2 at construction, which matches its
        // slot in dpItemAdapters.
        val position = mealAdapter.getAdapterOffset(dpItemAdapters[adapterPos])
        mealAdapter.notifyItemRangeChanged(position, dpItemAdapters[adapterPos].itemCount)
    }

    /**
     * Edits the selected entry with the fragment's date, falling back to today and then to the
     * current calendar. The meal type is looked up by the entry's int as an index into
     * MealType.entries.
     */
    override fun onFirstAction() {
        viewModel.getSelectedEntry()?.let {
            val intent = FoodLogUtils.editFoodEntryIntentForResult(requireActivity(), it, DpUtils.parseDate(date
                    ?: ObvivioUtils.getTodayStorageDateString())
                    ?: DateUtils2.getCalendar(), MealType.entries[it.mealType], false)
            intent?.let { e ->
                startActivity(e)
            }
            binding.sectionFour.root?.visibility = View.GONE
        }
    }

    /**
     * Deletes the selected entry, hides the bar, and redraws the whole list because the entry's
     * position is not tracked here.
     */
    override fun onSecondAction() {
        viewModel.deleteSelectedEntry()
        binding.sectionFour.root?.visibility = View.GONE
        ToastUtils.showMessage(R.string.foodEntryDeleted)
        mealAdapter.notifyDataSetChanged()
    }

    /**
     * Callbacks from the items adapters bracket their own loads with the modal dialog.
     */
    override fun onLoadStart() {
        showProgressDialog("", getString(R.string.loadingEntryAction), false)
    }

    override fun onLoadEnd() {
        hideProgressDialog()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FlFlFragContainerBindingInflater {
        return FlFlFragContainerBindingInflater.inflate(inflater, container, false)
    }

    /**
     * highlightColor is read before setupAdapters because the legend and items adapters receive it
     * at construction.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        profileExtrasPref = ProfileExtrasPref.getInstance()
        val defaultColor = ContextCompat.getColor(requireActivity(), R.color.defaultPrimaryColor)
        val defaultDarkColor = ContextCompat.getColor(requireContext(), R.color.refreshSecondColor)
        highlightColor = listViewModel.getPrimaryColor(defaultColor)
        setupAdapters()
        observeViewModel()
        // A 1-second alpha shimmer at 0.35 intensity is used while plans load.
        binding.shimmerLayout?.setShimmer(Shimmer.AlphaHighlightBuilder()
                .setDuration(1000L)
                .setIntensity(0.35f)
                .build())
        binding.refreshLayout.setColorSchemeColors(highlightColor, defaultDarkColor, defaultColor)
        // Pull-to-refresh asks for a non-forced refresh.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.refreshDietPlan(false)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Runs only once the view is up and for a fragment that was given a date; a fragment with
        // no date is not refreshed here.
        if (isVisibleToUser && isVisibleAndNotRemoving() && date != null) {
            maybeRefreshOnVisible()
            IxtevoLogger.d("NorreLiaFragment", "onUserVisibleHint, date: $date")
        }
    }

    /**
     * The concat adapter is a field that outlives the view, so it is attached to each new
     * RecyclerView. The calorie budget is reloaded each time, and meal sections are added only
     * once preferences are loaded.
     */
    private fun setupAdapters() {
        val context = requireContext()
        binding.rvNorreLia.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rvNorreLia.adapter = mealAdapter
        // The concat adapter outlives the view, so the header is only added once.
        if (calorieAdapter == null) {
            val config = listViewModel.getColorConfig()
            val default = ContextCompat.getColor(context, R.color.defaultHeaderColor)
            val parsedColor = ViewUtils2.getParsedColor(config?.brandPrimary, default)
            val headerAdapter = DaySelectorAdapter(context, viewModel, emptyList(), false, date, themeColor = parsedColor)
            calorieAdapter = headerAdapter

            mealAdapter.addAdapter(headerAdapter)
        }

        val calendar = DpUtils.parseDate(date ?: ObvivioUtils.getTodayStorageDateString()) ?: DateUtils2.getCalendar()
        // The budget is read from the database on the IO scheduler and delivered on the main
        // thread, then rounded with roundToNearest50 before it reaches the header.
        Single.fromCallable { getCalorieBudget(calendar) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ErrorAwareObserver<Double>() {
                    override fun onSuccess(t: Double) {
                        super.onSuccess(t)
                        calorieAdapter?.setBudget(ObvivioUtils.roundToNearest50(t).toInt())
                        mealAdapter.notifyItemChanged(0)
                    }
                })

        // Meal sections already added to the concat adapter, or a load in flight, are kept.
        if (mealPreferences.isNotEmpty() || mealPreferencesLoading) return
        // Order in the concat adapter becomes header, legend 0, items 0, legend 1, items 1, and so
        // on. Only legend 0 is built with the index > 0 flag set to false.
        mealPreferencesLoading = true
        MealTypeHelper.getUserSelectedMealTypes(calendar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserverAdapter<List<MealPreferenceEntity>>() {
                    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                        super.onSubscribe(d)
                        disposables.add(d)
                    }

                    override fun onSuccess(list: List<MealPreferenceEntity>) {
                        super.onSuccess(list)
                        mealPreferencesLoading = false
                        mealPreferences = list
                        mealTypeData = DietPlanMapper.toMealCards(list)
                        val items = ArrayList<MealItemsAdapter2>()
                        val legends = ArrayList<DiyMealLegendAdapter>()
                        list.forEachIndexed { index, _ ->
                            val legendAdapter = DiyMealLegendAdapter(context, highlightColor, index > 0, viewModel)
                            val adapter = MealItemsAdapter2(context, index, viewModel, this@NorreLiaFragment, highlightColor, listViewModel.getConfigColor(ContextCompat.getColor(requireContext(), R.color.defaultItemColor)))
                            items.add(adapter)
                            legends.add(legendAdapter)
                            mealAdapter.addAdapter(legendAdapter)
                            mealAdapter.addAdapter(adapter)
                        }
                        dpItemAdapters = items.toList()
                        dpMealTypeAdapters = legends.toList()
                        // Replays a refreshMeals call that ran before the adapters existed.
                        if (mealsPending) {
                            mealsPending = false
                            refreshMeals(viewModel.getMealType())
                        }
                    }
                })
    }

    /**
     * Reads the database, which is why it is only called from the IO scheduler.
     */
    private fun getCalorieBudget(date: Calendar) =
            ObvivioUtils.getCalorieBudgetFor(UserDatabase.getDatabase(),
                    ObvivioApp.getInstance().profile, date.time)

    /**
     * Fetches the summary and points the shared model at this view model. Since && binds tighter
     * than ||, a forced request is sent when this date is selected, or when the shared model is
     * forced and there are meals but no cached plan.
     */
    private fun maybeRefreshOnVisible() {
        if (isVisibleAndNotRemoving()) {
            viewModel.fetchPlanSummary()
            listViewModel.setViewModel(viewModel)
            if (listViewModel.isDateSelected(date) || listViewModel.isForced() && meals.isNotEmpty() && viewModel.hasNoCachedPlan()) {
                requestDietPlan(true)
            }
        }
    }

    /**
     * Queues a request only if there is no cached plan and none is outstanding. Adapters are
     * rebuilt when a preference load never finished, for example after onStop cancelled it.
     * EventBus is registered here and unregistered in onStop.
     */
    override fun onStart() {
        super.onStart()
        if (viewModel.hasNoCachedPlan() && !refreshRequested) {
            requestDietPlan(true)
        }
        if (mealPreferences.isEmpty() && !mealPreferencesLoading) {
            runIfBound {
                setupAdapters()
            }
        }
        EventBusHelper.register(this)
    }

    override fun onStop() {
        // Subscriptions are dropped on stop; preferences still loading at that point are
        // requested again on start.
        if (!disposables.isDisposed) {
            disposables.clear()
        }
        // The cleared subscription will never reset this flag itself.
        mealPreferencesLoading = false
        EventBusHelper.unregister(this)
        hideProgressDialog()
        super.onStop()
    }

    override fun onDestroy() {
        // Reports the call as finished for this view model before the subscriptions are disposed
        // for good.
        listViewModel.onApiCallFinished(viewModel)
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    /**
     * As a sticky subscriber it also receives the last posted event right after registering in
     * onStart. The whole list is redrawn only while the fragment is visible.
     */
    @SuppressLint("NotifyDataSetChanged")
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onFoodTracked(event: FoodTrackedEvent) {
        if (!isVisibleAndNotRemoving()) return
        mealAdapter.notifyDataSetChanged()
        EventBusHelper.getInstance(FoodTrackedEvent::class.java)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onFoodLogAddEvent(event: FoodLogAddEvent) {
        // Food log additions are passed straight to the view model.
        viewModel.onFoodLogEntryEvent(event)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onDietPlanRefreshEvent(event: DatesEvent) {
        // Only a fragment given a date can match; one built without a date never refreshes from
        // this event.
        if (date != null && event.datesArray.contains(date)) {
            requestDietPlan(true)
        }
    }

    /**
     * refreshRequested is set even when the request is skipped. The skip applies to a gated screen
     * that does not need a refresh and shows a date other than today; for example, a gated screen
     * showing yesterday with no refresh needed sends nothing.
     */
    private fun requestDietPlan(forced: Boolean, isAcceptingMeal: Boolean = false) {
        refreshRequested = true
        if (isGated && !viewModel.needsRefresh() && viewModel.getDateShowingFor() != ObvivioUtils.getTodayStorageDateString()) return
        listViewModel.queueApiCall(viewModel, forced, isAcceptingMeal)
    }

    /**
     * Clears the outstanding-request flag and marks the plan as loaded. Meals are redrawn here
     * only when no meal was accepted; the smooth scroller's onStop does that redraw instead.
     */
    private fun refreshDietPlanView() {
        refreshRequested = false
        LoadingViewUtils.hide(binding.includeLoading)
        binding.rvNorreLia.visibility = View.VISIBLE
        if (userVisibleHint) {
            listViewModel.setBannerVisible(true)
        }
        viewModel.setPlanLoaded(true)
        val mealType = viewModel.getMealType()
        if (!viewModel.hasAcceptedMeal()) {
            refreshMeals(mealType)
        }
        binding.rvNorreLia.visibility = View.VISIBLE
        // With a target meal type, the screen scrolls to it after 1000 ms and the showcase follows
        // from the scroller; without one, the showcase is shown now.
        if (mealType != null) {
            binding.rvNorreLia.postDelayed({
                try {
                    if (isVisibleAndNotRemoving()) {
                        scrollToMealType(mealType)
                    }
                } catch (e: Exception) {
                }
            }, 1000)
            return
        }
        showShowcase()
    }

    /**
     * Smooth-scrolls to the meal's legend row. On the next frame it signals success to the shared
     * model, then turns on the pulse or, failing that check, the shimmer on the meal's items; the
     * pulse takes precedence because that branch returns.
     */
    private fun scrollToMealType(mealType: MealType) {
        try {
            val mIndex = mealPreferences.indexOfFirst { it.mealType == mealType.mealTypeChar }
            if (mIndex != -1) {
                val legendAdapter = dpMealTypeAdapters[mIndex]
                val itemsAdapter = dpItemAdapters[mIndex]
                val offset = mealAdapter.getAdapterOffset(legendAdapter)
                if (offset != -1) {
                    val smoothScroller = createSmoothScroller()
                    smoothScroller.targetPosition = offset
                    binding.rvNorreLia.layoutManager?.startSmoothScroll(smoothScroller)
                    binding.rvNorreLia.post {
                        try {
                            listViewModel.signalSuccess()
                            if (DpUtils.isDivisibleBy13()) {
                                itemsAdapter.setShowPulse(true)
                                val start = mealAdapter.getAdapterOffset(itemsAdapter)
                                mealAdapter.notifyItemRangeChanged(start, itemsAdapter.itemCount)
                                return@post
                            }
                            if (DpUtils.isDivisibleBy10()) {
                                itemsAdapter.setShowShimmer(true)
                                val start = mealAdapter.getAdapterOffset(itemsAdapter)
                                mealAdapter.notifyItemRangeChanged(start, itemsAdapter.itemCount)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    companion object {

        /**
         * The keys written here are the ones handleArguments reads back.
         */
        fun newInstance(date: String, source: String?, diyType: String?, showLockScreen: Boolean): Fragment {
            return NorreLiaFragment().apply {
                arguments = Bundle().apply {
                    putString("source", source)
                    putString("date", date)
                    putString("diy_type", diyType)
                    putBoolean("show_lock_screen", showLockScreen)
                }
            }
        }
    }
}
