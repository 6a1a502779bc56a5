package app.chat.models

import com.google.gson.annotations.SerializedName as c

/**
 * Suggestions are read from the "bubbles" key and are null when it is missing.
 */
data class PromptSuggestionsResponseDto(
    @c(value = "bubbles")
    val suggestions: List<String>?,
)
