/*
 * Models each screen state as a closed set of variants that all carry a title; only the
 * suggestions and error variants add data.
 */
package presentation.views

import app.guide.ui.MealSuggestionUIData
import kotlinx.collections.immutable.ImmutableList

sealed class ContentState(open val title: String) {

    data class LoadingState(override val title: String) : ContentState(title)

    data class SuggestionsState(
        override val title: String,
        val reasonId: String,
        val suggestions: ImmutableList<MealSuggestionUIData>,
        val showOptionsView: Boolean
    ) : ContentState(title)

    /**
     * A null reasonId is allowed here, unlike in SuggestionsState, and canRetry says whether a
     * retry should be offered.
     */
    data class ErrorState(
        override val title: String,
        val canRetry: Boolean,
        val reasonId: String?,
    ) : ContentState(title)

    data class EmptyState(override val title: String) : ContentState(title)

    data class LimitReachedState(override val title: String) : ContentState(title)
}
