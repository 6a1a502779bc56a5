/*
 * Provides the pieces of a list of unselected foods: a row with one food's name and an add button,
 * a white strip with rounded corners on one side only, and a view-more button. The item row passes
 * the tapped entity back through onAddClick, so the caller owns the selection state and decides
 * what adding does. The strip rounds its upper corners when it is the top one and its lower
 * corners otherwise.
 */
package app.dorvatra.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import app.snap.state.DorvaTraFoodEntity
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import com.obvivio.base_compose.components.button.HmeButton
import ui.sizes.FontSizes
import ui.sizes.StrokeWidths

/**
 * Both the modifier and the horizontal arrangement are required here, so every caller sets the
 * row's padding, background and spacing itself.
 */
@Composable
fun UnSelectedFoodItem(
    item: DorvaTraFoodEntity,
    modifier: Modifier,
    onAddClick: (DorvaTraFoodEntity) -> Unit,
    horizontalArrangement: Arrangement.Horizontal
) {
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val foodName = item.foodName
        // Weight 1f gives the name all the width left after the icon button. A long name wraps to
        // two lines and then ends in an ellipsis instead of pushing the button out of the row.
        Text(
            text = foodName,
            modifier = Modifier.weight(
                1f
            ),
            color = ExtendedColors.instance.extraColor08,
            fontSize = FontSizes.instance.fontSize14,
            fontFamily = AppFonts.fontFamily,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // The click lambda captures this item, so each row passes its own entity to onAddClick.
        IconButton(
            onClick = {
                onAddClick.invoke(item)
            },
            content = UnSelectedFoodsSingletons.iconLambda
        )
    }
}

@Composable
fun UnselectedFoodShape(
    isTopItem: Boolean,
    modifier: Modifier = Modifier
) {
    // Example: when isTopItem is true, the large theme shape keeps its top corners and its bottom
    // corners become square, so the strip has a flat lower edge.
    val shape = if (isTopItem) {
        MaterialTheme.shapes.large.copy(
            bottomEnd = ZeroCornerSize,
            bottomStart = ZeroCornerSize
        )
    } else {
        MaterialTheme.shapes.large.copy(
            topStart = ZeroCornerSize,
            topEnd = ZeroCornerSize
        )
    }
    // Clip and background use the same shape so the white fill is drawn with those corners, and
    // the strip's height is a fixed size taken from StrokeWidths.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(StrokeWidths.instance.size16)
            .clip(shape)
            .background(
                Color.White,
                shape
            )
    )
}

@Composable
fun ViewMoreButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    HmeButton(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = ExtendedColors.instance.extraColor06,
            contentColor = ExtendedColors.instance.extraColor05
        ),
        content = UnSelectedFoodsSingletons.buttonTextLambda
    )
}
