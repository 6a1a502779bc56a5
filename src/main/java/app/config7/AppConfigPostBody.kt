/*
 * Gson-serialized body carrying a list of key names under the JSON field "key_names".
 */
package app.config7

import com.google.gson.annotations.SerializedName

data class AppConfigPostBody(
        @SerializedName("key_names")
        val keyNames: List<String>
)
