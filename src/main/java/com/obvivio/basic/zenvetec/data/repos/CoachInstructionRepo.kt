/*
 * Creates a Retrofit service for CoachInstructionApi from the authorized adapter, once per repo.
 * It returns the coach-instruction request as an RxJava Single, with no scheduling or caching.
 */
package com.obvivio.basic.zenvetec.data.repos

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.zenvetec.data.models.CoachInstructionResponse
import com.obvivio.basic.zenvetec.data.sources.CoachInstructionApi
import io.reactivex.Single

internal class CoachInstructionRepo {
    private val api = BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(
        CoachInstructionApi::class.java
    )


    fun getCoachInstruction(): Single<CoachInstructionResponse> {
        return api.getCoachInstruction()
    }
}
