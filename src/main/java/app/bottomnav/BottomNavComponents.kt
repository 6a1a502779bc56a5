/*
 * Composables for a bottom navigation bar, built from a BottomNavPresentationItem and a selected
 * flag passed in by the caller. BottomNavComponent is a clickable column that stacks an icon slot
 * above an optional content slot. The icon and label composables switch their colors on selection.
 * CenterActionComponent draws a circular action button from the same item. MessageComponent
 * renders the count badge that the icon composable places on its top-end corner.
 */
package app.bottomnav

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.obvivio.brew.AppText
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme

import nav.bottom.BottomNavPresentationItem

@Composable
fun BottomNavComponent(
    icon: @Composable () -> Unit,
    content: @Composable (() -> Unit)? = null,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // remember keeps one MutableInteractionSource across recompositions, and indication = null
    // means a tap shows no ripple or highlight anywhere on the column.
    val interactionSource = remember { MutableInteractionSource() }
    Column(modifier = modifier.clickable(
        indication = null,
        interactionSource = interactionSource,
        onClick = onClick
    ), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        icon()
        // When content is null, only the icon is drawn and the column holds just that one child.
        content?.invoke()
    }
}

@Composable
fun BottomNavIconComponent(
    item: BottomNavPresentationItem,
    selected: Boolean,
) {
    // Selection changes both the pill background and the icon tint, and the Image is also given
    // containerColor as its background so it matches the pill.
    val containerColor = if (selected) {
        BrewColorPalette.palette10
    } else {
        Color.White
    }
    val iconColor = if (selected) {
        BrewColorPalette.palette9
    } else {
        BrewColorPalette.palette24
    }
    // Inside the 48 by 32 dp pill, 3 dp padding on each side leaves a 42 by 26 dp area, in which
    // the 24 dp icon is centered.
    Box(
        modifier = Modifier
            .width(48.dp)
            .height(32.dp)
            .background(containerColor, RoundedCornerShape(16.dp))
            .padding(3.dp, 3.dp, 3.dp, 3.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The same item.selectedIcon is drawn in both states, so selection shows only through the
        // colors.
        Image(
            painter = painterResource(item.selectedIcon),
            contentDescription = "",
            contentScale = ContentScale.FillBounds,
            modifier = Modifier.size(24.dp).background(containerColor).align(Alignment.Center),
            colorFilter = ColorFilter.tint(iconColor)
        )

        // Any nonzero count shows a 15 dp circular badge pinned to the top-end corner of the
        // padded area, where it overlaps the icon.
        if (item.messageCount != 0) {
            MessageComponent(
                item.messageCount,
                modifier = Modifier.size(15.dp).background(
                    BrewColorPalette.palette49, CircleShape
                ).align(Alignment.TopEnd)
            )
        }

    }
}

@Composable()
fun BottomNavLabelComponent(item: BottomNavPresentationItem, selected: Boolean) {
    // The label follows the theme's primary color when selected and its secondary color otherwise.
    val textColor = if (selected) {
        BrewTheme.colors.primary
    } else {
        BrewTheme.colors.secondary
    }
    AppText.text(
        item.title,
        color = textColor,
        fontWeight = FontWeight.SemiBold,
        textStyle = BrewTheme.typography.labelMedium,
    )
}

@Composable
fun CenterActionComponent(
    item: BottomNavPresentationItem
) {
    // The button is drawn as a 50 dp outer circle holding a 32 dp primary-colored disc with a
    // centered 20 dp icon, and unlike the tab icon it has no tint.
    Box(
        modifier = Modifier
            .width(50.dp)
            .height(50.dp)
            .background(BrewColorPalette.palette10, CircleShape),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .width(32.dp)
                .height(32.dp)
                .background(BrewTheme.colors.primary, CircleShape)
                .align(Alignment.Center),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(item.selectedIcon),
                contentDescription = "",
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.Center),
                contentScale = ContentScale.FillBounds
            )

        }
    }
}

/**
 * The caller sets the badge's size, shape and background through modifier, and this composable
 * only centers the white count text.
 */
@Composable
fun MessageComponent(count: Int, modifier: Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Counts above 9 collapse to "9+" so the text fits in the badge, so 12 shows "9+" while 7
        // shows "7".
        AppText.text(
            text = if (count > 9) {
                "9+"
            } else {
                count.toString()
            },
            color = Color.White,
            textStyle = BrewTheme.typography.labelSmall,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
