/*
 * Provides the Compose pieces that settings screens are built from: a top bar with a back arrow, a
 * single-choice radio dialog, a warning dialog, a troubleshooting card and a screen scaffold.
 * SettingsScaffold is the outer frame; it places SettingsTopAppBar in ScreenScaffold's top slot,
 * styles the status bar for edge-to-edge drawing, and hosts caller content in a Box inset from the
 * bars. The dialogs keep no state of their own; callers pass the current selection and handle the
 * selection, confirm and cancel callbacks.
 */
package com.obvivio.settings

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppAlertDialog
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppScaffold
import com.obvivio.brew.AppSurface
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.BrewScreenState
import com.obvivio.brew.IconButton
import com.obvivio.brew.LocalContentColor
import com.obvivio.brew.LocalTextStyle
import com.obvivio.brew.RadioButton
import com.obvivio.brew.ScreenScaffold
import com.obvivio.brew.Text
import com.obvivio.brew.TextButton
import com.obvivio.brew.TopAppBar
import com.obvivio.brew.contentColorIn
import com.obvivio.brew.rememberScreenState
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import com.obvivio.basic.R
import kotlinx.collections.immutable.ImmutableList

/**
 * The back icon is the auto-mirrored arrow, so it flips in right-to-left layouts; callers supply
 * only the click handler and any trailing actions, which are passed to the bar unchanged.
 */
@Composable
fun SettingsTopAppBar(
    title: String,
    onNavigationClick: () -> Unit,
    topBarActions: @Composable (RowScope.() -> Unit),
    modifier: Modifier = Modifier,
) {
    TopAppBar(
        title = {
            Text(
                text = title,
                fontWeight = AppTheme.fontWeight.bold,
            )
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onNavigationClick) {
                AppIcon(
                    painter = rememberVectorPainter(Icons.AutoMirrored.Filled.ArrowBack),
                    contentDescription = stringResource(R.string.back),
                )
            }
        },
        actions = topBarActions,
    )
}

/**
 * Stateless: a radio shows as selected only where selectedIndex equals its position, so an index
 * outside the list, such as -1, leaves every radio unselected. onSelected fires as soon as a row
 * is tapped, separately from confirm, so the caller must hold the pending choice until
 * onConfirmClick. Dismissing by back or an outside tap calls onCancelClick, the same as the Cancel
 * button.
 */
@Composable
fun SingleChoiceSelectionDialog(
    selectedIndex: Int,
    title: String,
    items: ImmutableList<String>,
    onSelected: (index: Int) -> Unit,
    onCancelClick: () -> Unit,
    onConfirmClick: () -> Unit,
) {
    AppAlertDialog(
        onDismissRequest = onCancelClick,
        title = { Text(title) },
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Sets the default text style and content color once for every row, so each item
                // label and radio button picks them up without per-row arguments.
                CompositionLocalProvider(
                    LocalTextStyle provides AppTheme.typography.body,
                    LocalContentColor provides AppTheme.colors.contentPrimary,
                ) {
                    items.forEachIndexed { index, item ->
                        val interactionSource = remember { MutableInteractionSource() }
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .heightIn(min = ImageSizes.size48)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                ) {
                                    // Both the row and the radio call onSelected with the same
                                    // index, and tapping an already selected item calls it again,
                                    // so callers should tolerate repeated indices.
                                    onSelected(index)
                                },
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(GapSizes.size8)
                        ) {
                            RadioButton(
                                selected = selectedIndex == index,
                                onClick = { onSelected(index) },
                                interactionSource = interactionSource
                            )
                            Text(item)
                        }
                    }
                }
            }
        },
        confirmButton = {
            TextButton(
                text = stringResource(R.string.confirm),
                onClick = onConfirmClick
            )
        },
        dismissButton = {
            TextButton(
                text = stringResource(R.string.cancel),
                onClick = onCancelClick
            )
        }
    )
}

/**
 * Lays out a leading icon, a title and message column, and the optional trailing content in one
 * row on a card-shaped surface. A null onClick gives a card without a click handler.
 */
@Composable
fun TroubleshootCard(
    @DrawableRes iconRes: Int,
    title: String,
    message: String,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {},
) {
    // Built once and passed to both surface branches, so the card looks the same whether or not it
    // is clickable.
    val cardContent: @Composable () -> Unit = {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = GapSizes.size16, end = GapSizes.size8)
                .padding(vertical = GapSizes.size16),
            horizontalArrangement = Arrangement.spacedBy(GapSizes.size16),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Aligned to the top with a small offset rather than centered, so the icon stays
            // beside the title when the message wraps over several lines; it has no content
            // description because the title carries the meaning.
            AppIcon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 4.dp)
                    .align(Alignment.Top)
            )
            // The weight gives the text column all width left after the icon and the trailing
            // content, pushing that content to the row's end.
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                Text(
                    text = title,
                    modifier = Modifier.wrapContentHeight(),
                    fontWeight = AppTheme.fontWeight.semiBold,
                    style = AppTheme.typography.subtitle
                )

                Text(
                    text = message,
                    modifier = Modifier.wrapContentHeight(),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.caption
                )
            }

            content()
        }
    }

    // A non-null onClick is handed to the surface; for null, the AppSurface call without an
    // onClick argument is used instead.
    if (onClick != null) {
        AppSurface(
            onClick = onClick,
            modifier = modifier
                .fillMaxWidth(),
            shape = AppTheme.shapes.card,
            content = cardContent,
        )
    } else {
        AppSurface(
            modifier = modifier
                .fillMaxWidth(),
            shape = AppTheme.shapes.card,
            content = cardContent,
        )
    }
}

/**
 * The title is always the warning string; dismissing by back or an outside tap calls
 * onCancelClick, the same as Cancel.
 */
@Composable
fun TroubleshootWarningDialog(
    message: String, onCancelClick: () -> Unit,
    onConfirmClick: () -> Unit,
) {
    AppAlertDialog(
        onDismissRequest = onCancelClick,
        title = {
            Text(
                text = stringResource(R.string.warning),
            )
        },
        confirmButton = {
            TextButton(
                text = stringResource(R.string.confirm),
                onClick = onConfirmClick,
            )
        },
        dismissButton = {
            TextButton(
                text = stringResource(R.string.cancel),
                onClick = onCancelClick,
            )
        },
        text = {
            Text(text = message)
        }
    )
}

/**
 * An extension on ComponentActivity so it can call enableEdgeToEdge on the hosting activity.
 * Callers that need to drive the screen state pass their own; otherwise a remembered one is used.
 */
@Composable
fun ComponentActivity.SettingsScaffold(
    screenState: BrewScreenState = rememberScreenState(),
    title: String,
    onNavigationClick: () -> Unit,
    topBarActions: @Composable (RowScope.() -> Unit) = {},
    content: @Composable BoxScope.() -> Unit,
) {
    AppScaffold {
        // Read during composition so the effect's coroutine, which cannot read theme values
        // itself, uses the current theme colors.
        val colors = AppTheme.colors
        // Match the status bar to the theme's surface color and its content color.
        LaunchedEffect(Unit) {
            // LaunchedEffect(Unit) runs once when this enters composition, so a theme change
            // afterwards does not restyle the status bar until the scaffold is recomposed from
            // scratch.
            this@SettingsScaffold.enableEdgeToEdge(
                statusBarStyle = SystemBarStyle.light(
                    scrim = colors.surface.toArgb(),
                    darkScrim = colors.contentColorIn(colors.surface).toArgb(),
                )
            )
        }
        // The top bar gets statusBarsPadding because edge-to-edge drawing places the app under the
        // status bar.
        ScreenScaffold(
            screenState = screenState,
            topBar = {
                SettingsTopAppBar(
                    title = title,
                    onNavigationClick = onNavigationClick,
                    topBarActions = topBarActions,
                    modifier = Modifier.statusBarsPadding()
                )
            },
            backgroundColor = AppTheme.colors.background,
        ) { values ->
            CompositionLocalProvider(
                LocalContentColor provides AppTheme.colors.contentPrimary,
            ) {
                // padding(values) keeps content below the top bar and navigationBarsPadding keeps
                // it above the navigation bar; content runs in BoxScope with a top-start default,
                // so callers can position children with align.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(values)
                        .navigationBarsPadding(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    content()
                }
            }
        }
    }
}
