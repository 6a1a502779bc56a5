/*
 * Compose UI for showing the foods a user has picked, in two forms: a compact banner card and the
 * body of a sheet that lists every picked item. The banner branches on
 * `SelectedFoodInfo.totalCount`. Above one, the whole card is clickable and shows an expand icon.
 * At one or below, the card itself is not clickable and a delete button removes the single food.
 * The sheet draws a header with a close button, then either an empty-state text or one row per
 * `FoodItem`, each with its own delete button. No state is kept here; every click goes straight to
 * the caller's lambdas with the affected `FoodItem`.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.DeleteOutline
import androidx.compose.material.icons.rounded.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import theme.AppColors
import app.theme3.AppFonts

import com.obvivio.basic.R

import kl0.SelectedFoodInfo

import com.obvivio.base_compose.VerticalSpacer

import com.obvivio.basic.models.FoodItem

import n50.AppTypography
import n50.ElevationTokens
import n50.SizeTokens
import n50.Spacing

/**
 * `totalCount > 1` decides three things together: the padding, whether the card takes `onClick`,
 * and whether the trailing icon is an expand arrow or a delete button. For example, a count of 3
 * gives a clickable card with an arrow, and a count of 1 gives a plain card with a delete button.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SelectedFoodInfoBanner(
    data: SelectedFoodInfo,
    onDeleteClick: (FoodItem) -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Local composable so both Card branches share the same padding choice and content without
    // repeating them.
    @Composable
    fun Content() {
        // Multi-item rows get small padding on every side. The single-item row gets only start
        // padding horizontally plus large vertical padding, so nothing is added after the trailing
        // delete button.
        val padding = if (data.totalCount > 1) {
            Modifier.padding(Spacing.Small)
        } else {
            Modifier
                .padding(start = Spacing.Small)
                .padding(vertical = Spacing.Large)
        }
        SelectedFoodInfoBannerContent(
            data = data,
            onDeleteClick = onDeleteClick,
            modifier = Modifier
                .fillMaxWidth()
                .then(padding)
        )
    }

     // Only the first branch uses the `onClick` Card overload, which is the one that needs the
     // `ExperimentalMaterialApi` opt-in. In the other branch, taps on the card body do nothing,
     // and deletion happens only through the inner `IconButton`.
     if (data.totalCount > 1) {
        Card(
            onClick = onClick,
            modifier = modifier,
            shape = MaterialTheme.shapes.medium,
            elevation = ElevationTokens.Card
        ) {
            Content()
        }
    } else {
        Card(
            modifier = modifier,
            shape = MaterialTheme.shapes.medium,
            elevation = ElevationTokens.Card,
        ) {
            Content()
        }
    }
}

/**
 * Composable to render the content inside the SelectedFoodInfoBanner without showing in a banner
 */
@Composable
private fun SelectedFoodInfoBannerContent(
    data: SelectedFoodInfo,
    onDeleteClick: (FoodItem) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Spacing.Small)
    ) {
        Icon(
            imageVector = Icons.Rounded.CheckCircle,
            contentDescription = null,
            tint = AppColors.Success
        )
        // `weight(1f)` gives the text all the width left after the icons, so the trailing icon
        // always keeps its space. A long name is cut to one line with an ellipsis.
        Text(
            text = buildFoodNameText(data),
            fontFamily = AppFonts.Family,
            fontSize = AppTypography.Body,
            color = AppColors.TextPrimary,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // The expand icon is drawn only and has no click handler of its own; taps on it reach the
        // clickable Card from the banner. The delete button in the other branch passes `data.food`
        // to the caller.
        if (data.totalCount > 1) {
            Icon(
                imageVector = Icons.Rounded.ExpandMore,
                contentDescription = null,
                tint = AppColors.Secondary,
            )
        } else {
            IconButton(onClick = {
                onDeleteClick(data.food)
            }) {
                Icon(
                    imageVector = Icons.Rounded.DeleteOutline,
                    contentDescription = null,
                    tint = MaterialTheme.colors.primary,
                )
            }
        }
    }
}

/**
 * Header row, divider, optional empty message, then all items. Because the items sit in a plain
 * `Column` rather than a lazy list, every row is composed at once, whatever the length of the
 * list.
 */
@Composable
fun SelectedFoodsSheetContent(
    items: List<FoodItem>,
    onCloseClick: () -> Unit,
    onDeleteClick: (FoodItem) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Spacing.Small),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.Small)
                .padding(vertical = Spacing.Large)
        ) {
            Icon(
                imageVector = Icons.Rounded.CheckCircle,
                contentDescription = null,
                tint = AppColors.Success
            )
            Text(
                text = stringResource(R.string.selectedFoodsTitle),
                fontFamily = AppFonts.Family,
                fontSize = AppTypography.Title,
                color = AppColors.TextPrimary,
                modifier = Modifier.weight(1f)
            )
            IconButton(onClick = onCloseClick) {
                Icon(
                    imageVector = Icons.Rounded.Close,
                    contentDescription = null,
                    tint = MaterialTheme.colors.primary,
                )
            }
        }
        Divider()
        // With an empty list, this placeholder is the only body content; the `forEach` below draws
        // nothing, but both spacers are still added.
        if (items.isEmpty()) {
            Text(
                text = "Track Food to see",
                fontFamily = AppFonts.Family,
                fontSize = AppTypography.Body,
                color = AppColors.TextPrimary,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = SizeTokens.EmptyMinHeight)
                    .padding(start = Spacing.Small)
                    .wrapContentHeight()
            )
        }
        VerticalSpacer(
            height = Spacing.Large
        )


        // Each row's delete button captures its own `foodItem`, so the callback gets the exact
        // item tapped, even when names repeat.
        items.forEach { foodItem ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(Spacing.Small),
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = SizeTokens.SheetMinHeight)
                    .padding(horizontal = Spacing.Small)
            ) {
                // Up to three lines here, unlike the single line in the banner, so longer names
                // stay readable in the sheet.
                Text(
                    text = foodItem.name,
                    fontFamily = AppFonts.Family,
                    fontSize = AppTypography.Title,
                    color = AppColors.TextPrimary,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f)
                )
                IconButton(
                    onClick = { onDeleteClick(foodItem) },
                    modifier = Modifier
                ) {
                    Icon(
                        imageVector = Icons.Rounded.DeleteOutline,
                        contentDescription = null,
                        tint = MaterialTheme.colors.primary
                    )

                }
            }
        }
        VerticalSpacer(
            height = Spacing.Medium
        )
    }
}

@Composable
private fun buildFoodNameText(data: SelectedFoodInfo): String {
    return when {
        data.quantity > 0 && data.portion != null -> {
            stringResource(
                resId = R.string.foodNameWithPortionAndQuantity,
                data.food.name,
                data.portion,
                data.quantity
            )
        }

        data.portion != null -> {
            stringResource(
                resId = R.string.foodNameWithPortion,
                data.food.name,
                data.portion
            )
        }

        else -> {
            stringResource(
                resId = R.string.foodName,
                data.food.name
            )
        }
    }
}
