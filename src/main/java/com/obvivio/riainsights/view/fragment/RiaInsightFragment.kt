/*
 * Shows one day's insights for a single meal type as a list of cards in a pull-to-refresh
 * RecyclerView. Its data comes from a per-meal InsightViewModel, whose UiState LiveData drives
 * renderResult. On success, renderResult saves the model in the activity-scoped view model and
 * rebuilds the adapter from scratch in renderUiModel. While items are added, each item's adapter
 * position is stored in sectionPositions under a card type or a prefixed group id. scrollToCard
 * uses those keys to smooth-scroll a card to the top of the list, whether the request comes from
 * an item callback or from the activity. Analytics events are sent for scrolling, card views and
 * button clicks.
 */
package com.obvivio.riainsights.view.fragment

import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.base.utils.BooleanStateProvider
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.riainsights.mealtype.MealType
import com.obvivio.riainsights.view.activity.RiaInsightV3Activity
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem
import app.ui.binding2.RefreshListBinding
import insights.util.BlurFilters.getFreemiumLockStatus as getFreemiumState
import insights.util.BlurFilters.getCurrentUserValue as getUserType
import insights.util.BlurFilters.isInsightLockConfigEmpty as isUnlocked
import items.FeedbackCardItem
import insights.ui.InsightsCarouselItem
import insights.ui.MacroCardItem
import insights.ui.MacroCtaItem
import insights.ui.MealCardItem
import insights.ui.MealHeaderItem
import insights.ui.MealPortionCard
import insights.ui.MealSuggestionsCard
import insights.ui.MealSummaryCard
import insights.ui.PremiumCardItem
import insights.ui.ProgressHeaderItem
import insights.ui.SectionHeaderItem
import insights.ui.TextItem
import insights.ui.UntrackMealItem
import insights.ui.UntrackMealItem2
import insights.ui.WeeklyCalorieChart
import app.cards.ChartCard
import app.cards.FeedbackGroup
import app.cards.FoodLogGroup
import app.cards.FoodsCard
import app.cards.HighlightGroup
import app.cards.InsightBannerCard
import app.cards.InsightBannerGroup
import app.cards.InsightCard2
import app.cards.UiModelV3 as InsightsUiModel
import app.cards.MacroNutrientsCard
import app.cards.MealPortionsCard
import app.cards.MealSuggestionCard
import app.cards.MicroNutrientsCard
import app.cards.PremiumGroup
import app.cards.SummaryCard
import app.cards.UnlockCard
import app.cards.UntrackedBannerCard
import app.ids2.ProviderHolder
import app.schedulers.CgmRepository
import insights.mealtype.viewmodel.MealTypeInsightsViewModel
import com.obvivio.basic.R
import app.insight.viewmodel.InsightViewModel
import app.insight.viewmodel.InsightViewModelFactory
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import org.koin.java.KoinJavaComponent

class RiaInsightFragment : BaseBindingFragment<RefreshListBinding>() {

    /**
     * Shared by every fragment of the hosting activity. It stores UI models keyed by date and meal
     * type, and records which meal tabs have already been scrolled.
     */
    private val activityViewModel: MealTypeInsightsViewModel by activityViewModels()
    private val userPrefs: BooleanStateProvider by KoinJavaComponent.inject(BooleanStateProvider::class.java)

    /**
     * Built lazily on first use, in onViewCreated or onResume, so the arguments and the lazy
     * calendar and mealType are already available. The store belongs to this fragment and the key
     * is mealTypeChar.
     */
    private val viewModel by lazy {
        val activity = requireActivity()
        val application = activity.application
        val factory = InsightViewModelFactory(
            application,
            CgmRepository,
            calendar,
            mealType,
            ProviderHolder.getProvider()
        )
        ViewModelProvider(this, factory)[mealType.mealTypeChar, InsightViewModel::class.java]
    }

    /**
     * Reads ARG_DATE with the typed getSerializable on API 33 and later, and with a cast on older
     * versions. If the value is missing or is not a Calendar, it falls back to
     * DateUtils2.getCalendar().
     */
    private val calendar by lazy {
        requireArguments().let { bundle ->
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(ARG_DATE, Calendar::class.java)
            } else {
                bundle.getSerializable(ARG_DATE) as? Calendar
            }) ?: DateUtils2.getCalendar()
        }
    }

    private val mealType by lazy {
        // Uses "all" when the argument is absent, and fromCharOrDefault maps the string to a
        // MealType.
        MealType.fromCharOrDefault(requireArguments().getString(ARG_MEAL_TYPE_CHAR, "all"))
    }

    /**
     * Created once per fragment instance rather than per view, and cleared at the start of every
     * renderUiModel.
     */
    private val adapter = GroupieAdapter()
    /**
     * Maps a card type, or SECTION_HEADER_ID_PREFIX plus a group id, to an adapter position.
     * Entries are overwritten each time a render adds an item with the same key.
     */
    private val sectionPositions = HashMap<String, Int>()
    /**
     * Created in onViewCreated and reused for every scroll; only its target position is changed.
     */
    private var smoothScroller: LinearSmoothScroller? = null

    companion object {
        private const val ARG_MEAL_TYPE_CHAR = "arg_meal_type_char"
        private const val ARG_DATE = "arg_date"
        private const val PARAM_USER_TYPE = "user_type"
        private const val INSIGHTS_EVENT_V3 = "insights_v3"
        /**
         * Keeps group-id keys apart from card-type keys in sectionPositions. For example, group id
         * 3 becomes "group_header_section_id_3".
         */
        private const val SECTION_HEADER_ID_PREFIX = "group_header_section_id_"

        /**
         * The date is stored as a Serializable and the meal type as its char, and the lazy
         * properties above read both back.
         */
        fun newInstance(calendar: Calendar, mealType: MealType): RiaInsightFragment {
            val fragment = RiaInsightFragment()
            val args = Bundle()
            args.putString(ARG_MEAL_TYPE_CHAR, mealType.mealTypeChar)
            args.putSerializable(ARG_DATE, calendar)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = RefreshListBinding.inflate(inflater, container, false)

    override fun onResume() {
        super.onResume()
        // Passes the model that renderResult last saved for this date and meal type to the view
        // model. Returning to the tab can then start from that saved model.
        viewModel.onUiModelChanged(activityViewModel.getUiModel(calendar, mealType))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Snaps to the start, so a scrolled-to card lines up with the top of the list.
        smoothScroller = TopSnapSmoothScroller(context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Starts as true if this date and meal type were already marked as selected, so a new
            // listener does not send the scroll event again.
            private var analyticsSent =
                activityViewModel.isMealTypeSelected(calendar, mealType)

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Fires only on a downward scroll once the total offset is over 500 px. For
                // example, scrolling down to offset 520 sends the event once, and no upward scroll
                // ever sends it.
                if (analyticsSent.not() && dy > 0 && recyclerView.computeVerticalScrollOffset() > 500) {
                    CleverTapUtils2.sendEventWithMap(
                        INSIGHTS_EVENT_V3,
                        MapBuilder.create(4)
                            .put(PARAM_USER_TYPE, getUserType())
                            .put("user_actions", "scroll")
                            .put("meal_tab", mealType.key).put(
                                "freemium_state", getFreemiumState(userPrefs)
                            ).build()
                    )
                    analyticsSent = true
                    // Records the selection for this date and meal type, which isMealTypeSelected
                    // reads when the next listener is created.
                    activityViewModel.updateMealTypeSelection(calendar, mealType)
                }
            }
        })
        binding.refreshLayout.setColorSchemeResources(R.color.primary)
        binding.refreshLayout.setOnRefreshListener {
            // The refresh spinner is cleared in renderResult on both Success and Error.
            viewModel.refresh(true)
        }
        // Reads the freemium state on each emission, so every render uses the current value.
        viewModel.getUiState().observe(viewLifecycleOwner) { renderResult(it, getFreemiumState(userPrefs)) }
    }

    private fun renderResult(
        result: UiState<InsightsUiModel>,
        freemiumState: String,
    ) {
        when (result) {
            is UiState.Loading -> {
                binding.emptyText?.visibility = View.GONE
                binding.progressBar?.visibility = View.VISIBLE
            }

            is UiState.Success -> {
                // Saved before rendering so that onResume can pass this model back to the view
                // model later.
                activityViewModel.putUiModel(calendar, mealType, result.data)

                binding.refreshLayout.isRefreshing = false
                binding.progressBar?.visibility = View.GONE
                binding.emptyText?.visibility = View.GONE
                renderUiModel(result.data, freemiumState)
            }

            is UiState.Error -> {
                // Error leaves the adapter's earlier items in place and only shows the empty text.
                binding.refreshLayout.isRefreshing = false
                binding.progressBar?.visibility = View.GONE
                binding.emptyText?.visibility = View.VISIBLE
            }
        }
    }

    private fun scrollToCard(value: String) {
        // A key that was never stored does nothing. Position -1, which getAdapterPosition gives
        // for an item it cannot find, is skipped.
        sectionPositions[value]?.let { position ->
            if (position > -1) {
                // Posting delays the scroll until the queued layout work on the RecyclerView has
                // run.
                binding.recyclerView.post {
                    try {
                        val layoutManager = binding.recyclerView.layoutManager
                        smoothScroller?.targetPosition = position
                        layoutManager?.startSmoothScroll(smoothScroller)
                    } catch (ignore: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Takes the scroll key the activity holds, if any, once the views can be updated. The 300 ms
     * delay lets the newly added items lay out before scrolling.
     */
    private fun scrollToPendingCard() {
        if (canUpdateViews()) {
            (requireActivity() as? RiaInsightV3Activity)?.consumeViewTypeScroll()?.let { item ->
                binding.recyclerView.postDelayed({
                    try {
                        scrollToCard(item)
                    } catch (e: Exception) {
                    }
                }, 300)
            }
        }
    }

    private fun trackMeal() {
        // For all meals, opens the summary screen with the date as an English date string. For a
        // single meal, opens the search screen with the date in milliseconds and the meal id.
        val trackMealUrl = if (mealType == MealType.ALL_MEALS) {
            "hmein://activity/ElsaLorSummary?diary_date_string=" + DateUtils2.getDateString(
                calendar,
                Locale.ENGLISH
            )
        } else
            ("hmein://activity/NutritionSearchActivity?diary_date=" + calendar.timeInMillis + "&mealtype="
                    + mealType.id)

        // The date is stored in the shared calendar singleton before the deep link is handled.
        CalendarSingleton.INSTANCE.setDiaryTimeInMillis(calendar.timeInMillis)
        BaseApplication.getInstance()
            .handleDeepLink(requireContext(), trackMealUrl, null)
        CleverTapUtils2.sendEventWithMap(
            INSIGHTS_EVENT_V3,
            MapBuilder.create(4).put(
                PARAM_USER_TYPE, getUserType()
            ).put("user_actions", "track_meal_cta_click")
                .put("meal_tab", mealType.key)
                .put("freemium_state", getFreemiumState(userPrefs))
                .build()
        )
    }

    private fun renderUiModel(
        uiModel: InsightsUiModel,
        freemiumState: String,
    ) {
        // Rebuilds the whole list in the order of uiModel.groups; each group adds its header or
        // banner first and then its cards.
        val groups = uiModel.groups
        val isLocked = uiModel.shouldShowLockState
        val isUntracked = uiModel.shouldShowEmptyState

        // Runs on every render, so a refresh records another screen view.
        activityViewModel.trackScreenView(mealType, isLocked, isUntracked, false, freemiumState)

        adapter.clear()
        for (group in groups) {
            when (group) {
                is InsightBannerGroup -> addInsightBanner(group)
                is HighlightGroup -> addHighlightsSection(group)
                is FoodLogGroup -> {
                    addSectionHeader(
                        group.groupId,
                        group.groupTitle,
                        group.groupDescription,
                        isUntracked
                    )
                    addSectionCards(
                        isUntracked,
                        isLocked, group.sections
                    )
                }
                is PremiumGroup -> {
                    addSectionHeader(
                        group.groupId,
                        group.groupTitle,
                        group.groupDescription,
                        isUntracked
                    )
                    addSectionCards(isUntracked, isLocked, group.sections)
                }
                is FeedbackGroup -> {
                    addSectionHeader(
                        group.groupId,
                        group.groupTitle,
                        group.groupDescription,
                        isUntracked
                    )
                    addCardGroup(group)
                }
            }
        }
        // The footer is added only when the screen is neither locked nor untracked and the date is
        // today.
        if (isLocked.not() && isUntracked.not() && DateUtils2.isToday(
                calendar
            )
        ) {
            adapter.add(TextItem(requireContext(), uiModel.footerText))
        }
        // Called last, so sectionPositions already holds the positions of this render.
        scrollToPendingCard()
    }

    private fun addCardGroup(group: FeedbackGroup) {
        // Adds one item per feedback card. If the card has a cardType, the item's position is
        // stored under that key.
        group.feedbackCards.forEach { feedbackCard ->
            val groupHeaderItem: BindableItem<*> = FeedbackCardItem(
                requireContext(),
                mealType,
                calendar,
                false,
                feedbackCard,
                {
                    // Scrolls to whatever position sectionPositions holds for this card's type
                    // when the callback runs.
                    feedbackCard.cardType?.let {
                        scrollToCard(it)
                    }
                },
                { activityViewModel.removeUiModel(calendar, mealType) })
            adapter.add(groupHeaderItem)
            feedbackCard.cardType?.let { cardType ->
                sectionPositions[cardType] = adapter.getAdapterPosition(groupHeaderItem)
            }
        }
    }

    private fun addSectionHeader(
        sectionId: Int,
        title: String,
        description: String?,
        isUntracked: Boolean,
    ) {
        val groupHeaderItem: BindableItem<*> =
            SectionHeaderItem(requireContext(), sectionId, title, description, isUntracked)
        adapter.add(groupHeaderItem)
        // Stored under the prefixed group id, so a carousel or banner key of that form can scroll
        // to this header.
        sectionPositions[SECTION_HEADER_ID_PREFIX + sectionId] =
            adapter.getAdapterPosition(groupHeaderItem)
    }

    private fun addHighlightsSection(section: HighlightGroup) {
        // The carousel passes its own key to scrollToCard. Its second callback removes the saved
        // model, just as the feedback cards' callback does.
        val sectionHeader: BindableItem<*> =
            InsightsCarouselItem(
                requireContext(),
                mealType,
                calendar,
                section,
                { scrollToCard(it) },
                { activityViewModel.removeUiModel(calendar, mealType) })
        adapter.add(sectionHeader)
        sectionPositions[SECTION_HEADER_ID_PREFIX + section.groupId] =
            adapter.getAdapterPosition(sectionHeader)
    }

    private fun addInsightBanner(insightBannerGroup: InsightBannerGroup) {
        // map is used only for its side effects. Unknown view types give null and are skipped.
        // Every banner stores its position under the same group key, so with several banners the
        // last one added wins.
        insightBannerGroup.sections.map { cardItem ->
            // 45: locked insight banner, 46: unlocked insight banner, 47: untracked meal banner
            when (cardItem.viewType) {
                45 -> {
                    // Falls back to a fixed label when the banner has no header text.
                    trackInsightViewed((cardItem as InsightBannerCard).headerText ?: "Locked Card")
                    ProgressHeaderItem(requireContext(), cardItem)
                }

                46 -> {
                    trackInsightViewed((cardItem as InsightBannerCard).headerText ?: "Unlocked Card")
                    MacroCtaItem(
                        requireContext(),
                        cardItem,
                        ::trackCtaClicked,
                    ) { action ->
                        if (action != null) {
                            BaseApplication.getInstance().handleDeepLink(requireContext(), action, null)
                        } else {
                            val context = requireContext()
                            try {
                                Toast.makeText(context, StringResourceIds.no_action, Toast.LENGTH_SHORT).show()
                                // Only logs when the toast was shown from a thread other than the
                                // main one. Any exception is sent to CrashReporter rather than
                                // thrown.
                                if (Looper.myLooper() != Looper.getMainLooper()) {
                                    IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
                                }
                            } catch (e: Exception) {
                                CrashReporter.logException(e, true)
                            }
                        }
                    }
                }
                47 -> UntrackMealItem(
                    requireContext(),
                    cardItem as UntrackedBannerCard
                ) {
                    trackMeal()
                }
                else -> null
            }?.let {
                adapter.add(it)
                sectionPositions[SECTION_HEADER_ID_PREFIX + insightBannerGroup.groupId] =
                    adapter.getAdapterPosition(it)
            }
        }
    }

    /**
     * Maps each card to a list item; types with no match are skipped. The context is read once for
     * all cards.
     */
    private fun addSectionCards(
        isUntracked: Boolean, isLocked: Boolean, sections: List<InsightCard2>
    ) {
        val context = requireContext()
        sections.forEach { layoutObject ->
            val groupHeaderItem: BindableItem<*>? = when (layoutObject) {
                is SummaryCard -> MealHeaderItem(
                    context,
                    mealType,
                    calendar,
                    isUntracked,
                    layoutObject
                )

                is MacroNutrientsCard -> {
                    trackInsightViewed(layoutObject.title)
                    MacroCardItem(
                        context,
                        mealType,
                        calendar,
                        isLocked && !isUnlocked(layoutObject.lockConfig),
                        isUntracked,
                        layoutObject,
                        ::trackUnlockClicked
                    )
                }

                is MicroNutrientsCard -> MealSummaryCard(
                    context,
                    mealType,
                    calendar,
                    isUntracked,
                    isLocked,
                    layoutObject
                )

                is FoodsCard -> MealCardItem.create(
                    context,
                    mealType,
                    calendar,
                    isUntracked,
                    isLocked,
                    layoutObject
                )

                is ChartCard -> {
                    trackInsightViewed(layoutObject.title)
                    WeeklyCalorieChart(
                        context,
                        mealType,
                        calendar,
                        isUntracked,
                        isLocked && !isUnlocked(layoutObject.lockConfig),
                        layoutObject
                    ) { runnable ->
                        binding.recyclerView.post {
                            try {
                                runnable.invoke()
                            } catch (ignore: Exception) {
                            }
                        }
                    }
                }

                is UnlockCard -> PremiumCardItem(
                    context,
                    mealType,
                    calendar,
                    isUntracked,
                    isLocked,
                    layoutObject
                )

                is MealPortionsCard -> MealPortionCard(
                    context,
                    mealType,
                    calendar,
                    isUntracked,
                    isLocked,
                    layoutObject
                )

                is MealSuggestionCard -> MealSuggestionsCard(
                    context,
                    mealType,
                    calendar,
                    isUntracked,
                    isLocked,
                    layoutObject
                )

                is UntrackedBannerCard -> UntrackMealItem2(
                    context,
                    layoutObject
                ) {
                    trackMeal()
                }

                else -> null
            }
            groupHeaderItem?.let { item ->
                adapter.add(item)
                // Cards without a cardType are added to the list but cannot be scrolled to.
                layoutObject.cardType?.let { cardType ->
                    sectionPositions[cardType] = adapter.getAdapterPosition(item)
                }
            }
        }
    }


    /**
     * Called while items are being built, so every rebuild sends these view events again.
     */
    private fun trackInsightViewed(title: String) {
        CleverTapUtils2.sendEventWithMap(
            INSIGHTS_EVENT_V3, MapBuilder.create(2)
                .put(PARAM_USER_TYPE, getUserType())
                .put("insight_viewed", title)
                .build()
        )
    }

    /**
     * Passed to MacroCardItem as its unlock-click callback, with the header text the item
     * supplies.
     */
    private fun trackUnlockClicked(headerText: String) {
        CleverTapUtils2.sendEventWithMap(
            INSIGHTS_EVENT_V3, MapBuilder.create(2)
                .put(PARAM_USER_TYPE, getUserType())
                .put("insight_unlock_click", headerText)
                .build()
        )
    }

    /**
     * Passed to MacroCtaItem as its CTA-click callback.
     */
    private fun trackCtaClicked(headerText: String) {
        CleverTapUtils2.sendEventWithMap(
            INSIGHTS_EVENT_V3, MapBuilder.create(2)
                .put(PARAM_USER_TYPE, getUserType())
                .put("insight_cta_clicked", headerText)
                .build()
        )
    }
}
