/*
 * Gson model reading suggestion strings from the JSON "bubbles" array.
 */
package app.chat.models

import com.google.gson.annotations.SerializedName

data class PromptSuggestionsResponseDto(
    @SerializedName(value = "bubbles")
    val suggestions: List<String>?,
)
