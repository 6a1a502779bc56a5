/*
 * Loads the plans info for one plan type and turns it into the UI model that the plans info screen
 * draws, holding the outcome as Compose state. fetchPlansInfo runs on the IO dispatcher: it sets
 * Loading, fetches through a repository that is built on first use, passes the result to
 * buildPlansState, and stores Success, or a logged Error on any exception. buildPlansState calls
 * one small mapper per section. Each mapper copies fields across, fills fallbacks for nullable
 * ones and, for every section except bottom help, adds a default position from 1 to 7 next to the
 * server's order number.
 */
package com.ixvatia.plan_detail.plans_tab.info

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.ErrorUtilHolder
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.plans.cards.PlansAppBarData
import plans_info_analytics.Analytics
import plans_info_data.PlansInfoApi
import plans_info_data.PlansInfoRepository
import lorbetec.BenefitsSectionCardData
import lorbetec.BottomHelpSectionData
import lorbetec.CoachItem
import lorbetec.CoachesShowcaseCardData
import lorbetec.ComparePlansCardData
import lorbetec.HeaderCardData
import lorbetec.MedicationOptionsCardData
import lorbetec.PlanCardData
import lorbetec.PlansInfoUIModel as PlansInfoUiModel
import app.collections.immutable.ImmutableList as ImageUrlList
import lorbetec.PlansSection
import lorbetec.TestimonialsSectionData

class PlansTabInfoViewModel : ViewModel() {


    /**
     * Built on first access, which is the first fetchPlansInfo call, so creating the view model
     * builds no repository.
     */
    private val repository by lazy { PlansInfoRepository(PlansInfoApi.getService()) }


    /**
     * Starts at Loading so the loader shows before any fetch finishes; only this class writes it,
     * and readers get the read-only plansState.
     */
    private val uiState: MutableState<PlansState> = mutableStateOf(PlansState.Loading)

    val plansState: State<PlansState>
        get() = uiState

    private fun mapAddress(address: PlansInfo.BottomHelpSection): BottomHelpSectionData {
        return BottomHelpSectionData(
            title = address.title,
            imageUrl = address.imageUrl,
            subtitle = address.subText,
            buttonText = address.ctaText,
            deeplink = address.ctaDeeplink,
        )
    }

    /**
     * Each image URL becomes one CoachItem with an empty content description; the default position
     * is 6.
     */
    private fun mapSection(it: PlansInfo.CoachesSection): CoachesShowcaseCardData {
        return CoachesShowcaseCardData(
            title = it.title,
            coaches = it.imageUrls.map { pair ->
                CoachItem(
                    imageUrl = pair, contentDescription = ""
                )
            }.toImmutableList(),
            plansInfoOrderNumber = it.orderNumber,
            plansInfoDefaultOrderNumber = 6
        )
    }

    private fun mapSummary(section: PlansInfo.ComparePlansSection): ComparePlansCardData {
        return ComparePlansCardData(
            title = section.title,
            subText = section.subText,
            imageUrl = section.imageUrl,
            plansInfoOrderNumber = section.orderNumber,
            plansInfoDefaultOrderNumber = 5
        )
    }

    /**
     * A header is always produced: a null section gives empty strings and order 1, and the
     * analytics event names come from planType, not from the response.
     */
    private fun mapHeader(
        it: PlansInfo.HeaderSection?,
        planType: String
    ): HeaderCardData {
        return HeaderCardData(
            title = it?.title.orEmpty(),
            subText = it?.subText.orEmpty(),
            buttonText = it?.ctaText.orEmpty(),
            imageUrl = it?.imageUrl.orEmpty(),
            deeplink = it?.ctaDeeplink.orEmpty(),
            viewCtEvent = Analytics.getScreenName(planType),
            clickCtEvent = Analytics.getEventName(planType),
            plansInfoDefaultOrderNumber = 1,
            plansInfoOrderNumber = it?.orderNumber ?: 1,
        )
    }

    private fun mapMeta(it: PlansInfo.ConsultationSection): MedicationOptionsCardData {
        return MedicationOptionsCardData(
            title = it.title,
            subtitle = it.subText,
            medicationImageUrl = it.imageUrl,
            infoText = it.noteText,
            buttonText = it.ctaText,
            deeplink = it.ctaDeeplink,
            plansInfoOrderNumber = it.orderNumber,
            plansInfoDefaultOrderNumber = 3,
        )
    }

    /**
     * An empty image list returns null, so benefitsSection is null rather than an empty card; the
     * default position is 2.
     */
    private fun mapBenefits(it: PlansInfo.PlanBenefitsSection): BenefitsSectionCardData? {
        if (it.imagesUrl.isEmpty()) return null
        return BenefitsSectionCardData(
            title = it.title,
            imageUrls = ImageUrls(it.imagesUrl.toList()),
            plansInfoDefaultOrderNumber = 2,
            plansInfoOrderNumber = it.orderNumber
        )
    }

    /**
     * A null ctaText falls back to "Buy Now"; other missing text becomes empty.
     */
    private fun mapStep(plan: PlansInfo.PlanSection.Plans): PlanCardData {
        return PlanCardData(
            id = plan.id,
            title = plan.name,
            subtitle = plan.subText.orEmpty(),
            price = plan.priceInfo.orEmpty(),
            buttonText = plan.ctaText ?: "Buy Now",
            imageUrl = plan.imageUrl.orEmpty()
        )
    }

    /**
     * tabTitle is always empty here; the other app bar fields fall back to empty strings.
     */
    private fun mapPrice(it: PlansInfo.Help): PlansAppBarData {
        return PlansAppBarData(
            tabTitle = "",
            iconUrl = it.iconUrl.orEmpty(),
            deeplink = it.deeplink.orEmpty(),
            helpText = it.text.orEmpty()
        )
    }

    /**
     * As in mapBenefits, an empty plan list yields null, which leaves plansSection null; the
     * default position is 4.
     */
    private fun mapSteps(it: PlansInfo.PlanSection): PlansSection? {
        if (it.plans.isEmpty()) return null
        return PlansSection(
            title = it.title,
            plans = it.plans.map { plan -> mapStep(plan) }.toImmutableList(),
            plansInfoOrderNumber = it.orderNumber,
            plansInfoDefaultOrderNumber = 4
        )
    }

    /**
     * The plansTab and plansInfo order fields both get the same server number and the same default
     * of 7.
     */
    private fun mapGrid(it: PlansInfo.TestimonialSection): TestimonialsSectionData {
        return TestimonialsSectionData(
            title = it.title,
            subText = it.subText,
            testimonials = it.infoImageUrl.toImmutableList(),
            plansTabOrderNumber = it.orderNumber,
            plansTabDefaultOrderNumber = 7,
            plansInfoOrderNumber = it.orderNumber,
            plansInfoDefaultOrderNumber = 7
        )
    }

    /**
     * Optional sections stay null when absent through ?.let, while the header and plan section
     * always go to their mappers; bottomHelpSection carries no order numbers.
     */
    private fun buildPlansState(
        plansInfo: PlansInfo,
        planType: String
    ) = PlansInfoUiModel(
        appBarData = plansInfo.help?.let { mapPrice(it) },
        headerSection = mapHeader(plansInfo.headerSection, planType),
        benefitsSection = plansInfo.planBenefitsSection?.let { mapBenefits(it) },
        medicationOptionsCardData = plansInfo.consultationSection?.let { mapMeta(it) },
        plansSection = mapSteps(plansInfo.planSection),
        comparePlansSection = plansInfo.comparePlansSection?.let { mapSummary(it) },
        coachesSection = plansInfo.coachesSection?.let { mapSection(it) },
        testimonialSection = plansInfo.testimonialSection?.let { mapGrid(it) },
        bottomHelpSection = plansInfo.bottomHelpSection?.let { mapAddress(it) },
        )

    fun fetchPlansInfo(type: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // State is reset to Loading on every call, so a repeated fetch after an error
                // shows the loader again.
                uiState.value = PlansState.Loading
                val data = repository.fetch(type)
                uiState.value = PlansState.Success(buildPlansState(data, type))
                // Tracked only after Success has been set; a failed fetch or mapping skips it.
                Analytics.trackPlansInfoLoaded(type)
            } catch (ex: Exception) {
                ErrorLogger.logException(ex)
                // The first element of the pair becomes the message shown on screen, and
                // isKnownError is stored with it in Error.
                val errorPair = ErrorUtilHolder.toErrorPair(ex)
                uiState.value = PlansState.Error(errorPair.first, ErrorUtilHolder.isKnownError(ex))
            }
        }
    }
}

/** The benefits card's image urls, in the read-only list type that BenefitsSectionCardData holds. */
private class ImageUrls(private val urls: List<String>) : ImageUrlList<String>, List<String> by urls {
    /**
     * The backing list's slice is wrapped in a new ImageUrls, so subList keeps returning the
     * ImageUrlList type instead of a plain List.
     */
    override fun subList(fromIndex: Int, toIndex: Int): ImageUrlList<String> = ImageUrls(urls.subList(fromIndex, toIndex))
}
