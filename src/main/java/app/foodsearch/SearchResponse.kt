/*
 * Gson-mapped wrapper that holds the list read from the "results" JSON key.
 */
package app.foodsearch

import com.google.gson.annotations.SerializedName

class SearchResponse {
    @SerializedName("results")
    lateinit var results: List<SearchResult>
        private set
}
