/*
 * Retrofit endpoint for place search; the text is sent as the query parameter.
 */
package com.obvivio.basic.locale

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface GeoLocationApiService {

    @GET("geo_location/search/")
    fun searchPlaces(@Query("query") query: String?): Single<PlaceSearchResults>
}
