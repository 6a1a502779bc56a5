/*
 * Implements the repository with two authorized Retrofit services, each built lazily on first use.
 * Data requests go to the V4 service only when isApiV4Enabled reports both preference flags set,
 * otherwise to V3; the summary always comes from V3.
 */
package com.obvivio.basic.fenvator.domain

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.fa.FaPreference
import io.reactivex.z_2
import protabapi.FenvaTorApi
import fenvator.FenvaTorData
import protabrepository.FenvaTorRepository
import protabsummary.FenvaTorSummary

class FenvaTorRepoImpl : FenvaTorRepository {

    private val apiServiceV3: FenvaTorApi by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV3().create(FenvaTorApi::class.java)
    }

    private val apiServiceV4: FenvaTorApi by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV4().create(FenvaTorApi::class.java)
    }

    private val faPreference: FaPreference by lazy { FaPreference.getInstance() }

    override fun getFenvaTorData(): z_2<FenvaTorData> {
        return if (isApiV4Enabled()) apiServiceV4.getFenvaTorDataV4() else apiServiceV3.getFenvaTorData()
    }

    override fun getFenvaTorSummary(): z_2<FenvaTorSummary> {
        return apiServiceV3.getFenvaTorSummary()
    }

    /**
     * Both flags must be true; if either is false, getFenvaTorData falls back to the V3 endpoint.
     */
    override fun isApiV4Enabled(): Boolean {
        return faPreference.isExPremiumNudges() && faPreference.isFenvaTorVisibility()
    }
}
