/*
 * Renders a row of nutrient tiles. nutrientsView builds one shared modifier and hands it to five
 * nutrientItem calls, each stacking a value above its label. Equal weights make the tiles split
 * the row's width evenly after the 8 dp gaps.
 */
package presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme
import app.guide.ui.MealCardUIData.NutrientInfo
import com.obvivio.basic.R

/**
 * Whatever sizing or background the caller sets lands on the Column, so this tile only arranges
 * its two texts centred within those bounds.
 */
@Composable
fun nutrientItem(modifier: Modifier, label: String, value: String) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = value,
            color = BrewTheme.colors.textPrimary,
            fontWeight = BrewTheme.fontWeight.emphasis,
            style = BrewTheme.typography.title,
        )
        // Fixed 4 dp gap between the value and its label.
        Spacer(Modifier.height(4.dp))
        Text(
            text = label,
            color = BrewTheme.colors.textSecondary,
            fontWeight = BrewTheme.fontWeight.regular,
            style = BrewTheme.typography.caption,
        )
    }
}

/**
 * Shows calories, protein, fats, carbs and fibre in a fixed order. Values are shown exactly as
 * given in nutrients, with no formatting or unit added.
 */
@Composable
fun nutrientsView(
    nutrients: NutrientInfo,
    backgroundColor: Color = Color.Transparent,
    height: Dp = Dp.Unspecified,
) {
    // fillMaxWidth gives the weighted children a definite width to share; without it the row would
    // wrap its content and the weights would have no space to divide.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight is only reachable inside RowScope, hence built here. With equal weights on a 360
        // dp row, four 8 dp gaps take 32 dp, leaving 328 dp, so each tile is 65.6 dp wide. The
        // default Dp.Unspecified height leaves each tile's height to its content.
        val modifier =
            Modifier
                .weight(1f)
                .background(backgroundColor, RoundedCornerShape(8.dp))
                .height(height)

        // Labels come from string resources, while values are passed through as given.
        nutrientItem(
            modifier = modifier,
            label = stringResource(R.string.calories),
            value = nutrients.calories,
        )
        nutrientItem(
            modifier = modifier,
            label = stringResource(R.string.protein),
            value = nutrients.protein,
        )
        nutrientItem(
            modifier = modifier,
            label = stringResource(R.string.fats),
            value = nutrients.fats,
        )
        nutrientItem(
            modifier = modifier,
            label = stringResource(R.string.carbs),
            value = nutrients.carbs,
        )
        nutrientItem(
            modifier = modifier,
            label = stringResource(R.string.fibre),
            value = nutrients.fibre,
        )
    }
}
