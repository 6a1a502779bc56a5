/*
 * Renders device groups as a two-column lazy grid of cards. DeviceCardViewParentGrid hands the
 * list to buildGridItems, which adds, for each non-empty group, a full-width title header followed
 * by one DeviceCardView per item. The group title is passed on as each card's device type. Each
 * card shows a progress ring around the device image, a title and a one-line subtitle, then either
 * a status text or an action button depending on that type. Button clicks go back through
 * onCardClick with the action's id and type; nothing here keeps state.
 */
package app.devices.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.devices.model.DeviceCardData.DeviceGroup
import app.devices.model.DeviceCardData.DeviceItem
import app.insights.card.CardAction
import app.devices.theme.CardDimens
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import app.ui.colors.colorOrDefault
import com.obvivio.base_compose.components.button.HmeButton
import ui.image.AsyncImage
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import ui.sizes.DividerSizes

@Composable
fun DeviceCardView(data: DeviceItem, onCardClick: (String, CardAction) -> Unit, deviceType: String) {
    Card(modifier = Modifier.padding(GapSizes.size8), shape = MaterialTheme.shapes.medium, backgroundColor = Color.White) {
        DeviceCardContent(data, onCardClick, deviceType)
    }
}

@Composable
private fun DeviceCardContent(data: DeviceItem, onCardClick: (String, CardAction) -> Unit, deviceType: String) {
    // The fixed height and minimum width keep neighbouring cards the same size in the grid
    // whatever their text, and the column centres the content both ways.
    Column(
        modifier = Modifier.widthIn(min = CardDimens.minWidth).height(CardDimens.height).padding(GapSizes.size16),
        verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Box stacks the ring and the image, both centred, so the image sits inside the ring.
        Box {
            // Progress is a percentage; clamp it and scale to 0..1.
            CircularProgressIndicator(
                progress = data.progress.coerceIn(0, 100) * 0.01f,
                modifier = Modifier.align(Alignment.Center).size(size = CardDimens.circleSize),
                color = Color.Black, strokeWidth = DividerSizes.size4
            )
            // The image gets a 40-size circular background with 8 of inner padding and a black
            // tint, so whatever loads is drawn in one colour.
            AsyncImage(
                model = data.imageUrl, contentDescription = null,
                modifier = Modifier.align(Alignment.Center).size(LayoutSizes.size40)
                    .background(color = ExtendedColors.extraColor06, shape = RoundedCornerShape(percent = 50)).padding(GapSizes.size8),
                colorFilter = ColorFilter.tint(Color.Black),
                imageVector = ImageVector.vectorResource(id = R.drawable.devicePlaceholder)
            )
        }
        Spacer(Modifier.height(GapSizes.iconSpacing))
        Text(text = data.title, color = Color.Black, fontSize = FontSizes.fontSize16, fontFamily = AppFonts.fontFamily())
        // The subtitle is cut to one line with an ellipsis so long text cannot push the button
        // past the card's fixed height; its colour is passed gray as the default.
        Text(
            text = data.subtitle, color = data.subtitleColor.colorOrDefault(Color.Gray),
            fontSize = FontSizes.fontSize12, fontFamily = AppFonts.fontFamily(), overflow = TextOverflow.Ellipsis, maxLines = 1
        )
        Spacer(Modifier.height(GapSizes.size24))
        // Active devices show their status; others offer an action button.
        if (deviceType == "Active") {
            // A null statusText shows nothing in this slot.
            data.statusText?.let { Text(text = it, color = colorResource(id = R.color.activeStatusColor), fontSize = FontSizes.fontSize12) }
        } else {
            // Without an action no button is drawn, and the card ends after the spacer.
            data.action?.let {
                // The click reports the action's id and type rather than anything about the device
                // itself.
                HmeButton(
                    onClick = { onCardClick(it.id, it.type) }, modifier = Modifier.height(CardDimens.buttonHeight),
                    shape = MaterialTheme.shapes.medium, colors = ButtonDefaults.buttonColors(backgroundColor = it.tint.colorOrDefault(ExtendedColors.extraColor08)),
                    content = { ButtonContent(data) }
                )
            }
        }
    }
}

@Composable
private fun RowScope.ButtonContent(data: DeviceItem) {
    // The label falls back to the default string resource when the action or its label is null.
    Text(
        text = data.action?.label ?: stringResource(R.string.defaultActionLabel), color = data.action?.labelColor.colorOrDefault(ExtendedColors.extraColor06),
        fontSize = FontSizes.fontSize12
    )
}

@Composable
fun DeviceCardViewParentGrid(data: List<DeviceGroup>, onCardClick: (String, CardAction) -> Unit, modifier: Modifier = Modifier) {
    // There are two fixed columns, and only horizontal padding is added around the grid.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier.padding(start = GapSizes.size8, top = 0.dp, end = GapSizes.size8, bottom = 0.dp),
        content = { buildGridItems(data, onCardClick, this) }
    )
}

private fun buildGridItems(groups: List<DeviceGroup>, onCardClick: (String, CardAction) -> Unit, scope: LazyGridScope) {
    // Groups with no items are skipped entirely, header included.
    groups.forEach { group ->
        if (group.items.isNotEmpty()) {
            // The header spans both columns, so it always gets its own row. For example, a group
            // of 3 items gives a header row, a row of 2 cards, then 1 card with an empty cell
            // beside it. The next group's header then starts a fresh row.
            scope.item(span = { fullRowSpan(this) }, content = { GroupHeader(group, this) })
            // The group title becomes deviceType, so only cards in a group titled exactly "Active"
            // show a status instead of a button.
            scope.items(group.items.size, itemContent = { index -> DeviceCardView(data = group.items[index], onCardClick = onCardClick, deviceType = group.title) })
        }
    }
}

/**
 * The span of 2 matches GridCells.Fixed(2); if the column count changes, this must change with it
 * or headers will no longer fill a row.
 */
private fun fullRowSpan(scope: LazyGridItemSpanScope) = GridItemSpan(2)

@Composable
private fun GroupHeader(group: DeviceGroup, scope: LazyGridItemScope) {
    Text(
        text = group.title, modifier = Modifier.padding(GapSizes.size8), color = Color.Black,
        fontSize = FontSizes.fontSize16, fontFamily = AppFonts.fontFamily()
    )
}
