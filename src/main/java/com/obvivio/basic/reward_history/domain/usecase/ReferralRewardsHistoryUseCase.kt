package com.obvivio.basic.reward_history.domain.usecase

import app.referral2.ReferralItem
import app.referral2.ReferralRewardsHistoryModel
import app.referral2.ReferralRewardsUiModel
import io.reactivex.Single
import rewardrepository.ReferralRewardsRepository

class ReferralRewardsHistoryUseCase(private val repo: ReferralRewardsRepository) {
    fun fetchRewardsHistory(
        offset: Int,
        fetchHeaderInfo: Boolean = false
    ): Single<ReferralRewardsUiModel> {
        return repo.getRewardsHistory(offset, fetchHeaderInfo)
            .map(::convertToUiModel)
    }

    /**
     * Builds items in the order banner, header, rewards list, footer. Absent sections are skipped,
     * so a response with no sections gives an empty list.
     */
    private fun convertToUiModel(rewardsModel: ReferralRewardsHistoryModel): ReferralRewardsUiModel {
        val list = mutableListOf<ReferralItem>()
        rewardsModel.bannerInfo?.let {
            val rewardBannerItem = ReferralItem.ReferralBannerItem(
                imageUrl = it.iconUrl,
                message = it.referralText,
                bgColor = it.bgColor
            )
            list.add(rewardBannerItem)
        }
        rewardsModel.historyInfo?.let {
            val headerItem = ReferralItem.ReferralHeaderItem(header = it.header)
            // A null or empty rewards list becomes an empty list, so the rows section is still
            // created next to its header.
            val rewardsList =
                ReferralItem.ReferralRewardsHistoryList(rewards = it.rewards.takeUnless { rewards -> rewards.isNullOrEmpty() }
                    .orEmpty())
            list.add(headerItem)
            list.add(rewardsList)
        }
        rewardsModel.footerText?.let {
            val footerItem = ReferralItem.ReferralFooterItem(footerText = it)
            list.add(footerItem)
        }
        // A missing next offset becomes 0. Callers should also check hasNextPage, since 0 cannot
        // tell the first page apart from having no more pages.
        return ReferralRewardsUiModel(
            items = list,
            nextPageOffset = rewardsModel.nextPageOffset ?: 0,
            hasNextPage = rewardsModel.hasNextPage
        )
    }
}
