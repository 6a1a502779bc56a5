/*
 * Builds the follow-up checkbox screen once a rating is chosen, picking a low or high layout from
 * the rating and marking the ticked options. It falls back to TypeOneUi in the same way as the
 * first-screen overload.
 */
package rating.ui2

import com.obvivio.base.utils.CrashReporter
import com.obvivio.rating.data.model.RatingRemoteResponse
import feedback.model.Option as FeedbackOption
import rating.res.RatingLayout
import rating.ui.RatingUiModel

fun toRatingScreenState(
    response: RatingRemoteResponse,
    selectedRatingIndex: Int,
    selectedOptions: List<FeedbackOption>,
    feedbackFieldNotEmpty: Boolean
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

    // Ratings of three stars or fewer get the low-rating layout
    val layout = if ((selectedRatingIndex + 1) <= 3) {
        RatingLayout.lowRating
    } else {
        RatingLayout.highRating
    }

    val title = question.title
    val subtitle = question.subtitle.orEmpty()
    // Options are matched by id only, so a selected copy whose other fields differ still checks
    // the option; all options are kept, not just the first five.
    val featuresList = options.map { option ->
        if (selectedOptions.any { it.id == option.id }) {
            option.copy(isSelected = true)
        } else {
            option.copy(isSelected = false)
        }
    }

    // Submit is enabled when at least one option is checked or the feedback field has text.
    val buttonEnabled = if (selectedOptions.isEmpty() && !feedbackFieldNotEmpty) {
        false
    } else {
        true
    }
    return RatingUiModel.CheckBoxUi(
        ratingLayout = layout,
        title = title,
        subtitle = subtitle,
        featuresList = featuresList,
        isButtonEnabled = buttonEnabled,
        buttonTitle = "Submit"
    )
}
