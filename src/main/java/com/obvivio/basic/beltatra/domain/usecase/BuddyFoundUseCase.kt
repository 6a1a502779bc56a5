/*
 * Maps the insight fetched for a date into a buddy-found UI model holding the buddy's name and
 * picture.
 */
package com.obvivio.basic.beltatra.domain.usecase

import app.buddy.BuddyStatsResponse
import com.obvivio.basic.ObvivioApp
import insight.remote.DailyInsightApi
import invite.model.BuddyFoundUiModel
import io.reactivex.Single

class BuddyFoundUseCase (private val repository: DailyInsightApi) {
    fun getBuddyData(date:String): Single<BuddyFoundUiModel> {
        return repository.fetchInsight(date).map { convertToUiModel(it) }
    }
    private fun convertToUiModel(data: BuddyStatsResponse):BuddyFoundUiModel{
        // The user's picture is read from the app profile when the Single emits, not when
        // getBuddyData is called.
        return BuddyFoundUiModel(
            userPic = ObvivioApp.getInstance().profile.profilePic,
            buddyName = data.buddyName,
            buddyPic = data.buddyPic
        )
    }
}
