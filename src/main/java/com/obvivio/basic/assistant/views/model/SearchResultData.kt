/*
 * Holds a list of search results read from JSON by Gson, each field filled from the key named in
 * its @SerializedName; the private setters leave a parsed object read-only to Kotlin callers.
 */
package com.obvivio.basic.assistant.views.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class SearchResultData : BaseVHData {

    @SerializedName("results")
    var searchResults: List<Result>? = null
        private set

    inner class Result {
        @SerializedName("htmlSnippet")
        var htmlSnippet: String? = null
            private set

        @SerializedName("link")
        var link: String? = null
            private set

        @SerializedName("thumbnail")
        var thumbnail: String? = null
            private set

        @SerializedName("title")
        var title: String? = null
            private set

        @SerializedName("analytics_payload")
        var analyticsPayload: JsonObject? = null
            private set

        @SerializedName("site_name")
        var siteName: String? = null
            private set
    }

}
