package snap.explore.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import kotlinx.collections.immutable.ImmutableList

/**
 * The explore feed's filter chips (written from its caller, DalleRiaContentMain's sticky header):
 * one chip a filter in a horizontal row, the selected ones filled in the accent colour; a tap hands
 * the chip back to the caller, which loads the feed for its label.
 */
@Composable
fun DalleRiaFiltersSection(
    chips: ImmutableList<DalleRiaFilterItemUiModel>,
    onChipClick: (DalleRiaFilterItemUiModel) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyRow(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(chips) { chip ->
            val shape = BrewTheme.shapes.chip
            text(
                text = chip.label,
                modifier = Modifier
                    .clip(shape)
                    .background(if (chip.isSelected) AppColors.accent else BrewTheme.colors.background, shape)
                    .border(1.dp, if (chip.isSelected) AppColors.accent else AppColors.border, shape)
                    .clickable { onChipClick(chip) }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                style = BrewTheme.typography.body,
                color = if (chip.isSelected) BrewTheme.colors.onPrimary else BrewTheme.colors.textPrimary,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
