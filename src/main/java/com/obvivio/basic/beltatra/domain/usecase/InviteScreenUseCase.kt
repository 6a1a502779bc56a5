/*
 * Fetches the feedback options and maps the response into an invite screen UI model with card
 * configs, feature icons and the user's plan type.
 */
package com.obvivio.basic.beltatra.domain.usecase

import app.buddy.BuddyInviteScreenResponse
import invite.model.CardConfigInfo
import invite.model.FeatureIcon
import invite.model.InviteScreenUiModel
import io.reactivex.Single
import insight.remote.FeedbackApi

class InviteScreenUseCase(private val repository: FeedbackApi) {
    fun getInviteScreenData(): Single<InviteScreenUiModel> {
        return repository.fetchFeedbackOptions().map { converToUiModel(it) }
    }

    private fun converToUiModel(data: BuddyInviteScreenResponse): InviteScreenUiModel {
        // Each card and feature keeps its position, so the UI order follows the response, and
        // empty lists map to empty lists.
        return InviteScreenUiModel(
            data.cardConfig.map { CardConfigInfo(it.title, it.subtitle, it.deepLink) },
            data.features.map { FeatureIcon(it.imageUrl, it.message) },
            data.userPlanType
        )
    }

}
