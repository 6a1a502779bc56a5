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
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme

/**
 * The carousel's last page after the suggestions: the user either asks for suggestions for the
 * reason already chosen or goes back to edit the reason. Same card frame as the other suggestion
 * cards.
 */
@Composable
fun MealSuggestionOptions(
    onCustomReasonClick: () -> Unit,
    onEditReasonClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 390.dp)
            .background(
                color = BrewColorPalette.palette11,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.mealSuggestionOptionsTitle),
            color = BrewTheme.colors.textPrimary,
            style = BrewTheme.typography.titleMedium.copy(
                fontWeight = FontWeight.Bold
            ),
        )
        Spacer(Modifier.weight(1f))
        SeparatorView()
        Spacer(Modifier.height(16.dp))
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.End,
            modifier = Modifier.align(Alignment.End),
        ) {
            RoundedButton(
                text = stringResource(id = R.string.mealSuggestionCustomReason),
                onClick = onCustomReasonClick,
            )
            RoundedButton(
                text = stringResource(id = R.string.editReason),
                onClick = onEditReasonClick,
            )
        }
    }
}
