/*
 * Creates the CalneLorInfoObApi Retrofit service from the authorized adapter that BaseApiUtils
 * returns, without caching the result.
 */
package com.obvivio.basic.diy_coach_ob.data.di

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.diy_coach_ob.data.api.CalneLorInfoObApi

class CalneLorInfoObServiceModule {

    fun provideCalneLorInfoObApi(): CalneLorInfoObApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(CalneLorInfoObApi::class.java)
    }
}
