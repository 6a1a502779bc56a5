/*
 * Builds the Compose UI for settings screens on top of the shared design system: a top bar with a
 * back arrow, cards of tappable single-line rows, and a scaffold that an activity calls to wrap
 * its content. SettingsScaffold applies the theme, makes the activity draw edge-to-edge, and hands
 * off to a scaffold. That scaffold's top bar sits below the status bar, and its body is a Box
 * inset by the scaffold padding and the navigation bar. Both card variants turn a
 * ClickableTextItem list into SettingsListItem rows, with a divider only between neighbouring
 * rows.
 */
package com.obvivio.settings.ui

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppDivider
import com.obvivio.brew.AppIconButton
import com.obvivio.brew.AppScaffold
import com.obvivio.brew.AppSurface
import com.obvivio.brew.AppText
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.AppTopAppBar
import com.obvivio.brew.BrewScreenState
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.LocalContentColor
import com.obvivio.brew.brewScreenState
import com.obvivio.brew.ScreenScaffold
import com.obvivio.brew.contentColorIn
import kotlinx.collections.immutable.ImmutableList
import app.settings.ui.ClickableTextItem
import ui.sizes.GapSizes

/**
 * The title is bold, and the navigation slot is an auto-mirrored back arrow that flips in
 * right-to-left layouts. The caller's actions go into the bar unchanged.
 */
@Composable
fun SettingsTopAppBar(
    title: String,
    onNavigationClick: () -> Unit,
    topBarActions: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier
) {
    AppTopAppBar(
        title = { AppText(text = title, fontWeight = AppTheme.fontWeights.bold) },
        modifier = modifier,
        navigationIcon = {
            AppIconButton(
                onClick = onNavigationClick,
                content = { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
            )
        },
        actions = topBarActions
    )
}

/**
 * This is the titled variant: a caption inset 2.dp at the start, then the card, with
 * GapSizes.size8 between them.
 */
@Composable
fun SettingItemsCard(
    title: String,
    items: ImmutableList<ClickableTextItem>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(GapSizes.size8),
        horizontalAlignment = Alignment.Start
    ) {
        AppText(
            text = title,
            modifier = Modifier.padding(start = 2.dp),
            color = AppTheme.colors.textSecondary,
            fontWeight = AppTheme.fontWeights.title,
            style = AppTheme.typography.body
        )
        AppSurface(
            modifier = Modifier.fillMaxWidth(),
            shape = AppTheme.shapes.card,
            content = { settingItemsCardWithTitleContent(items) }
        )
    }
}

@Composable
private fun settingItemsCardWithTitleContent(
    items: ImmutableList<ClickableTextItem>
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        items.forEachIndexed { index, item ->
            SettingsListItem(
                text = item.text,
                onClick = item.onClick
            )
            // A divider goes only between rows. With three items the indexes are 0, 1 and 2 and
            // lastIndex is 2, so dividers follow rows 0 and 1. A single item gets no divider, and
            // an empty list leaves the card surface with no rows.
            if (index != items.lastIndex) {
                AppDivider(
                    modifier = Modifier
                        .padding(horizontal = GapSizes.size16)
                        .fillMaxWidth()
                )
            }
        }
    }
}

/**
 * This is the untitled variant. fillMaxWidth is appended to the caller's modifier, so the card
 * always spans the available width.
 */
@Composable
fun SettingItemsCard(
    items: ImmutableList<ClickableTextItem>,
    modifier: Modifier = Modifier
) {
    AppSurface(
        modifier = modifier.fillMaxWidth(),
        shape = AppTheme.shapes.card,
        content = { settingItemsCardContent(items) }
    )
}

/**
 * This repeats the row-and-divider layout of settingItemsCardWithTitleContent as a separate copy,
 * so a change to one does not reach the other.
 */
@Composable
private fun settingItemsCardContent(
    items: ImmutableList<ClickableTextItem>
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        items.forEachIndexed { index, item ->
            SettingsListItem(
                text = item.text,
                onClick = item.onClick
            )
            if (index != items.lastIndex) {
                AppDivider(
                    modifier = Modifier
                        .padding(horizontal = GapSizes.size16)
                        .fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Modifier order decides the touch area. heightIn before clickable makes the whole area of at
 * least 44dp tappable across the full width. Padding after clickable insets only the text, and
 * wrapContentHeight last centres the line vertically inside that minimum height. Text longer than
 * one line is cut off with an ellipsis.
 */
@Composable
fun SettingsListItem(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    AppText(
        text = text,
        color = AppTheme.colors.contentPrimary,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = GapSizes.size16)
            .wrapContentHeight(),
        style = AppTheme.typography.body,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * This is an extension on ComponentActivity so the scaffold can reach the activity to enable
 * edge-to-edge drawing. The body is a separate composable called inside BrewTheme, so every
 * AppTheme read in it (AppTheme is an import alias of BrewTheme) resolves to this theme.
 */
@Composable
fun ComponentActivity.SettingsScaffold(
    screenState: BrewScreenState = brewScreenState(),
    title: String,
    onNavigationClick: () -> Unit,
    topBarActions: @Composable RowScope.() -> Unit = { },
    content: @Composable BoxScope.() -> Unit,
) {
    BrewTheme {
        SettingsScaffoldContent(this@SettingsScaffold, screenState, title, onNavigationClick, topBarActions, content)
    }
}

@Composable
private fun SettingsScaffoldContent(
    activity: ComponentActivity,
    screenState: BrewScreenState,
    title: String,
    onNavigationClick: () -> Unit,
    topBarActions: @Composable RowScope.() -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    // The colors are read during composition, so the effect below uses this theme's values.
    val colors = AppTheme.colors
    // Match the system bars to the top bar background
    LaunchedEffect(Unit) {
        activity.enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                scrim = colors.surface.toArgb(),
                darkScrim = colors.contentColorIn(colors.surface).toArgb()
            )
        )
    }
    // The scaffold's content lambda receives its padding as `it`, which is passed on to the body
    // so content clears the top bar.
    ScreenScaffold(
        screenState = screenState,
        topBar = { SettingsScaffoldTopBar(title, onNavigationClick, topBarActions) },
        backgroundColor = AppTheme.colors.screenBackground,
        content = { settingsScaffoldBody(content, it) }
    )
}

@Composable
private fun SettingsScaffoldTopBar(
    title: String,
    onNavigationClick: () -> Unit,
    topBarActions: @Composable RowScope.() -> Unit
) {
    // The app draws edge-to-edge, so without statusBarsPadding the bar would sit under the status
    // bar.
    SettingsTopAppBar(
        title = title,
        onNavigationClick = onNavigationClick,
        topBarActions = topBarActions,
        modifier = Modifier
            .statusBarsPadding()
    )
}

@Composable
private fun settingsScaffoldBody(
    content: @Composable BoxScope.() -> Unit,
    paddingValues: PaddingValues
) {
    // LocalContentColor defaults to contentPrimary for everything in the body that reads it.
    CompositionLocalProvider(
        LocalContentColor provides AppTheme.colors.contentPrimary
    ) {
        SettingsScaffoldBodyContent(paddingValues, content)
    }
}

@Composable
private fun SettingsScaffoldBodyContent(values: PaddingValues, content: @Composable BoxScope.() -> Unit) {
    // The scaffold padding is applied first, then the navigation-bar inset, so edge-to-edge
    // content is not hidden behind the navigation bar. Children are placed from the top-start
    // corner.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(values)
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart,
        content = content
    )
}
