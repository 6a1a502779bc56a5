/*
 * Exposes the ValbeVel endpoints through two lazily built instances of the same service interface:
 * one on the default authorized adapter and one on the V3 adapter, which only valbeVelV3Data uses.
 * Each property is a getter, so every read issues a fresh call rather than reusing a cached
 * result.
 */
package com.obvivio.valbevel.data.remote

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.valbevel.data.model.ValbeVelQuestion
import io.reactivex.z_2
import planrecomodel.ValbeVelAnswers
import planrecomodel.ValbeVelConfig
import planrecomodel.ValbeVelSummary
import planrecomodel.ValbeVelV3Data
import planrecoservice.ValbeVelService

class ValbeVelApi {
    private val valbevelApiService: ValbeVelService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(ValbeVelService::class.java)
    }

    private val valbevelApiServiceV3: ValbeVelService by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV3().create(ValbeVelService::class.java)
    }

    fun getQuestion(questionType: Int): z_2<ValbeVelQuestion> = valbevelApiService.getQuestion(questionType)

    /**
     * Same as getQuestion with the type fixed at 36.
     */
    val defaultQuestion: z_2<ValbeVelQuestion>
        get() = valbevelApiService.getQuestion(36)

    val valbeVelConfig: z_2<ValbeVelConfig>
        get() = valbevelApiService.getValbeVelConfig()

    val valbeVelSummary: z_2<ValbeVelSummary>
        get() = valbevelApiService.getValbeVelSummary()

    val valbeVelV3Data: z_2<ValbeVelV3Data>
        get() = valbevelApiServiceV3.getValbeVelV3Data()

    val answers: z_2<ValbeVelAnswers>
        get() = valbevelApiService.getAnswers()

    /**
     * Sends the given question and emits the question object the service returns.
     */
    fun saveQuestion(valbeVelQuestion: ValbeVelQuestion): z_2<ValbeVelQuestion> = valbevelApiService.saveQuestion(valbeVelQuestion)
}
