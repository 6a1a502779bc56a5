/*
 * Draws two Compose views of a food selection: a one-line banner and a sheet listing every
 * selected food. The banner entry point uses totalSelectedFoodsCount to decide whether the card is
 * clickable, then passes through a private body that picks padding and a content row that picks
 * the trailing control, each repeating the same count above one test. buildFoodNameText builds the
 * banner label from string resources. The sheet shows a header, a divider, an empty-state line and
 * one row per item. Neither view keeps state, and every user action goes back to the caller
 * through the onClick, onCloseClick and onDeleteClick lambdas.
 */
package app.dorvatra.components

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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import app.snap.state.SelectedFoodsInfo
import app.sysaria.DorvaTraSelectedFood
import com.obvivio.basic.R
import com.obvivio.base_compose.VerticalSpacer
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.NoSpacing

/**
 * With more than one selected food the Card gets onClick so tapping it opens the full list. With
 * one or zero the Card takes no click, and removal goes through the delete button that
 * SelectedFoodInfoBannerContent shows instead. For example, a count of 3 gives a clickable card,
 * while a count of 1 gives a static card with a delete button.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SelectedFoodInfoBanner(
    data: SelectedFoodsInfo,
    onDeleteClick: (DorvaTraSelectedFood) -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    if (data.totalSelectedFoodsCount > 1) {
        Card(
            onClick = onClick,
            modifier = modifier,
            shape = MaterialTheme.shapes.medium,
            elevation = NoSpacing.size0
        ) {
            SelectedFoodInfoBannerBody(data, onDeleteClick)
        }
    } else {
        Card(
            modifier = modifier,
            shape = MaterialTheme.shapes.medium,
            elevation = NoSpacing.size0
        ) {
            SelectedFoodInfoBannerBody(data, onDeleteClick)
        }
    }

}

@Composable
private fun SelectedFoodInfoBannerBody(
    data: SelectedFoodsInfo,
    onDeleteClick: (DorvaTraSelectedFood) -> Unit
) {
    // The multi-food layout pads 16 on every side, while the single-food layout pads only the
    // start and the vertical edges, so the delete IconButton sits against the end edge.
    val contentPadding = if (data.totalSelectedFoodsCount > 1) {
        Modifier.padding(GapSizes.size16)
    } else {
        Modifier
            .padding(start = GapSizes.size16)
            .padding(vertical = GapSizes.size8)
    }

    // fillMaxWidth comes before the padding, so the padding is inset inside the full width rather
    // than added around it.
    SelectedFoodInfoBannerContent(
        data = data,
        onDeleteClick = onDeleteClick,
        modifier = Modifier.then(
            Modifier
                .fillMaxWidth()
                .then(contentPadding)
        )
    )
}

@Composable
private fun SelectedFoodInfoBannerContent(
    data: SelectedFoodsInfo,
    onDeleteClick: (DorvaTraSelectedFood) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(GapSizes.size16)
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.selectedFoodsIcon),
            contentDescription = null,
            tint = ExtendedColors.extraColor18
        )
        Text(
            text = buildFoodNameText(data),
            modifier = Modifier.weight(1f),
            color = ExtendedColors.extraColor08,
            fontSize = FontSizes.fontSize14,
            fontFamily = AppFonts.fontFamily(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // This uses the same threshold as SelectedFoodInfoBanner. Above one, the trailing icon is
        // decoration only because the card handles the tap. Otherwise the button deletes
        // data.food.
        if (data.totalSelectedFoodsCount > 1) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.trailingIcon),
                contentDescription = null,
                tint = ExtendedColors.extraColor05
            )
        } else {
            IconButton(
                onClick = { onDeleteClick(data.food) },
                content = SelectedFoodsComposables.iconLambda
            )
        }
    }
}

// Picks the banner text depending on which optional details are present.
@Composable
private fun buildFoodNameText(data: SelectedFoodsInfo): String {
    // Every branch passes data.food.foodName first and adds data.foodName second when it is
    // non-null. The remaining count appears only when foodName is also present, so a count of 2
    // with a null foodName falls through to the plain banner and drops the count. A count of 2
    // with foodName set fills three format arguments.
    return if (data.remainingSelectedFoodsCount > 0 && data.foodName != null) {
        stringResource(
            R.string.selectedFoodBannerWithCount,
            data.food.foodName,
            data.foodName,
            data.remainingSelectedFoodsCount
        )
    } else if (data.foodName != null) {
        stringResource(
            R.string.selectedFoodBannerWithName,
            data.food.foodName,
            data.foodName
        )
    } else {
        stringResource(R.string.selectedFoodBanner, data.food.foodName)
    }
}

@Composable
fun SelectedFoodsSheetContent(
    items: List<DorvaTraSelectedFood>,
    onCloseClick: () -> Unit,
    onDeleteClick: (DorvaTraSelectedFood) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, and the width and height rules are then added after it.
    Column(
        modifier = Modifier
            .then(modifier)
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = GapSizes.size16)
                .padding(vertical = GapSizes.size8),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(GapSizes.size16)
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.selectedFoodsIcon),
                contentDescription = null,
                tint = ExtendedColors.extraColor18
            )
            Text(
                text = stringResource(R.string.selectedFoodsSheetTitle),
                modifier = Modifier.weight(1f),
                color = ExtendedColors.extraColor08,
                fontSize = FontSizes.fontSize16,
                fontFamily = AppFonts.fontFamily()
            )
            // Tapping close only calls onCloseClick, so the caller must hide the sheet itself.
            IconButton(
                onClick = onCloseClick,
                content = SelectedFoodsComposables.vectorIconLambda
            )
        }
        Divider()
        // An empty list shows a fixed placeholder line of at least 40 in height. The spacers below
        // still render and the forEach emits nothing.
        if (items.isEmpty()) {
            Text(
                text = "Track Food to see",
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = ImageSizes.size40)
                    .padding(start = GapSizes.size16)
                    .wrapContentHeight(),
                color = ExtendedColors.extraColor08,
                fontSize = FontSizes.fontSize14,
                fontFamily = AppFonts.fontFamily()
            )
        }
        VerticalSpacer(height = GapSizes.size8)
        // Each row is at least 56 high and shows up to three lines of the name. Its button passes
        // that row's own item to onDeleteClick, so the caller decides how to remove it from the
        // list.
        items.forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = ImageSizes.size56)
                    .padding(horizontal = GapSizes.size16),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(GapSizes.size16)
            ) {
                Text(
                    text = item.foodName,
                    modifier = Modifier.weight(1f),
                    color = ExtendedColors.extraColor08,
                    fontSize = FontSizes.fontSize16,
                    fontFamily = AppFonts.fontFamily(),
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                )
                IconButton(
                    modifier = Modifier,
                    onClick = { onDeleteClick(item) },
                    content = SelectedFoodsComposables.secondIconLambda
                )
            }
        }
        VerticalSpacer(height = GapSizes.size32)
    }
}
