/*
 * Lazily creates one StatusModels Retrofit service from the authorized V3 adapter on first access.
 */
package com.obvivio.cyronor.data.source.remote

import api.StatusModels
import com.obvivio.base.utils.BaseApiUtils

object CallSchedulerAPI {
    val apiService: StatusModels by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV3().create(StatusModels::class.java)
    }
}
