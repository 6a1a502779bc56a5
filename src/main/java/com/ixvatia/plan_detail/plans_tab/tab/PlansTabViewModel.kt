/*
 * Fetches the plans tab content through a repository, maps the nested API response into a
 * PlansTabScreenUIModel and exposes it to Compose as a PlansTabState. Two independent paths feed
 * the screen: fetchPlansTabData stores the mapped data in plansData, and loadPlansTab registers a
 * listener whose callbacks set hasLoaded. Both paths end in checkAndUpdateUiState, which publishes
 * Success only once both flags are satisfied, so whichever path finishes second triggers the
 * publish. Any exception during fetching or mapping turns the state into Error instead.
 */
package com.ixvatia.plan_detail.plans_tab.tab

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.ErrorUtilHolder
import com.ixvatia.plan_detail.plans_tab.info.PlansInfo.BottomHelpSection
import com.ixvatia.plan_detail.plans_tab.info.PlansInfo.TestimonialSection as TestimonialSection2
import plandetail.navigation.PlanDetailNavigator
import plandetail.navigation.PlansRefreshListener
import app.plans.cards.BillBoardData
import app.plans.cards.GrowthHookData
import app.plans.cards.HPlusCardData
import app.plans.cards.OurPlansPagerData
import app.plans.cards.PlansAppBarData
import app.plans.cards.PlansTabScreenUIModel
import app.plans.cards.RecommendedPlanData
import app.plans.cards.StatsSectionData
import lorbetec.BottomHelpSectionData
import lorbetec.TestimonialsSectionData
import plan.ui.OurPlanData
import plan.ui.PlanFeature
import plan.ui.PlanSelectionTile
import plans.PlansAll
import plans.PlansAll.ConsultationSection
import plans.PlansAll.FooterSection
import plans.PlansAll.HeaderSection
import plans.PlansAll.PlanSection
import plans.PlansAll.PlansTab
import plans.PlansAll.RecommendedPlanSection
import plans.PlansAll.StatsSection
import plans.PlansApiProvider
import plans.PlansRepository
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * ViewModel for Plans screen that:
 * 1. Fetches plans tab data from the repository
 * 2. Publishes the data once the plans use case reports back through its listener
 * 3. Updates UI state with PlansTabScreenUIModel
 */
class PlansTabViewModel : ViewModel(), KoinComponent {

    /**
     * The repository is built on first access, so PlansApiProvider.api is read only when the first
     * fetch runs, not at construction.
     */
    private val repositoryLazy by lazy { createRepository() }
    /**
     * Koin's inject resolves the navigator lazily, on the first call to getPlansUseCase.
     */
    private val useCaseLazy: PlanDetailNavigator by inject()

    /**
     * Starts as Loading; only a failing fetch sets Error, and only checkAndUpdateUiState sets
     * Success.
     */
    private val uiState = mutableStateOf<PlansTabState>(PlansTabState.Loading)

    /**
     * Set by either listener callback and never reset, so after the first callback every later
     * successful fetch publishes immediately.
     */
    @Volatile
    private var hasLoaded = false
    /**
     * Null until a fetch maps successfully; a later failing fetch leaves the previous value in
     * place.
     */
    @Volatile
    private var plansData: PlansTabScreenUIModel? = null

    /**
     * Map PlansAll API response to PlansTabScreenUIModel
     */
    private fun mapToPlansData(apiData: PlansAll): PlansTabScreenUIModel {
        // The app bar is always built from plansTab itself, while each optional section becomes
        // null when absent, e.g. a response without headerSection gives billBoardData = null.
        return PlansTabScreenUIModel(
            appBarData = mapSummary(apiData.plansTab),
            billBoardData = apiData.plansTab.headerSection?.let { mapHeaderInfo(it) },
            ourPlansPagerData = apiData.plansTab.planSection?.let { mapPlanSection(it) },
            recommendedPlanData = apiData.plansTab.recommendedPlanSection?.let { mapPlanDetails(it) },
            testimonialsSection = apiData.plansTab.testimonialSection?.let { mapTabs(it) },
            statsSectionData = apiData.plansTab.statsSection?.let { mapFooter(it) },
            growthHookData = apiData.plansTab.consultationSection?.let { mapBadgeInfo(it) },
            hPlusCardData = apiData.plansTab.footerSection?.let { mapCtaInfo(it) },
            bottomHelpSection = apiData.plansTab.bottomHelpSection?.let { mapAddonInfo(it) }
        )
    }

    /**
     * Every listener registration goes through this accessor, which triggers the lazy injection.
     */
    private fun getPlansUseCase(): PlanDetailNavigator = useCaseLazy

    /**
     * Get current state of the screen
     */
    fun getUiState(): State<PlansTabState> = uiState

    /**
     * Get repository instance
     */
    private fun getRepository(): PlansRepository = repositoryLazy

    private fun createRepository(): PlansRepository {
        val plansApi = PlansApiProvider.api
        return PlansRepository(plansApi)
    }

    /**
     * Missing header texts become empty strings so the card never receives null text; orderNumber
     * is passed through unchanged.
     */
    private fun mapHeaderInfo(headerSection: HeaderSection): BillBoardData {
        return BillBoardData(
            plansTabOrderNumber = headerSection.orderNumber,
            headerText = headerSection.header.orEmpty(),
            headerTitle = headerSection.title.orEmpty(),
            headerSubtitle = headerSection.subText.orEmpty(),
            heroImgUrl = headerSection.titleImageUrl.orEmpty(),
            title = headerSection.infoText.orEmpty(),
            graphImgUrl = headerSection.imageUrl.orEmpty(),
            footerText = headerSection.noteText.orEmpty(),
            1
        )
    }

    /**
     * Unlike the other mappers, these fields are passed through without orEmpty, so their
     * nullability follows the section's own types.
     */
    private fun mapAddonInfo(section: BottomHelpSection): BottomHelpSectionData {
        return BottomHelpSectionData(
            title = section.title,
            imageUrl = section.imageUrl,
            subtitle = section.subText,
            buttonText = section.ctaText,
            deeplink = section.ctaDeeplink
        )
    }

    /**
     * The view event name is a fixed string and does not depend on the response.
     */
    private fun mapBadgeInfo(section: ConsultationSection): GrowthHookData {
        return GrowthHookData(
            title = section.text.orEmpty(),
            description = section.subText.orEmpty(),
            imgUrl = section.imageUrl.orEmpty(),
            ctaText = section.ctaText.orEmpty(),
            ctaUrl = section.ctaDeeplink.orEmpty(),
            ctViewEvent = "book_free_call_plans_page",
            plansTabOrderNumber = section.orderNumber,
            6
        )
    }

    /**
     * Image, name and price come from the nested plan; if plan is null those three become empty
     * strings while the section-level fields still map.
     */
    private fun mapCtaInfo(section: FooterSection): HPlusCardData {
        return HPlusCardData(
            sectionTitle = section.title.orEmpty(),
            bgImgUrl = section.plan?.imageUrl.orEmpty(),
            title = section.plan?.name.orEmpty(),
            description = section.subText.orEmpty(),
            priceText = section.plan?.priceInfo.orEmpty(),
            ctaText = section.ctaText.orEmpty(),
            ctaUrl = section.ctaDeeplink.orEmpty(),
            plansTabOrderNumber = (section.orderNumber),
            7
        )
    }

    /**
     * Missing tags give an empty list; present tags map to one PlanFeature each, in the same
     * order.
     */
    private fun mapPlanItem(plan: PlanSection.Plan): OurPlanData {
        val features = plan.tags?.map { tag ->
            PlanFeature(
                iconUrl = tag.iconUrl.orEmpty(),
                text = tag.text.orEmpty()
            )
        } ?: persistentListOf()
        return OurPlanData(
            planId = plan.id,
            planImageUrl = plan.imageUrl.orEmpty(),
            planName = plan.name.orEmpty(),
            description = plan.subText.orEmpty(),
            priceText = plan.priceInfo.orEmpty(),
            ctaText = plan.ctaText.orEmpty(),
            ctaUrl = plan.ctaDeeplink.orEmpty(),
            features = features
        )
    }

    /**
     * Tabs and plans are mapped independently, each null list becoming empty, and their lengths
     * are not checked against each other.
     */
    private fun mapPlanSection(section: PlanSection): OurPlansPagerData {
        return OurPlansPagerData(
            title = section.title.orEmpty(),
            tabs = section.tabs?.map { tab ->
                mapPlanTab(tab)
            }?.toImmutableList() ?: persistentListOf(),
            plans = section.plans?.map { plan ->
                mapPlanItem(plan)
            }?.toImmutableList() ?: persistentListOf(),
            plansTabOrderNumber = section.orderNumber,
            2
        )
    }

    private fun mapPlanTab(tab: PlanSection.Tab): PlanSelectionTile {
        return PlanSelectionTile(
            iconUrl = tab.imageUrl.orEmpty(),
            title = tab.name.orEmpty(),
            subtitle = tab.subText.orEmpty()
        )
    }

    /**
     * When helpSection is null, the icon, help text and deeplink are all empty, but tabTitle is
     * still set.
     */
    private fun mapSummary(section: PlansTab): PlansAppBarData {
        val help = section.helpSection
        return PlansAppBarData(
            tabTitle = section.tabTitle.orEmpty(),
            iconUrl = help?.iconUrl.orEmpty(),
            helpText = help?.text.orEmpty(),
            deeplink = help?.deeplink.orEmpty()
        )
    }

    /**
     * Without a recommendedPlan the id becomes -1 and the plan fields become empty, while
     * sectionTitle and orderNumber still map.
     */
    private fun mapPlanDetails(section: RecommendedPlanSection): RecommendedPlanData {
        return RecommendedPlanData(
            id = section.recommendedPlan?.id ?: -1,
            sectionTitle = section.title.orEmpty(),
            bgImgUrl = section.recommendedPlan?.imageUrl.orEmpty(),
            planTitle = section.recommendedPlan?.name.orEmpty(),
            planDescription = section.recommendedPlan?.description.orEmpty(),
            planDurationText = section.recommendedPlan?.priceInfo.orEmpty(),
            whyItWorksTitle = section.recommendedPlan?.footerSectionTitle.orEmpty(),
            whyItWorksReasons = section.recommendedPlan?.footerSectionReasons?.toImmutableList() ?: persistentListOf(),
            ctaText = section.recommendedPlan?.footerSectionCtaText.orEmpty(),
            ctaUrl = section.recommendedPlan?.footerSectionCtaDeeplink.orEmpty(),
            plansTabOrderNumber = section.orderNumber,
            3
        )
    }

    /**
     * Only the image URL and the order number are carried over from this section.
     */
    private fun mapFooter(section: StatsSection): StatsSectionData {
        return StatsSectionData(
            imageUrl = section.imageUrl.orEmpty(),
            plansTabOrderNumber = section.orderNumber,
            5
        )
    }

    /**
     * Title and subText are passed as they are, and infoImageUrl is converted with no null
     * fallback, unlike the other lists in this class.
     */
    private fun mapTabs(section: TestimonialSection2): TestimonialsSectionData {
        return TestimonialsSectionData(
            title = section.title,
            subText = section.subText,
            testimonials = section.infoImageUrl.toImmutableList(),
            plansTabOrderNumber = section.orderNumber,
            4,
            -1,
            -1
        )
    }

    /**
     * Register a listener on the plans use case; either callback marks the screen as loaded
     * and publishes already fetched data
     */
    fun loadPlansTab() {
        // Call useCase and add listener
        getPlansUseCase().addPlansRefreshListener(object : PlansRefreshListener {
            // onRefresh and onSuccess are handled the same way, so each callback publishes again
            // if data is already stored.
            override fun onRefresh() {
                hasLoaded = true
                checkAndUpdateUiState()
            }

            override fun onSuccess() {
                hasLoaded = true
                checkAndUpdateUiState()
            }
        })
    }


    /**
     * Check if both data and UI are ready, then update UI state
     */
    private fun checkAndUpdateUiState() {
        // While hasLoaded is false nothing happens; the later listener callback performs the
        // publish instead.
        if (hasLoaded) {
            // plansData is read inside the launched coroutine, so the value used is the one
            // present when the coroutine runs, not when it was launched.
            viewModelScope.launch(Dispatchers.IO) {
                // A null plansData (fetch not finished or failed) leaves the current state
                // unchanged.
                plansData?.let { data ->
                    uiState.value = PlansTabState.Success(data)
                }
            }
        }
    }

    /**
     * Fetch plans tab data from API and update plansData state
     */
    fun fetchPlansTabData() {
        // The whole body sits inside the try, so exceptions thrown while mapping are caught as
        // well as fetch failures.
        viewModelScope.launch(Dispatchers.Default) {
            try {
                // Show loading state
                uiState.value = PlansTabState.Loading

                val response = getRepository().fetchPlansTab()
                // Stored before the check so that checkAndUpdateUiState can see the new data if
                // the listener has already fired.
                plansData = mapToPlansData(response)
                checkAndUpdateUiState()
            } catch (e: Exception) {
                // The exception is logged first, then reduced to a message and a no-network flag
                // for the UI.
                ErrorLogger.logException(e)
                // The message is the second element of the pair from toErrorPair, and plansData
                // and hasLoaded are left untouched.
                uiState.value = PlansTabState.Error(
                    message = ErrorUtilHolder.toErrorPair(e).second,
                    noNetwork = ErrorUtilHolder.isKnownError(e)
                )
            }
        }
    }
}
