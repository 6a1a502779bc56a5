/*
 * Exposes the coach list and coach selection calls of WhatsappCoachService as RxJava types. Both
 * calls share one service instance, held in the companion object and created from the authorised
 * Retrofit adapter on first use.
 */
package com.obvivio.basic.intercom.whatsapp_flow.data.remote

import com.obvivio.base.utils.BaseApiUtils
import hs.CoachesResponse
import hs.SelectedCoach
import `is`.WhatsappCoachService
import io.reactivex.Completable
import io.reactivex.Single

class WhatsappCoachApi {

    companion object {
        private val apiService: WhatsappCoachService by lazy {
            BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(WhatsappCoachService::class.java)
        }

        private fun getApiService(): WhatsappCoachService = apiService

        fun fetchCoaches(): Single<CoachesResponse> {
            return getApiService().fetchCoaches()
        }

        fun selectCoach(selectedCoach: SelectedCoach): Completable {
            return getApiService().selectCoach(selectedCoach)
        }
    }
}
