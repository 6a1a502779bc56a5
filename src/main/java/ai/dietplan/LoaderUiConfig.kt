/*
 * Gson model of loader settings: a fill time in seconds and a list of title and subtitle messages,
 * all nullable.
 */
package ai.dietplan

import com.google.gson.annotations.SerializedName

data class LoaderUiConfig(
    @SerializedName("loader_fill_seconds")
    val loaderFillSeconds: Int?,
    @SerializedName("messages")
    val messages: List<Message>?
) {
    data class Message(
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("title")
        val title: String?
    )
}
