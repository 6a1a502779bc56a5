/*
 * Gson model for an action with button text, question text, a text colour and a raw JSON context.
 * Its equals and hashCode compare only the two texts and the context, and CompleteMealSuggestion's
 * equality relies on that rule.
 */
package com.obvivio.basic.assistant.views.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

class Action {
    @SerializedName("button_text")
    var buttonText: String? = null
        private set

    @SerializedName("question_text")
    var questionText: String? = null
        private set

    /**
     * Private, with no getter, and left out of equals and hashCode, so two actions that differ
     * only in colour compare equal.
     */
    @SerializedName("button_text_color")
    private var buttonTextColor: String? = null

    @SerializedName("context")
    var context: JsonElement? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val action = other as Action

        // Both null counts as a match, and exactly one null counts as a mismatch.
        if (if (buttonText != null) buttonText != action.buttonText else action.buttonText != null)
            return false
        if (if (questionText != null)
                    questionText != action.questionText
                else
                    action.questionText != null) return false
        return if (context != null) context == action.context else action.context == null
    }

    override fun hashCode(): Int {
        var result: Int = buttonText?.hashCode() ?: 0
        result = 31 * result + (questionText?.hashCode() ?: 0)
        result = 31 * result + (context?.hashCode() ?: 0)
        return result
    }
}
