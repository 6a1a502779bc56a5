/*
 * Renders one meal suggestion as a rounded card with a numbered heading, an image stack, tags, a
 * summary with calories, a separator and an action button. All content comes from the
 * MealSuggestionUIData passed in, and the button passes taps to onClick. The card has a minimum
 * height, and a weighted inner column takes up any spare height so the separator and button stay
 * at the bottom.
 */
package presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import app.guide.ui.MealSuggestionUIData
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme

@Composable
fun MealSuggestionCardView(
    data: MealSuggestionUIData,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(16.dp)
    // The shape is used only for drawing the background, and padding is applied after it, so the
    // 16dp inset sits inside the coloured area. The card grows beyond 390dp when its content needs
    // more room.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 390.dp)
            .background(
                color = BrewColorPalette.palette11,
                shape = shape
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "#${data.number}",
            modifier = Modifier.fillMaxWidth(),
            color = BrewColorPalette.palette22,
            style = BrewTheme.typography.heading3.copy(
                fontWeight = FontWeight.Bold
            )
        )
        Spacer(Modifier.height(8.dp))
        MealImageStackView(
            images = data.images,
            size = 68.dp,
        )
        Spacer(Modifier.height(8.dp))
        MealTagsView(data.tags)
        Spacer(Modifier.height(16.dp))
        // weight(1f) gives this column whatever height the fixed-size children leave over. When
        // the card is held at its 390dp minimum and the other content is shorter, this block fills
        // the gap and pushes the separator and button down.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f)
        ) {
            // The explicit fontWeight argument overrides any weight set in the paragraph3 style.
            // Summaries longer than two lines are cut off with an ellipsis.
            Text(
                text = data.summary,
                color = BrewTheme.colors.textPrimary,
                style = BrewTheme.typography.paragraph3,
                fontWeight = BrewTheme.fontWeight.semiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.height(8.dp))
            // data.calorie is passed as the format argument of the calorie string resource, so the
            // unit and wording come from the localized text.
            Text(
                text = stringResource(R.string.CALORIES_FORMAT, data.calorie),
                color = BrewTheme.colors.textPrimary,
                style = BrewTheme.typography.paragraph3.copy(
                    fontWeight = FontWeight.SemiBold
                ),
            )
        }

        Spacer(Modifier.height(24.dp))
        SeparatorView()
        Spacer(Modifier.height(16.dp))
        RoundedButton(
            text = stringResource(id = R.string.MEAL_SUGGESTION_ACTION),
            onClick = onClick,
            modifier = Modifier.align(Alignment.End)
        )
    }
}
