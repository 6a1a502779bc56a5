/*
 * Holds display data for a list of engagement questions. Each question carries optional answer
 * options and final options, and all of these collections are immutable lists.
 */
package engagement.hooks

import androidx.compose.ui.graphics.Color
import kotlinx.collections.immutable.ImmutableList

data class EngagementHooksUIModel(
    val questions: ImmutableList<Question>,
) {

    /**
     * Either option list may be null. Within a question, iconUrl is the only other nullable field.
     */
    data class Question(
        val questionId: Int,
        val variantId: Int,
        val title: String,
        val questionContent: String,
        val iconUrl: String?,
        val options: ImmutableList<Option>?,
        val finalOptions: ImmutableList<FinalOption>?
    )

    data class Option(
        val optionId: Int,
        val text: String,
        val iconUrl: String,
        val backgroundColor: Color,
        val textColor: Color
    )

    data class FinalOption(
        val optionId: Int,
        val text: String,
        val subText: String,
        val iconUrl: String,
        val deeplink: String
    )
}
