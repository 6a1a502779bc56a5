package app.foodsearch

import com.google.gson.annotations.SerializedName as c

class SearchResponse {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    @c("results")
    lateinit var results: List<SearchResult>
        private set
}
