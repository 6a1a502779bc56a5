/*
 * Renders an ingredients block. IngredientsSection puts a zero-elevation Surface around
 * IngredientsContent, which stacks a title and a count line above a FlowRow. Inside it,
 * IngredientFlowRow walks the list in order and emits one IngredientRow per ingredient, with a
 * divider before each one after the first. IngredientRow shows a single ingredient as one
 * annotated text: its name, then a tinted bullet and quantity.
 */
package snap.explore.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.basic.R
import kotlinx.collections.immutable.ImmutableList

/**
 * Called only by IngredientFlowRow, which supplies the padding and flow-row weight through
 * modifier.
 */
@Composable
private fun IngredientRow(ingredient: Ingredient, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the column the Row's remaining width, so long text wraps inside it
        // instead of running past the edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // For name "Salt" and quantity "1 tsp" this yields "Salt  • 1 tsp": the appended
                // space and the bullet's leading space add up to two spaces.
                val annotatedText = buildAnnotatedString {
                    append(ingredient.name)
                    append(" ")
                    // Only the bullet and quantity take the primary colour; the name keeps the
                    // colour set on the Text below.
                    withStyle(
                        style = SpanStyle(
                            color = BrewTheme.colors.primary,
                            baselineShift = BaselineShift.None
                        )
                    ) {
                        append(" • ")
                        append(text = ingredient.quantity)
                    }
                }
                // Text past two lines is cut off.
                Text(
                    text = annotatedText,
                    color = BrewTheme.colors.onSurfaceVariant,
                    maxLines = 2,
                    style = BrewTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * The count is shown as given and is not checked against ingredients.size.
 */
@Composable
fun IngredientsSection(ingredients: ImmutableList<Ingredient>, count: Int, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier,
        elevation = 0.dp
    ) {
        IngredientsContent(count, ingredients)
    }
}

@Composable
private fun IngredientsContent(count: Int, ingredients: ImmutableList<Ingredient>) {
    // Sixteen dp above and below, and 24 dp between the header column and the flow row.
    Column(
        modifier = Modifier
            .background(color = BrewTheme.colors.surface)
            .padding(horizontal = 0.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.ingredientsTitle),
                color = BrewTheme.colors.onSurface,
                fontWeight = FontWeight.Medium,
                style = BrewTheme.typography.titleMedium
            )
            // count fills the format argument of the ingredientsCount string.
            Text(
                text = stringResource(R.string.ingredientsCount, count),
                color = BrewTheme.colors.primary,
                style = BrewTheme.typography.bodyMedium
            )
        }
        FlowRow {
            IngredientFlowRow(ingredients)
        }
    }
}

/**
 * Declared on FlowRowScope because the align and weight modifiers it uses come from that scope.
 */
@Composable
private fun FlowRowScope.IngredientFlowRow(ingredients: ImmutableList<Ingredient>) {
    ingredients.forEachIndexed { index, ingredient ->
        if (index != 0) {
            Divider(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 6.dp)
                    .align(Alignment.CenterVertically)
                    .fillMaxWidth(),
                color = BrewColorPalette.palette21
            )
        }
        // fill = false lets a row take up to its weighted share of the line without being
        // stretched to fill it.
        IngredientRow(
            ingredient = ingredient,
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 12.dp)
                .weight(1f, fill = false)
        )
    }
}
