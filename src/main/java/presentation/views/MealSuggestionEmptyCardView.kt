/*
 * Draws a full-width rounded card for the meal-suggestion empty case, built from the
 * mealSuggestionEmpty resources. It stacks, in order, an illustration, a bold centered title, a
 * centered secondary message, a separator and a generate button aligned to the right. The card
 * keeps no state of its own. Its only interaction is the button, which hands clicks to the
 * caller's onGenerateClick.
 */
package presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme

@Composable
fun MealSuggestionEmptyCardView(onGenerateClick: () -> Unit) {
    // The background is applied before the padding, so the 16 dp inset falls inside the rounded
    // card instead of around it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(BrewColorPalette.cardBackground, RoundedCornerShape(16.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The null contentDescription keeps this image out of accessibility services, so it is
        // treated as decoration.
        Image(
            painter = painterResource(R.drawable.mealSuggestionEmpty),
            contentDescription = null,
            modifier = Modifier.size(144.dp),
        )
        Spacer(modifier = Modifier.height(24.dp))

        // The extra 24 dp of horizontal padding makes the title wrap in a narrower column than the
        // message below, which spans the card's full inner width.
        Text(
            text = stringResource(R.string.mealSuggestionEmptyTitle),
            style = BrewTheme.typography.titleStyle.copy(fontWeight = FontWeight.Bold),
            textAlign = TextAlign.Center,
            color = BrewTheme.colors.textPrimary,
            modifier = Modifier.padding(horizontal = 24.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.mealSuggestionEmptyMessage),
            style = BrewTheme.typography.bodyStyle.copy(fontWeight = FontWeight.Medium),
            textAlign = TextAlign.Center,
            color = BrewTheme.colors.textSecondary
        )
        Spacer(modifier = Modifier.height(24.dp))
        // There is 24 dp of space above the separator but only 16 dp below it.
        SeparatorView()
        Spacer(modifier = Modifier.height(16.dp))

        // align(Alignment.End) uses the Column's scope to push this row to the right edge. Every
        // other child stays centered under the Column's horizontalAlignment.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.align(Alignment.End),
            verticalAlignment = Alignment.Top
        ) {
            // The callback is passed straight through, so each click invokes onGenerateClick
            // directly.
            RoundedButton(
                text = stringResource(R.string.generate),
                onClick = onGenerateClick,
            )
        }
    }
}
