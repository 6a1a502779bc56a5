/*
 * Renders a headed list of meal health cards with Compose. MealHealthInfoSection shows a localized
 * heading, then a 16 dp gap, then one card per list element in list order. The private
 * MealHealthInfoItem draws each card and reads only nutrientName and description from a
 * MealHealthInfo. Colors and text styles all come from BrewTheme.
 */
package snap.explore.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.obvivio.basic.R


import com.obvivio.brew.BrewTheme

import kotlinx.collections.immutable.ImmutableList

@Composable
private fun MealHealthInfoItem(
    info: MealHealthInfo,
    modifier: Modifier = Modifier,
) {
    // The clip applies to the whole card, so the inner background is cut to 16 dp rounded corners,
    // and zero elevation keeps the card flat with no shadow.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp)),
        elevation = 0.dp,
    ) {
        // Background comes before padding in the modifier chain, so the card color also fills the
        // 16 dp padded margin.
        Column(
            modifier = Modifier
                .background(BrewTheme.colors.cardBackground)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null content description marks the star as decorative, and it shares the
                // accent tint with the nutrient name beside it.
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_star_glow),
                    contentDescription = null,
                    tint = BrewTheme.colors.accent,
                    modifier = Modifier.height(16.dp),
                )
                Text(
                    text = info.nutrientName,
                    style = BrewTheme.typography.cardTitle,
                    fontWeight = FontWeight.SemiBold,
                    color = BrewTheme.colors.accent,
                )
            }
            Text(
                text = info.description,
                style = BrewTheme.typography.body,
            )
        }
    }
}

@Composable
fun MealHealthInfoSection(
    items: ImmutableList<MealHealthInfo>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.mealHealthInfoHeading),
            style = BrewTheme.typography.sectionTitle,
            fontWeight = FontWeight.Medium,
            color = BrewTheme.colors.titleText,
        )
        // A fixed gap sits under the heading, and the cards below are spaced by the same 16 dp.
        Spacer(Modifier.height(16.dp))
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // An empty list still shows the heading and gap, just with no cards.
            items.forEach { item ->
                MealHealthInfoItem(item)
            }
        }
    }
}
