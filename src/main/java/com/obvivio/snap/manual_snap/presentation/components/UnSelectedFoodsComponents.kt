/*
 * Provides stateless list pieces for foods that are not selected: a row with a food's name and an
 * add button, a white strip with rounded corners on one side, and an arrow button. No state is
 * kept here. Each click goes to a callback that the caller passes in, which decides what adding an
 * item or viewing more does. Colours and fonts come from the app theme helpers, so they follow
 * whatever those return.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.snap.R
import basetheme.AppColors
import app.theme3.AppFonts
import snapmodel.UnselectedFood
import n50.AppDimens
import n50.AppTypography

/**
 * The modifier has no default, so every caller must supply the row's sizing and padding.
 */
@Composable
fun UnSelectedFoodItem(
    item: UnselectedFood,
    modifier: Modifier,
    onAddClick: (UnselectedFood) -> Unit,
    horizontalArrangement: Arrangement.Horizontal
) {
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the name all the width the icon button leaves free. A long name wraps
        // to at most two lines and then ends in an ellipsis, instead of pushing the button out of
        // the row.
        Text(
            text = item.name,
            modifier = Modifier.weight(1f),
            color = AppColors.textColor(),
            fontSize = AppTypography.CARD_TITLE,
            fontFamily = AppFonts.fontFamily(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // The same item passed into this composable is handed back to onAddClick, so the caller
        // can tell which food was tapped.
        IconButton(
            onClick = { onAddClick(item) },
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_generic_add),
                    contentDescription = null,
                    tint = AppColors.textColor()
                )
            }
        )
    }
}

@Composable
fun UnselectedFoodShape(isSelected: Boolean, modifier: Modifier = Modifier) {
    // Selected items keep rounded top corners, the others keep rounded bottom corners
    val shape = if (isSelected) {
        // copy keeps the theme's large corner size for the corners that are not zeroed. A change
        // to the theme shape still reaches the rounded side.
        MaterialTheme.shapes.large.copy(
            bottomEnd = ZeroCornerSize, bottomStart = ZeroCornerSize
        )
    } else {
        MaterialTheme.shapes.large.copy(
            topStart = ZeroCornerSize, topEnd = ZeroCornerSize
        )
    }
    // clip and background use the same shape, so the white fill stops at the rounded corners.
    // Width fills the parent and height is fixed at AppDimens.MEDIUM.
    Box(
        modifier
            .fillMaxWidth()
            .height(AppDimens.MEDIUM)
            .clip(shape)
            .background(Color.White, shape)
    )
}

@Composable
fun ViewMoreButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Background and content colours come from AppColors, but the arrow below sets its own white
    // tint.
    HmeButton(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppColors.buttonBackground(),
            contentColor = AppColors.buttonContent()
        ),
        content = {
            Box(
                modifier = Modifier
                    .size(48.dp), contentAlignment = Alignment.Center
            ) {
                // contentDescription is null, so screen readers get no label from the icon itself.
                Icon(
                    imageVector = Icons.Default.KeyboardArrowRight,
                    contentDescription = null,
                    tint = Color.White,
                )
            }
        }
    )
}
