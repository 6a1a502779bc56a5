/*
 * Renders a feedback prompt as one full-width, rounded, fixed-height row, with the section's label
 * at the start and a like and a dislike icon at the end. The caller passes the FeedbackSection and
 * two callbacks. Tapping an icon hands back the matching like or dislike entry of that same
 * section, so the view keeps no state of its own. Null label, like and dislike values are all
 * accepted: the label and icon URLs fall back to empty strings, and a tap on an icon whose entry
 * is null does nothing.
 */
package nutrition.insight.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.dashboard.model.FeedbackCardModel.FeedbackSection
import app.dashboard.model.FeedbackCardModel.FeedbackSection.FeedbackDislike
import app.dashboard.model.FeedbackCardModel.FeedbackSection.FeedbackLike
import com.obvivio.brew.BrewTheme
import com.obvivio.base_compose.image.BaseAsyncImage
import com.obvivio.brew.AppText
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.LayoutSizes
import ui.sizes.SpacingSizes
import ui.theme.ThemeColors

@Composable
fun FeedbackView(
    feedback: FeedbackSection,
    onLikeFeedback: (FeedbackLike) -> Unit,
    onDislikeFeedback: (FeedbackDislike) -> Unit
) {
    // SpaceBetween pushes the two children to opposite ends, placing the label at the start and
    // the icon pair at the end.
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(ImageSizes.size56)
        .background(ThemeColors.colorJ, RoundedCornerShape(SpacingSizes.size16))
        .padding(GapSizes.size16),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppText(
            text = feedback.label?: "",
            color = ThemeColors.colorD,
            fontWeight = FontWeight.Medium,
            style = BrewTheme.typography.body
        )
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Modifier order matters here: size fixes the 24-unit box and clickable covers all of
            // it. The padding after clickable only insets the drawn image by 4, so the touch area
            // stays larger than the icon.
            BaseAsyncImage(url = feedback.like?.icon?:"",
                null,
                modifier = Modifier
                    .size(LayoutSizes.size24)
                    .clickable {
                        // The tap is ignored when the section has no like entry, because
                        // onLikeFeedback needs a non-null FeedbackLike.
                        feedback.like?.let {
                            onLikeFeedback(it)
                        }
                    }
                    .padding(GapSizes.size4),
                failure = FeedbackViewLambdas.iconLambda
            )

            Spacer(Modifier.width(GapSizes.size8))
            // Mirrors the like icon, using the dislike entry, the dislike callback and its own
            // failure content.
            BaseAsyncImage(url = feedback.dislike?.icon?:"",
                null,
                modifier = Modifier
                    .size(LayoutSizes.size24)
                    .clickable {
                        feedback.dislike?.let {
                            onDislikeFeedback(it)
                        }
                    }
                    .padding(GapSizes.size4),
                failure = FeedbackViewLambdas.altIconLambda
            )
        }

    }
}
