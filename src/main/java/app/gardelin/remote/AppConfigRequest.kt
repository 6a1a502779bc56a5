/*
 * Request body whose Gson field "key_names" defaults to a one-entry list.
 */
package app.gardelin.remote

class AppConfigRequest(
    @field:com.google.gson.annotations.SerializedName("key_names")
    private val keyNames: List<String> = listOf("highlight_config")
)
