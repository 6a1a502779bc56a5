package app.network.api

import app.onboarding6.PagedItems

import com.google.gson.JsonObject
import com.obvivio.base.rest.ApiUrls2
import com.obvivio.base.utils.BaseApiUtils

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Builds a new authorized Retrofit adapter and service on each call, with the base URL set to the
 * very base URL.
 */
class UrlPostClient {
    fun postForSingle(url: String, jsonObject: JsonObject): Single<PagedItems> {
        // The url string goes to @Url, and Retrofit resolves @Url against the very base URL.
        return BaseApiUtils
            .getAuthorizedRetrofitAdapter(ApiUrls2.getVeryBaseUrl())
            .create(UrlPostService::class.java)
            .postForSingle(url, jsonObject)
    }

    fun postForCompletable(url: String, body: JsonObject): Completable {
        return BaseApiUtils
            .getAuthorizedRetrofitAdapter(ApiUrls2.getVeryBaseUrl())
            .create(UrlPostService::class.java)
            .postForCompletable(url, body)
    }
}
