/*
 * Builds the first rating screen from a remote question and its options and marks options up to
 * the selected one. A missing question or an empty option list is logged and falls back to
 * TypeOneUi; otherwise the result is a RatingUi with a Next button.
 */
package rating.ui2

import com.obvivio.base.utils.CrashReporter
import com.obvivio.rating.data.model.RatingRemoteResponse
import feedback.model.Option as FeedbackOption
import rating.ui.RatingUiModel

fun toRatingScreenState(
    response: RatingRemoteResponse,
    selectedOption: Pair<FeedbackOption?, Int>?
): RatingUiModel {
    val question = response.question
    val options = response.options

    if (question == null) {
        CrashReporter.logNonFatal("convertResponseToRatingScreenState question is null")
        return RatingUiModel.TypeOneUi
    }

    if (options.isNullOrEmpty()) {
        CrashReporter.logNonFatal("convertResponseToRatingScreenState options is null or empty")
        return RatingUiModel.TypeOneUi
    }

    val title = question.title
    val subtitle = question.subtitle.orEmpty()
    val emojis = mutableListOf<FeedbackOption>()
    // Only the first five options are shown. Each option at or below the selected index is marked,
    // so selecting index 2 marks 0, 1 and 2 like filled stars, and a null selection marks none.
    options.take(5).forEachIndexed { index, feedbackOption ->
        if (selectedOption == null) {
            emojis.add(feedbackOption.copy(isSelected = false))
        } else {
            if (index <= selectedOption.second) {
                emojis.add(feedbackOption.copy(isSelected = true))
            } else {
                emojis.add(feedbackOption.copy(isSelected = false))
            }
        }
    }

    val selectedSubText = selectedOption?.first?.subtext
    // Next stays disabled until an option is selected, and the sub text comes from that selected
    // option.
    val nextEnabled = selectedOption != null

    return RatingUiModel.RatingUi(
        title = title,
        subtitle = subtitle,
        emojis = emojis,
        selectedSubText = selectedSubText,
        isNextButtonEnabled = nextEnabled,
        nextButtonTitle = "Next"
    )
}
