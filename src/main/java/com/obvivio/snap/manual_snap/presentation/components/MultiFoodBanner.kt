/*
 * Shows a card banner for a multi-food snap result that fades in once, with an icon and up to two
 * lines of text tinted by the data's color. MultiFoodBanner remembers a transition state that
 * starts at false and flips it to true in an effect, so AnimatedVisibility plays its enter
 * animation around the card. The card holds a padded row that supplies the color to the icon and
 * text. Missing text falls back to a string resource, and a null or empty icon URL falls back to a
 * bundled vector.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import com.obvivio.basic.R
import app.sysaria.SnapResult
import app.theme3.AppFonts
import ui.image.AsyncImage
import ui.sizes.ElevationSizes
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

@Composable
fun MultiFoodBanner(
    data: SnapResult.MultiFoodData,
    modifier: Modifier = Modifier
) {
    // Starts hidden so the banner animates in on first composition.
    val state = remember {
        MutableTransitionState(false)
    }
    // Keyed on Unit, this runs once while the banner stays composed, and the state is remembered,
    // so new data does not replay the animation.
    LaunchedEffect(Unit) {
        state.targetState = true
    }
    AnimatedVisibility(state) {
        MultiFoodBannerCard(modifier = modifier, data = data)
    }
}

@Composable
private fun AnimatedVisibilityScope.MultiFoodBannerCard(
    modifier: Modifier,
    data: SnapResult.MultiFoodData
) {
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large,
        elevation = ElevationSizes.card,
    ) {
        BannerRow(data = data)
    }
}

@Composable
private fun BannerRow(data: SnapResult.MultiFoodData) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(all = GapSizes.regular),
        horizontalArrangement = Arrangement.spacedBy(GapSizes.regular),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icon tint and Text color both default to LocalContentColor, so this one value colors the
        // bundled icon and the text.
        CompositionLocalProvider(LocalContentColor provides data.color) {
            BannerText(data = data)
        }
    }
}

@Composable
private fun RowScope.BannerText(data: SnapResult.MultiFoodData) {
    // The same resolved text is also used as the fallback icon's content description.
    val text = data.text ?: stringResource(R.string.defaultBannerText)
    // An empty URL counts the same as null, so "" shows the bundled icon instead of starting a
    // load.
    if (data.iconUrl.isNullOrEmpty()) {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.bannerIcon),
            contentDescription = text,
        )
    } else {
        AsyncImage(
            model = data.iconUrl,
            contentDescription = null,
            modifier = Modifier.size(LayoutSizes.icon),
            contentScale = ContentScale.Crop,
            placeholderVector = ImageVector.vectorResource(id = R.drawable.bannerIcon)
        )
    }

    // Weight 1 gives the text the width left after the icon and spacing, so long text wraps and
    // then ellipsizes after two lines instead of pushing the icon out.
    Text(
        text = text,
        modifier = Modifier.Companion.weight(
            weight = 1F,
        ),
        fontSize = FontSizes.body,
        fontFamily = AppFonts.family,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
}
