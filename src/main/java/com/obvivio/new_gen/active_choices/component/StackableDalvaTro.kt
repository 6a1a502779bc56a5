/*
 * Renders a wrapping group of tappable chips, one per DalvaTroItem, each showing an optional icon
 * and a one-line name. StackableDalvaTro lays the items out in a FlowRow and hands each item's
 * choice, its label as the item key and the shared group key to DalvaTroButton. DalvaTroButton
 * forwards these values to the ClickListener on tap, turning null values into empty strings first.
 */
package com.obvivio.new_gen.active_choices.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.obvivio.brew.Text
import ui.image.AsyncImageWithPlaceholder

import com.obvivio.brew.BrewTheme as AppTheme

import n50.AppDimens
import kd0.DietPlanRepository

import kotlinx.collections.immutable.ImmutableList

import n50.Spacing

import nd0.DalvaTro
import nd0.DalvaTroItem

import qd0.ClickListener

/**
 * A null dalvaTro still yields a clickable 40dp chip, with no icon and empty text.
 */
@Composable
private fun DalvaTroButton(
    dalvaTro: DalvaTro?,
    clickListener: ClickListener,
    modifier: Modifier = Modifier,
    itemKey: String = "",
    groupKey: String? = null,
) {
    // Clipping comes before background and clickable, so the fill and the click ripple both follow
    // the theme's medium shape. Padding comes after clickable, so the padded area is part of the
    // touch target.
    Row(
        modifier =
            modifier
                .height(40.dp)
                .clip(AppTheme.shapes.medium)
                .background(AppTheme.colors.surface, shape = AppTheme.shapes.medium)
                .clickable {
                    // A null name or id is sent as "", so the listener sees a missing value and an
                    // empty one the same way.
                    clickListener.onDalvaTroClick(
                        dalvaTro?.name() ?: "",
                        dalvaTro?.id() ?: "",
                        itemKey,
                        groupKey,
                    )
                }.padding(horizontal = AppDimens.horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(Spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The empty placeholder shows nothing while the icon loads.
        dalvaTro?.icon()?.let { icon ->
            AsyncImageWithPlaceholder(
                model = icon,
                contentDescription = "icon",
                placeholder = {},
                modifier = Modifier.size(16.dp),
            )
        }

        // Because softWrap is off and maxLines is 1, long names end in an ellipsis instead of
        // growing past the fixed height.
        Text(
            text = dalvaTro?.name() ?: "",
            style =
                AppTheme.typography.body.copy(
                    fontSize = DietPlanRepository.fontFamily,
                ),
            color = AppTheme.colors.textPrimary,
            fontWeight = AppTheme.fonts.weight,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
    }
}

@Composable
fun StackableDalvaTro(
    dalvaTroList: ImmutableList<DalvaTroItem>,
    clickListener: ClickListener,
    groupKey: String?,
    modifier: Modifier = Modifier,
) {
    // Chips are 16dp apart within a line, and wrapped lines are 8dp apart.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Chips keep the list's order, and an item with a null label gets "" as its item key.
        dalvaTroList.forEach { item ->
            DalvaTroButton(
                dalvaTro = item.choice(),
                clickListener = clickListener,
                itemKey = item.label() ?: "",
                groupKey = groupKey,
            )
        }
    }
}
