package app.config7

import com.google.gson.annotations.SerializedName as c

/**
 * The request names the config keys to fetch, sent under the JSON field key_names.
 */
data class AppConfigPostBody(
        @c("key_names")
        val keyNames: List<String>
)
