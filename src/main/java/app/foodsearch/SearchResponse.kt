package app.foodsearch

import ed.c

class SearchResponse {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    @c("results")
    lateinit var results: List<SearchResult>
        private set
}
