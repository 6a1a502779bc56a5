package app.config7

import ed.c

/**
 * The request names the config keys to fetch, sent under the JSON field key_names.
 */
data class AppConfigPostBody(
        @c("key_names")
        val keyNames: List<String>
)
