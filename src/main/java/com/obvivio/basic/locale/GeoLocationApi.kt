/*
 * Exposes place search as a static call backed by one lazily created instance, whose Retrofit
 * service is built from the authorized adapter on first use.
 */
package com.obvivio.basic.locale

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.Single

class GeoLocationApi {
    private val apiService: GeoLocationApiService =
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(GeoLocationApiService::class.java)

    companion object {

        private val instance: Lazy<GeoLocationApi> = lazy { GeoLocationApi() }

        @JvmStatic
        fun searchPlaces(query: String): Single<PlaceSearchResults> = instance.value.apiService.searchPlaces(query)
    }
}
