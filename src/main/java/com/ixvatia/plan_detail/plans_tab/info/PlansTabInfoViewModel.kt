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
import lorbetec.PlansInfoUiModel
import lorbetec.PlansSection
import lorbetec.TestimonialsSectionData

class PlansTabInfoViewModel : ViewModel() {


    private val repository by lazy { PlansInfoRepository(PlansInfoApi.getService()) }


    private val uiState: MutableState<PlansState> = mutableStateOf(PlansState.Loading)

    val plansState: State<PlansState>
        get() = uiState

    private fun mapAddress(address: PlansInfo.BottomHelpSection): BottomHelpSectionData {
        return BottomHelpSectionData(
            title = address.title,
            description = address.subText,
            ctaText = address.ctaText,
            imageUrl = address.imageUrl,
            ctaDeeplink = address.ctaDeeplink,
        )
    }

    private fun mapSection(it: PlansInfo.CoachesSection): CoachesShowcaseCardData {
        return CoachesShowcaseCardData(
            title = it.title,
            coaches = it.imageUrls.map { pair ->
                CoachItem(
                    coachIconUrl = pair, coachName = ""
                )
            }.toImmutableList(),
            orderNumber = it.orderNumber,
            cardType = 6
        )
    }

    private fun mapSummary(section: PlansInfo.ComparePlansSection): ComparePlansCardData {
        return ComparePlansCardData(
            title = section.title,
            subText = section.subText,
            orderNumber = section.orderNumber,
            imageUrl = section.imageUrl,
            cardType = 5
        )
    }

    private fun mapHeader(
        it: PlansInfo.HeaderSection?,
        planType: String
    ): HeaderCardData {
        return HeaderCardData(
            title = it?.title.orEmpty(),
            subText = it?.subText.orEmpty(),
            buttonText = it?.ctaText.orEmpty(),
            imageUrl = it?.imageUrl.orEmpty(),
            screenName = Analytics.getScreenName(planType),
            eventName = Analytics.getEventName(planType),
            ctaDeepLink = it?.ctaDeeplink.orEmpty(),
            cardType = 1,
            orderNumber = it?.orderNumber ?: 1,
        )
    }

    private fun mapMeta(it: PlansInfo.ConsultationSection): MedicationOptionsCardData {
        return MedicationOptionsCardData(
            title = it.title,
            subText = it.subText,
            ctaDeepLink = it.ctaDeeplink,
            ctaText = it.ctaText,
            imageUrl = it.imageUrl,
            noteText = it.noteText,
            orderNumber = it.orderNumber,
            cardType = 3,
        )
    }

    private fun mapBenefits(it: PlansInfo.PlanBenefitsSection): BenefitsSectionCardData? {
        // An empty image list drops the benefits card entirely instead of showing a title with no
        // images.
        if (it.imagesUrl.isEmpty()) return null
        return BenefitsSectionCardData(
            title = it.title,
            imagesUrl = it.imagesUrl.toImmutableList(),
            cardType = 2,
            orderNumber = it.orderNumber
        )
    }

    private fun mapStep(plan: PlansInfo.PlanSection.Plans): PlanCardData {
        return PlanCardData(
            id = plan.id,
            title = plan.name,
            cardDescription = plan.subText.orEmpty(),
            price = plan.priceInfo.orEmpty(),
            ctaText = plan.ctaText ?: "Buy Now",
            cardImageUrl = plan.imageUrl.orEmpty()
        )
    }

    private fun mapPrice(it: PlansInfo.Help): PlansAppBarData {
        return PlansAppBarData(
            title = "",
            actionIconUrl = it.iconUrl.orEmpty(),
            deeplinkUrl = it.deeplink.orEmpty(),
            openText = it.text.orEmpty()
        )
    }

    private fun mapSteps(it: PlansInfo.PlanSection): PlansSection? {
        // With no plans the whole plans section becomes null, so no empty list with only a title
        // is shown.
        if (it.plans.isEmpty()) return null
        return PlansSection(
            title = it.title,
            plans = it.plans.map { plan -> mapStep(plan) }.toImmutableList(),
            orderNumber = it.orderNumber,
            cardType = 4
        )
    }

    private fun mapGrid(it: PlansInfo.TestimonialSection2): TestimonialsSectionData {
        return TestimonialsSectionData(
            title = it.title,
            subText = it.subText,
            columns = -1,
            rows = -1,
            orderNumber = it.orderNumber,
            testimonials = it.infoImageUrls.toImmutableList(),
            cardType = 7
        )
    }

    /**
     * Optional sections are left null when the response lacks them, and the UI model receives null
     * instead of an empty card. The header is always built, even from a null section.
     */
    private fun buildPlansState(
        plansInfo: PlansInfo,
        planType: String
    ) = PlansInfoUiModel(
        appBar = plansInfo.help?.let { mapPrice(it) },
        header = mapHeader(plansInfo.headerSection, planType),
        benefits = plansInfo.planBenefitsSection?.let { mapBenefits(it) },
        medication = plansInfo.consultationSection?.let { mapMeta(it) },
        plans = mapSteps(plansInfo.planSection),
        comparePlans = plansInfo.comparePlansSection?.let { mapSummary(it) },
        coaches = plansInfo.coachesSection?.let { mapSection(it) },
        testimonials = plansInfo.testimonialSection?.let { mapGrid(it) },
        bottomHelpSection = plansInfo.bottomHelpSection?.let { mapAddress(it) },
        )

    fun fetchPlansInfo(type: String) {
        // The state is written from the IO dispatcher; Compose snapshot state accepts writes off
        // the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Loading is set again on every call, so a refetch hides earlier content or errors
                // until the new result arrives.
                uiState.value = PlansState.Loading
                val data = repository.fetch(type)
                uiState.value = PlansState.Success(buildPlansState(data, type))
                Analytics.trackPlansInfoLoaded(type)
            } catch (ex: Exception) {
                ErrorLogger.logException(ex)
                // Only the first element of the pair is shown as the message; the known-error flag
                // is kept alongside it.
                val errorPair = ErrorUtilHolder.toErrorPair(ex)
                uiState.value = PlansState.Error(errorPair.first, ErrorUtilHolder.isKnownError(ex))
            }
        }
    }
}
