/*
 * Fetches the npu_intro_config entry from the authorized v2 API as a Single.
 */
package com.obvivio.valbevel.data.repo

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single
import planmodel.DietPlanRepository
import planmodel.WeightEntry
import planapi.FaDataGroup
import planrepo.StatusModels

class NpuIntroRepoImpl : StatusModels{
    /**
     * The Retrofit service is built on first use and then reused, so no adapter is created until
     * getNpuIntroConfig runs.
     */
    private val apiServiceLazy = lazy { BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(FaDataGroup::class.java) }
    private val apiService: FaDataGroup
        get() = apiServiceLazy.value

    override fun getNpuIntroConfig(): Single<WeightEntry> {
        val request = DietPlanRepository(listOf("npu_intro_config"))
        return apiService.fetchNpuIntroConfig(request)
    }

    companion object

}
