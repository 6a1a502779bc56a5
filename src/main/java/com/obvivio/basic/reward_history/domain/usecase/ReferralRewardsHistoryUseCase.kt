/*
 * Fetches one page of referral rewards history from the repository and flattens it into an ordered
 * list of display items plus paging info. The banner comes first, then the header and reward list,
 * then the footer, and each is added only when its section is present in the model.
 */
package com.obvivio.basic.reward_history.domain.usecase

import app.referral2.ReferralItem
import app.referral2.ReferralRewardsHistoryModel
import app.referral2.ReferralRewardsUiModel
import io.reactivex.Single
import com.obvivio.basic.reward_history.domain.repo.ReferralRewardsHistoryRepository as ReferralRewardsRepository

class ReferralRewardsHistoryUseCase(private val repo: ReferralRewardsRepository) {
    fun fetchRewardsHistory(
        offset: Int,
        isLoaded: Boolean = false
    ): Single<ReferralRewardsUiModel> {
        return repo.getRewardsHistory(offset, isLoaded)
            .map(::convertToUiModel)
    }

    private fun convertToUiModel(rewardsModel: ReferralRewardsHistoryModel): ReferralRewardsUiModel {
        val list = mutableListOf<ReferralItem>()
        rewardsModel.bannerInfo?.let {
            val rewardBannerItem = ReferralItem.ReferralBannerItem(
                iconUrl = it.iconUrl,
                referralText = it.bannerText,
                bgColor = it.bannerColor
            )
            list.add(rewardBannerItem)
        }
        rewardsModel.historyInfo?.let {
            val headerItem = ReferralItem.ReferralHeaderItem(header = it.title)
            // A null or empty history becomes an empty list, so the header and list items are
            // still added whenever historyInfo exists.
            val rewardsList =
                ReferralItem.ReferralRewardsHistoryList(list = it.historyData.takeUnless { rewards -> rewards.isNullOrEmpty() }
                    .orEmpty())
            list.add(headerItem)
            list.add(rewardsList)
        }
        rewardsModel.footerText?.let {
            val footerItem = ReferralItem.ReferralFooterItem(footerText = it)
            list.add(footerItem)
        }
        // A missing next offset becomes 0; for example, nextPageOffset null gives offset 0, while
        // hasNextPage passes through unchanged.
        return ReferralRewardsUiModel(
            list = list,
            offset = rewardsModel.nextPageOffset ?: 0,
            hasNextPage = rewardsModel.hasNextPage
        )
    }
}
