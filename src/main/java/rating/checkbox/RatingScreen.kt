/*
 * Renders a rating prompt as a centred column: title, subtitle, a row of stars built from
 * ratingUi.emojis, a sub-text that animates in when one is present, then a divider and a next
 * button. The composable keeps no state of its own. The selected text and the button's enabled
 * flag are read from RatingUiModel.RatingUi, and clicks are passed straight out through
 * onRatingClick and onNextClick, so the caller must supply a new model for the screen to change.
 */
package rating.checkbox

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.rating.components.ClickableStar
import app.rating.components.CtaButton
import com.obvivio.rating.presentation.RatingSizes
import feedback.model.Option as FeedbackOption
import rating.ui.RatingUiModel
import app.theme3.AppFonts
import com.obvivio.base_compose.VerticalSpacer
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.StrokeWidths

/**
 * Stacks the clickable star above the option's content label, centred, with a size16 gap; the
 * star's click goes straight to onClick.
 */
@Composable
private fun RateStar(
    option: FeedbackOption,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .wrapContentSize(),
        verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ClickableStar(option, onClick)
        Text(
            text = option.content,
            color = MaterialTheme.colors.secondary,
            fontSize = FontSizes.fontSize14,
            fontFamily = AppFonts.regular(),
        )
    }
}

@Composable
internal fun RatingScreen(
    ratingUi: RatingUiModel.RatingUi,
    onRatingClick: (FeedbackOption, Int) -> Unit,
    onNextClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VerticalSpacer(GapSizes.size24)

            // widthIn caps the title at RatingSizes.maxWidth, so long text wraps into a centred
            // block instead of spanning the full row; the subtitle below does the same.
            Text(
                text = ratingUi.title,
                modifier = Modifier.widthIn(max = RatingSizes.maxWidth),
                color = MaterialTheme.colors.primary,
                fontSize = FontSizes.LargeFontSizes.fontSize20,
                fontFamily = AppFonts.medium(),
                textAlign = TextAlign.Center
            )

            VerticalSpacer(GapSizes.size24)

            Text(
                text = ratingUi.subtitle,
                modifier = Modifier.widthIn(max = RatingSizes.maxWidth),
                color = MaterialTheme.colors.primary,
                fontSize = FontSizes.fontSize14,
                fontFamily = AppFonts.regular(),
                textAlign = TextAlign.Center
            )

            VerticalSpacer(GapSizes.size24)

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(GapSizes.size16, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.Top
            ) {
                // Each star reports its option together with its position in emojis, so with three
                // options the middle star calls onRatingClick(option, 1).
                ratingUi.emojis.forEachIndexed { index, option ->
                    RateStar(
                        option = option,
                        onClick = { onRatingClick(option, index) }
                    )
                }
            }

            // Visibility follows whether selectedSubText is null; the local copy and the null
            // check let Text take a non-null String, and if the value turns null while the exit
            // animation runs, the block shows nothing.
            AnimatedVisibility(visible = ratingUi.selectedSubText != null) {
                val rateText = ratingUi.selectedSubText
                if (rateText != null) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        VerticalSpacer(GapSizes.size16)
                        Text(
                            text = rateText,
                            color = MaterialTheme.colors.secondary,
                            fontSize = FontSizes.fontSize14,
                            fontFamily = AppFonts.regular()
                        )
                    }
                }
            }
        }

        // The divider and the button sit outside the inner column, so they follow the outer column
        // and are not part of the animated block.
        VerticalSpacer(GapSizes.size16)

        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colors.secondary,
            thickness = StrokeWidths.sizeHalf
        )

        // Whether the button is enabled comes only from the model's isNextButtonEnabled flag.
        CtaButton(
            label = ratingUi.nextButtonTitle,
            enabled = ratingUi.isNextButtonEnabled,
            onClick = onNextClick,
            modifier = Modifier.padding(GapSizes.size16)
        )
    }
}
