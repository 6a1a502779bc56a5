/*
 * Single GET endpoint whose full address comes from the caller through @Url and is resolved
 * against the adapter's base URL.
 */
package app.network.api

import app.onboarding6.FoodPickerSearchItem

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface SearchService {

    @GET
    fun search(@Url searchUrl: String): Single<Response<List<FoodPickerSearchItem>>>

}
