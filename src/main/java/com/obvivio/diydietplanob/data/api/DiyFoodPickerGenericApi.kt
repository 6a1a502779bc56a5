package com.obvivio.diydietplanob.data.api

import com.google.gson.JsonObject
import com.obvivio.base.rest.BaseApiUrls
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.diydietplanob.data.model.DiyFoodPickerResponse
import io.reactivex.Completable
import io.reactivex.Single

/**
 * API class for food picker operations with dynamic URLs.
 */
class DiyFoodPickerGenericApi {
    
    /**
     * Fetches food picker data from the specified URL.
     *
     * @param url The endpoint URL to call (relative to base URL)
     * @param jsonObject The request body
     * @return Single<DiyFoodPickerResponse> response from the API
     */
    fun fetchFoodPickerData(
        url: String,
        jsonObject: JsonObject
    ): Single<DiyFoodPickerResponse> {
        // A new authorized adapter is built on every call on the very base URL, so url must be
        // relative. The url goes to the service method, which resolves it against that base.
        return BaseApiUtils
            .getAuthorizedRetrofitAdapter(BaseApiUrls.getVeryBaseUrl())
            .create(DiyFoodPickerService::class.java)
            .fetchData(url, jsonObject)
    }
    
    /**
     * Sends food picker data to the specified URL.
     *
     * @param url The endpoint URL to call (relative to base URL)
     * @param body The request body
     * @return Completable indicating success or failure
     */
    fun saveFoodPickerData(
        url: String,
        body: JsonObject
    ): Completable {
        // Same per-call adapter setup as the fetch. Failures arrive through the Completable's
        // error path.
        return BaseApiUtils
            .getAuthorizedRetrofitAdapter(BaseApiUrls.getVeryBaseUrl())
            .create(DiyFoodPickerService::class.java)
            .saveData(url, body)
    }
}
