/*
 * Renders a permission-request screen in Jetpack Compose from a `PermissionUiState` held in a
 * Compose `State`. The two public overloads adapt either `PermissionViewModel` or
 * `PermissionScreenController` to one private renderer, passing its `uiState` and method
 * references for skip and enable. The renderer shows a centered spinner for `Loading` and, for
 * `Success`, the layout built by `BasePermissionScreenInternal`. That layout is a weighted,
 * scrollable header and body above a footer holding an optional disclaimer and the enable button.
 * Reading the holder's `value` during composition means any change to the state redraws the
 * screen.
 */
package com.obvivio.permission.common.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.permission.ui.PermissionUiState
import app.permissionui.PermissionViewModel
import permission.screens.PermissionScreenController
import androidx.compose.runtime.State
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import components.button.CloseIconButton
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.basic.R
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.IconSizes

/**
 * Hands over the `State` holder itself rather than its current value, so the private renderer
 * reads it during composition. The bound references call back into this same view model instance.
 */
@Composable
fun BasePermissionScreen(viewModel: PermissionViewModel, modifier: Modifier = Modifier) =
    BasePermissionScreen(viewModel.uiState, viewModel::skipPermission, viewModel::enableNotification, modifier)

/**
 * The same screen for the activity-shared [PermissionScreenController].
 */
@Composable
fun BasePermissionScreen(viewModel: PermissionScreenController, modifier: Modifier = Modifier) =
    BasePermissionScreen(viewModel.uiState, viewModel::skipPermission, viewModel::enableNotification, modifier)

/**
 * Only the `Loading` and `Success` branches produce UI. The callbacks are never invoked here; they
 * are only forwarded to the `Success` content.
 */
@Composable
private fun BasePermissionScreen(
    uiStateHolder: State<PermissionUiState>,
    skipPermission: () -> Unit,
    enableNotification: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters: the white background is applied before `systemBarsPadding`, so it
    // also covers the system bar areas. The `Scaffold` and its content are inset inside those
    // bars.
    Scaffold(
        modifier = modifier
            .background(color = Color.White)
            .systemBarsPadding(),
        backgroundColor = MaterialTheme.colors.surface,
    ) { paddingValues ->

        val contentModifier = Modifier
            .fillMaxSize()
            .padding(paddingValues = paddingValues)

        // Reading `.value` here subscribes this composition to the holder, so a switch from
        // `Loading` to `Success` recomposes this block.
        when (val uiState = uiStateHolder.value) {

            is PermissionUiState.Loading -> {
                // The spinner sits in a full-size box so it is centered in the padded `Scaffold`
                // area.
                Box(modifier = contentModifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }

            is PermissionUiState.Success -> {
                // `rememberScrollState` keeps the scroll position across recompositions while the
                // state stays `Success`.
                BasePermissionScreenInternal(
                    success = uiState,
                    onSkip = skipPermission,
                    onEnable = enableNotification,
                    modifier = contentModifier
                        .verticalScroll(
                            state = rememberScrollState(),
                        )
                )
            }
        }
    }
}

/**
 * Builds the `Success` layout in two stacked parts: a body column that takes the leftover height,
 * then a footer column measured at its natural height.
 */
@Composable
private fun BasePermissionScreenInternal(
    success: PermissionUiState.Success,
    onSkip: () -> Unit,
    onEnable: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Fetched once per composition so every child below uses the same spacing, color and font
    // tables.
    val gapSizes = GapSizes.instance
    val extraColors = ExtendedColors.instance
    val fontSizes = FontSizes.instance

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Header + body content
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(weight = 1f)
                .verticalScroll(rememberScrollState())
                .padding(top = gapSizes.size16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // When `showSkipBtn` is false, `onSkip` has no control on this screen that triggers
            // it. `align(Alignment.End)` pushes the 48 by 48 close button to the right, even
            // though the column aligns children to the start.
            if (success.showSkipBtn) {
                CloseIconButton(
                    onClick = onSkip,
                    modifier = Modifier
                        .height(IconSizes.size48)
                        .width(IconSizes.size48)
                        .align(Alignment.End),
                    color = extraColors.extraColor08
                )
            }

            // Keeps the image 24 below the close button, or below the 16 top padding when the
            // button is hidden.
            Spacer(Modifier.height(gapSizes.size24))

            // A null `contentDescription` makes the image decorative for accessibility services.
            Image(
                painter = painterResource(success.imgResId),
                contentDescription = null,
            )

            // Groups the optional pre-title and the title with 16 side padding, a 32 gap above and
            // 16 below.
            Column(
                modifier = Modifier.padding(
                    start = gapSizes.size16,
                    top = gapSizes.size32,
                    end = gapSizes.size16,
                    bottom = gapSizes.size16,
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // When `preTitleRes` is null, both the text and its 8 spacer are skipped, so the
                // title starts right at the column's top padding.
                success.preTitleRes?.let { preTitleRes ->
                    Text(
                        text = stringResource(preTitleRes),
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = fontSizes.fontSize14,
                        fontWeight = FontWeight(500),
                        fontFamily = AppFonts.fontFamily(),
                        textAlign = TextAlign.Center,
                    )
                    // Separates the pre-title from the title by 8.
                    Spacer(Modifier.height(gapSizes.size8))
                }

                // The title takes its size from `LargeFontSizes` (`fontSize24`), not the regular
                // `fontSizes` table used elsewhere.
                Text(
                    text = stringResource(success.titleRes),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = FontSizes.LargeFontSizes.instance.fontSize24,
                    fontWeight = FontWeight(600),
                    fontFamily = AppFonts.fontFamily(),
                    textAlign = TextAlign.Center,
                )
            }

            // Lies outside the padded title column, so it gets only 16 horizontal padding; the
            // title column's bottom padding of 16 supplies the gap above it.
            Text(
                text = stringResource(success.subtitleRes),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = gapSizes.size16),
                color = extraColors.extraColor05,
                fontSize = fontSizes.fontSize14,
                fontWeight = FontWeight(400),
                fontFamily = AppFonts.fontFamily(),
                textAlign = TextAlign.Center,
            )
        }

        // Footer (CTA + disclaimer) anchored near the bottom
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
        ) {
            // When `showDisclaimer` is false, the footer holds only the button.
            if (success.showDisclaimer) {
                // The divider sits in a box with 8 vertical padding, so the 1 line takes 17 in
                // total height.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Divider(
                        modifier = Modifier
                            .height(1.dp)
                            .fillMaxWidth(),
                        color = extraColors.extraColor09,
                    )
                }
                // The disclaimer string comes from a fixed resource rather than from `success`, so
                // it is the same text for every state that shows it.
                Text(
                    text = stringResource(R.string.disclaimerText),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = gapSizes.size16),
                    color = extraColors.extraColor03,
                    fontSize = fontSizes.fontSize12,
                    fontWeight = FontWeight(400),
                    fontFamily = AppFonts.fontFamily(),
                    textAlign = TextAlign.Center,
                )
            }

            // Tapping calls `onEnable`; its label comes from the `ctaText` resource id in
            // `success` and is drawn in white over `extraColor24`. The padding gives 8 above the
            // button and 16 below and at the sides.
            HmeButton(
                onClick = onEnable,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = gapSizes.size16,
                        top = gapSizes.size8,
                        end = gapSizes.size16,
                        bottom = gapSizes.size16,
                    ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = extraColors.extraColor24,
                ),
                content = {
                    Text(
                        text = stringResource(success.ctaText),
                        color = Color.White,
                        fontSize = FontSizes.instance.fontSize14,
                        fontWeight = FontWeight(500),
                        fontFamily = AppFonts.fontFamily(),
                    )
                },
            )
        }
    }
}
