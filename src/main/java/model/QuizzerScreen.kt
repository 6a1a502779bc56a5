package model

import androidx.compose.ui.graphics.Color

/**
 * The engagement hooks sheet's pages (EngagementHooksSheetActivity, EngagementHooksMainContent):
 * the questions in order, the last one the closing page that carries the final cards
 * (EngagementHooksUtils builds it from the fenlalio questions and the final screen).
 */
data class QuizzerScreen(val questions: List<Question>) {

    /**
     * One page: [text] is the question itself (its description, the large line), [subtext] the small
     * line above it (its title). A question page has [options]; the closing page has
     * [finalOptions] and no options.
     */
    class Question(
        val id: Int,
        val variantId: Int,
        private val text: String,
        private val subtext: String,
        private val imageUrl: String,
        val options: List<Option>?,
        val finalOptions: List<FinalOption>?,
    ) {
        fun title(): String = subtext

        fun description(): String = text

        fun imageUrl(): String = imageUrl
    }

    /** An answer button: its text, icon and colours. */
    class Option(
        val id: Int,
        val text: String,
        private val iconUrl: String,
        private val backgroundColor: Color,
        private val textColor: Color,
    ) {
        fun iconUrl(): String = iconUrl

        fun label(): String = text

        fun labelColor(): Color = textColor

        fun backgroundColor(): Color = backgroundColor
    }

    /** What a tap opens: the app's deep link or web address. */
    open class Cta(val actionUrl: String)

    /** A card of the closing page; a tap opens its deep link. */
    class FinalOption(
        val id: Int,
        private val title: String,
        private val subText: String,
        private val iconUrl: String,
        deepLink: String,
    ) : Cta(deepLink) {
        fun title(): String = title

        fun subtitle(): String = subText

        fun imageUrl(): String = iconUrl
    }
}
