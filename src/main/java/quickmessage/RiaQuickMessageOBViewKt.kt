/*
 * Renders the quick-message screen and its tappable option pills in Compose, plus a layered
 * gradient backdrop. RiaQuickMessageOBView shows a back header, a greeting built from username,
 * the group's subtitle, and a vertical lazy list of the OptionGroup's options;
 * HorizontalQuickMsgView lays FoodSearchOption items out in a horizontal row instead. Both lists
 * go through LazyListScope helpers that look each option up by index and wrap the caller's click
 * handler, so a tap on a pill reports the exact FoodSearchOption it was built from. All pills
 * share one pattern: a rounded 24dp shape, then a click area, then a fill, then inner padding.
 */
package quickmessage

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import compose.gif.AnimatedImage as AppIcon
import app.resources2.DrawableIds
import fasting.options.FoodSearchOption
import fasting.options.OptionGroup
import kotlinx.collections.immutable.ImmutableList
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes







@Composable
fun GradientBackground() {
    // Two full-size radial gradients layered on top of each other
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The gradient centre sits 20px from the top-left corner. With three evenly spaced stops
        // and accent repeated, the first 450px of the 900px radius is solid accent, and the colour
        // then blends into background by 900px. Past the radius, the edge colour carries on.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            BrewColorPalette.accent, BrewColorPalette.accent,
                            BrewColorPalette.background
                        ),
                        center = Offset(20f, 20f),
                        radius = 900f
                    )
                )
        )

        // Drawn after the first box, so it paints on top. No centre is given, so the gradient
        // centres on the box. The four stops step alpha from 1 to 0.5, 0.3 and 0.1, making the
        // middle opaque and letting the first layer show through more toward the edges.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.radialGradient(
                        colors = listOf(
                            Color(0xFFF2F9E7),
                            Color(0xFFF2F9E7).copy(alpha = 0.5f),
                            Color(0xFFF2F9E7).copy(alpha = 0.3f),
                            Color(0xFFF2F9E7).copy(alpha = 0.1f),
                        ),
                        radius = 900f
                    )
                )
        )
    }
}

@Composable
fun HorizontalQuickMsgView(
    options: ImmutableList<FoodSearchOption>,
    onOptionClick: (FoodSearchOption) -> Unit,
) {
    // The background is applied before padding, so the gradient also fills the 16dp/8dp padding.
    // The gradient runs from 40% alpha at the top to opaque at the bottom, and items sit 16dp
    // apart.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    colors = listOf(
                        BrewColorPalette.background.copy(alpha = 0.4f),
                        BrewColorPalette.background
                    )
                )
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        addOptionItems(options, onOptionClick)
    }
}

/**
 * Emits one lazy item per option, or nothing for an empty list. Items are keyed by position only,
 * so reordering options recomposes by index.
 */
private fun LazyListScope.addOptionItems(
    options: ImmutableList<FoodSearchOption>,
    onOptionClick: (FoodSearchOption) -> Unit,
) {
    items(
        count = options.size,
    ) { index ->
        val option = options[index]
        // The trailing lambda ignores the option QuickMessageItem passes back and forwards the
        // captured option, which is the same object.
        QuickMessageItem(option) {
            onOptionClick(option)
        }
    }
}

@Composable
fun QuickMessageItem(
    option: FoodSearchOption,
    onSubOptionClick: (FoodSearchOption) -> Unit,
) {
    // Modifier order matters here. clip comes first so the click ripple stays inside the rounded
    // shape, and clickable comes before padding so the whole pill, padding included, takes taps.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(24.dp))
            .clickable { onSubOptionClick(option) }
            .background(
                color = Color(0xFFE5F3EF),
                shape = RoundedCornerShape(24.dp)
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null content description leaves the icon out of accessibility, since the text beside
        // it already names the option.
        AppIcon(option.image, null, Modifier.size(16.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = option.name,
            color = BrewTheme.colors.primaryText,
            fontWeight = BrewTheme.fontWeight.emphasis,
            style = BrewTheme.typography.bodyText
        )
    }
}

/**
 * Only uiData.options becomes list items. The group's subTitle is drawn separately by
 * RiaQuickMessageOBView above the list.
 */
private fun LazyListScope.addSections(
    uiData: OptionGroup,
    onOptionClick: (FoodSearchOption) -> Unit,
) {
    items(
        count = uiData.options.size,
    ) { index ->
        val option = uiData.options[index]
        QuickMessageOptionItem(option) {
            onOptionClick(option)
        }
    }

}

/**
 * Same layout as QuickMessageItem, but with a different fill colour and a fixed FontWeight.Medium
 * instead of the theme's emphasis weight.
 */
@Composable
private fun QuickMessageOptionItem(
    option: FoodSearchOption,
    onOptionClick: (FoodSearchOption) -> Unit,
) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(24.dp))
            .clickable { onOptionClick(option) }
            .background(
                color = Color(0xFFD9EDDE),
                shape = RoundedCornerShape(24.dp)
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppIcon(option.image, null, Modifier.size(16.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = option.name,
            color = BrewTheme.colors.primaryText,
            fontWeight = FontWeight.Medium,
            style = BrewTheme.typography.bodyText
        )
    }
}

/**
 * A text-only pill keyed by a plain String rather than a FoodSearchOption. It has a surface fill
 * and a 1dp accent border, and that border is drawn inside the clip, after the background.
 */
@Composable
fun QuickMessageSubOptionItem(option: String, onSubOptionClick: (String) -> Unit) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(24.dp))
            .clickable { onSubOptionClick(option) }
            .background(
                color = BrewTheme.colors.surface,
                shape = RoundedCornerShape(24.dp)
            )
            .border(
                1.dp,
                BrewColorPalette.accent,
                RoundedCornerShape(24.dp)
            )
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = option,
            color = BrewTheme.colors.primaryText,
            style = BrewTheme.typography.label
        )
    }
}

/**
 * Renders the header, the greeting block and the option list top to bottom. Back taps go to
 * onBackClick, and option taps go to onOptionClick unchanged.
 */
@Composable
fun RiaQuickMessageOBView(
    onBackClick: () -> Unit,
    uiData: OptionGroup,
    username: String,
    onOptionClick: (FoodSearchOption) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // heightIn keeps the header at least 42dp tall even when the icon and title are smaller.
        // Items start at the left edge, so the title follows right after the back icon.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 42.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // clickable is applied after size, so the tap target is only the icon's
            // LayoutSizes.backIconSize box.
            Icon(
                painter = painterResource(DrawableIds.backIcon),
                contentDescription = "Back",
                modifier = Modifier
                    .size(LayoutSizes.backIconSize)
                    .clickable { onBackClick() },
                tint = BrewTheme.colors.titleText
            )
            Text(
                text = stringResource(R.string.quickMessageTitle),
                modifier = Modifier
                    .padding(horizontal = GapSizes.medium),
                color = BrewTheme.colors.titleText,
                style = BrewTheme.typography.bodyText,
                textAlign = TextAlign.Center
            )
        }

        // Fixed 80dp gap between the header and the greeting block.
        Spacer(modifier = Modifier.height(80.dp))

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Icon(
                painter = painterResource(R.drawable.greetingIcon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = BrewColorPalette.iconTint
            )

            Spacer(modifier = Modifier.height(16.dp))

            // username is passed as the format argument of greetingWithName, so its placement
            // depends on that string resource.
            Text(
                text = stringResource(R.string.greetingWithName, username),
                style = BrewTheme.typography.bodyText
            )

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = uiData.subTitle,
                fontWeight = FontWeight.Medium,
                style = BrewTheme.typography.subtitle
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The list sits below the fixed header elements inside a fillMaxSize column, with 8dp
            // between option pills.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                addSections(uiData, onOptionClick)
            }
        }
    }
}
