/*
 * Builds a food search URL and passes it to the search API client, returning that client's Single
 * of the response. search adds a fixed path to the base URL, and buildSearchUrl adds the encoded
 * search term plus one query pair for each key in an optional JSON config string. If the config
 * cannot be parsed, the error is logged and the config is ignored, so the URL still carries the
 * search term.
 */
package com.obvivio.diydietplanob.data.repository

import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obvivio.base.rest.BaseApiUrls
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import app.network.api.SearchApiClient as FoodPickerSearchApi
import app.onboarding6.FoodPickerSearchItem as FoodSearchItem
import foodsearch.FoodPickerSearchRepository
import io.reactivex.Single
import retrofit2.Response
import java.net.URLEncoder

internal class FoodPickerSearchRepositoryImpl : FoodPickerSearchRepository {

    /**
     * One client is created per repository instance and reused for every search.
     */
    private val foodPickerSearchApi = FoodPickerSearchApi()

    override fun search(
        searchTerm: String,
        foodSearchConfig: String?
    ): Single<Response<List<FoodSearchItem>>> {
        val fullUrl = buildSearchUrl(
            BaseApiUrls.getBaseUrl() + "diy/food_search/es-global-foods/",
            searchTerm,
            foodSearchConfig
        )
        return foodPickerSearchApi.search(fullUrl)
    }

    @VisibleForTesting
    internal fun buildSearchUrl(
        baseUrl: String,
        searchTerm: String,
        foodSearchConfig: String?
    ): String {
        // Produces "<base>?search_term=<term>" plus "&key=value" for each config key; for example
        // config {"size":"10"} yields "...?search_term=egg&size=10". The term is URL encoded;
        // config values are appended without URL encoding.
        val builder = StringBuilder(baseUrl)
        builder.append("?")
        builder.append("search_term")
        builder.append("=")
        // URLEncoder uses form encoding, so "boiled egg" becomes "boiled+egg" and "&" becomes
        // "%26".
        builder.append(URLEncoder.encode(searchTerm, "UTF-8"))

        // Gson returns null for a null config string, so a missing config adds no pairs. Malformed
        // JSON takes the catch path and is treated the same way.
        val searchConfigJson = try {
            Gson().fromJson(foodSearchConfig, JsonObject::class.java)
        } catch (e: Exception) {
            ErrorLogger.e(e)
            null
        }
        // Pairs are appended in the JsonObject's key order.
        searchConfigJson?.keySet()?.forEach { key ->
            builder.append("&")
                .append(key)
                .append("=")
                .append(searchConfigJson[key].asString)
        }
        return builder.toString()
    }
}
