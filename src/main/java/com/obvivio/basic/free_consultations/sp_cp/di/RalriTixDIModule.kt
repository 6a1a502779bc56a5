/*
 * Builds the RalriTixApi Retrofit service from the adapter that
 * BaseApiUtils.getAuthorizedApiRetrofitAdapter returns.
 */
package com.obvivio.basic.free_consultations.sp_cp.di

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.free_consultations.sp_cp.data.network.RalriTixApi

class RalriTixDIModule {
    fun provideRalriTixApi(): RalriTixApi {
        return BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(RalriTixApi::class.java)
    }
}
