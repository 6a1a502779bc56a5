package com.obvivio.diydietplanob.data.api

import com.obvivio.base.utils.BaseApiUtils
import io.reactivex.z_2
import retrofit2.Response
import x60.FoodPickerService
import com.obvivio.basic.models.FoodSearchResult

class FoodPickerSearchApi {

    private val apiService: FoodPickerService by lazy {
        // Created on first search and reused by every later search from this instance.
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(FoodPickerService::class.java)
    }

    /**
     * Fetches query-based search results.
     *
     * @param searchUrl - Raw url with query parameters.
     *
     * @return [z_2] that will emit a [Response] with a list of [FoodSearchResult] objects.
     */
    fun searchFood(
        searchUrl: String,
    ): z_2<Response<List<FoodSearchResult>>> {
        // The caller builds the full URL with its query parameters; the Response wrapper keeps the
        // HTTP status visible.
        return apiService.searchFood(searchUrl)
    }

}
