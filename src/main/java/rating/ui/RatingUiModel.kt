package rating.ui

import feedback.model.Option
import rating.res.RatingLayout

/**
 * What the rating sheet shows: loading (TypeZeroUi), the error with its retry (TypeOneUi), the
 * thank-you (TypeTwoUi), the star step (RatingUi) or the checkbox step (CheckBoxUi).
 */
sealed class RatingUiModel {
    object TypeZeroUi : RatingUiModel()

    object TypeOneUi : RatingUiModel()

    object TypeTwoUi : RatingUiModel()

    /** The star step: the options shown as stars, the chosen one's sub text, and the Next button. */
    data class RatingUi(
        val title: String,
        val subtitle: String,
        val emojis: List<Option>,
        val selectedSubText: String?,
        val isNextButtonEnabled: Boolean,
        val nextButtonTitle: String,
    ) : RatingUiModel()

    /** The checkbox step: the low- or high-rating layout, the ticked options and the Submit button. */
    data class CheckBoxUi(
        val ratingLayout: RatingLayout,
        val title: String,
        val subtitle: String,
        val featuresList: List<Option>,
        val isButtonEnabled: Boolean,
        val buttonTitle: String,
    ) : RatingUiModel()
}
