/*
 * Fetches low-cost plans from the repository and turns the response into one detail UI model built
 * around the first plan. invoke passes the repository's isFcEnabled flag into fetchLowCostPlans
 * and maps the Single's success value through convertToUiModel.
 */
package com.obvivio.basic.low_cost_plan.domain

import com.obvivio.basic.low_cost_plan.model.LowCostPlansResponse
import plan.cards.render.LowCostUtils
import io.reactivex.Single
import snap.lowcost.LowCostRepository
import app.lowcost.LowCostPlanDetailUiModel
import app.onboarding.model.ImageMessageData

internal class LowCostPlanUseCase(private val repository: LowCostRepository) {

    operator fun invoke(): Single<LowCostPlanDetailUiModel?> {

        return repository.fetchLowCostPlans(repository.isFcEnabled())
            .map(this::convertToUiModel)
    }

    /**
     * Returns null when the plan list is empty or the first plan has no baseInfo. Otherwise most
     * fields come from that first plan and its baseInfo, while plans and paymentMethods come from
     * the whole response.
     */
    private fun convertToUiModel(response: LowCostPlansResponse): LowCostPlanDetailUiModel? {
        val plan = response.lowCostPlans.firstOrNull() ?: return null
        val baseInfo = plan.baseInfo ?: return null
        return LowCostPlanDetailUiModel(
            title = plan.info?.displayName,
            subtitle = LowCostUtils.resolveLowCostPrice(plan.info?.priceText, plan),
            titleColor = baseInfo.planDetailVideo?.textColor,
            headerText = baseInfo.uiData?.personalisedMessage,
            headerIconUrl = baseInfo.uiData?.headerIconUrl,
            socialProofText = baseInfo.uiData?.socialProofingText,
            socialProofIconUrl = baseInfo.uiData?.socialProofingImageUrl,
            testimonialsHeaderText = baseInfo.uiData?.testimonialsHeaderText,
            rating = baseInfo.rating,
            downloadCount = baseInfo.downloadCount,
            videoUrl = baseInfo.videoUrl,
            plans = response.lowCostPlans,
            features = baseInfo.descriptionList?.map {
                // Each description entry becomes an icon and title pair. A null descriptionList
                // leaves features null rather than an empty list.
                ImageMessageData(it.iconUrl, it.title)
            },
            planVideo = baseInfo.planDetailVideo,
            testimonials = baseInfo.testimonials,
            descriptions = baseInfo.descriptionList,
            paymentMethods = response.paymentMethods,
            footerUiData = baseInfo.footerUiData
        )
    }
}
