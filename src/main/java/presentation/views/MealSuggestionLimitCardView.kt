/*
 * Shows a card built entirely from resources: an image, a bold centred title and a centred
 * secondary message, stacked from the top inside a rounded slate panel. It takes no parameters and
 * holds no state, so it renders the same on every call and changes only through its drawable and
 * string resources.
 */
package presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.basic.R

import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme

@Composable
fun MealSuggestionLimitCardView() {
    // Modifier order matters here: background comes before padding, so the rounded slate shape
    // covers the whole card and the 16dp padding sits inside it. defaultMinSize keeps the card at
    // least 285dp tall when the content is short, yet lets longer text grow it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 285.dp)
            .background(
                color = AppColors.buttonsUtilityBackGroundSlate,
                shape = RoundedCornerShape(16.dp)
            )
           .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it and read only the two texts.
        Image(
            painter = painterResource(R.drawable.mealSuggestionLimitImage),
            contentDescription = null
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The 24dp horizontal padding adds to the card's 16dp, so the centred title wraps 40dp in
        // from each edge of the panel.
        Text(
            text = stringResource(R.string.mealSuggestionLimitTitle),
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 0.dp),
            color = AppTheme.colors.white,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.heading.copy(fontWeight = FontWeight.Bold)
        )
        Spacer(modifier = Modifier.height(16.dp))

        // Medium weight and the secondary colour give the message less emphasis than the bold
        // white title above it.
        Text(
            text = stringResource(R.string.mealSuggestionLimitMessage),
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 0.dp),
            color = AppTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body.copy(fontWeight = FontWeight.Medium)
        )

    }
}
