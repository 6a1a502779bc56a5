/*
 * Draws a floating action button that starts 56dp wide and, while the controller's showClosableFab
 * flag is true, widens to the full width its parent allows and then fades in a label and a close
 * icon. FabButton reads showClosableFab and showScrollTop from HomeScreenController and calls
 * closeFab on it; each collapse also resets the local expanded and areTextVisible flags together.
 * While closable, the background is the moving radial gradient from backgroundGradient; otherwise
 * it is the flat middle entry of gradientColors. The leading icon loads from fabInfo's URL when
 * there is one and otherwise uses the vector painter.
 */
package com.obvivio.new_gen.components

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.dashboard.model3.FabInfo
import app.icons.IconSet
import icons.getFab
import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import com.obvivio.new_gen.HomeScreenController
import kotlinx.coroutines.delay
import com.obvivio.base_compose.VerticalSpacer
import ui.image.AsyncImage
import ui.sizes.GapSizes

@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun FabButton(
    homeScreenController: HomeScreenController,
    fabInfo: FabInfo,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val iconSet = IconSet
    // One painter is remembered and shared by the plain icon, the image fallback and the image
    // placeholder, so all three show the same vector.
    val painter = rememberVectorPainter(iconSet.getFab())
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.CenterEnd,
    ) {
        // The constraint's maxWidth is the width the button grows to when expanded.
        val maxWidth = this.maxWidth
        // Both flags are local to this composition; the delayed effect sets them and each close
        // path clears them.
        var expanded by remember { mutableStateOf(false) }
        var areTextVisible by remember { mutableStateOf(false) }
        // Width animates over 350ms between 56dp and maxWidth; for example, with a 320dp parent,
        // expanding sweeps from 56dp to 320dp and collapsing sweeps back.
        val expandedWidth = animateDpAsState(
            targetValue = if (expanded) maxWidth else 56.dp,
            animationSpec = tween(350, 0, FastOutSlowInEasing),
            label = "fabWidth"
        )
        Row(
            modifier = Modifier
                .width(expandedWidth.value)
                .clip(BrewTheme.shapes.large)
                .then(
                    if (homeScreenController.showClosableFab.value) {
                        // The gradient modifier is only built while the closable state is shown,
                        // so its infinite transition runs only then.
                        Modifier.backgroundGradient(
                            showScrollTop = homeScreenController.showScrollTop
                        )
                    } else {
                        // Index 1 is the middle colour of gradientColors, used as a static fill.
                        Modifier.background(gradientColors[1])
                    }
                )
                .clickable(enabled = enabled, role = Role.Button) {
                    // A tap on the expanded button collapses it and still runs onClick; a tap on
                    // the collapsed button only runs onClick.
                    if (expanded) {
                        homeScreenController.closeFab()
                        areTextVisible = false
                        expanded = false
                    }
                    onClick()
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .height(56.dp)
                    .padding(vertical = 16.dp)
                    .padding(start = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                val iconUrl = fabInfo.getIconUrl()
                // With no URL the vector is drawn directly; with a URL, AsyncImage shows the same
                // vector while loading and if loading fails.
                if (iconUrl == null) {
                    AppIcon(
                        painter = painter,
                        contentDescription = "RiaFab",
                        modifier = Modifier.fillMaxHeight(),
                        tint = Color.White
                    )
                } else {
                    AsyncImage(
                        imageUrl = iconUrl,
                        contentDescription = "RiaFab",
                        fallBack = {
                            AppIcon(
                                painter = painter,
                                contentDescription = "RiaFab",
                                modifier = Modifier.fillMaxSize(),
                                tint = Color.White
                            )
                        },
                        modifier = Modifier.fillMaxHeight(),
                        placeholder = {
                            AppIcon(
                                painter = painter,
                                contentDescription = "RiaFab",
                                modifier = Modifier.fillMaxSize(),
                                tint = Color.White
                            )
                        }
                    )
                }
            }
            Spacer(Modifier.width(GapSizes.size8))
            if (homeScreenController.showClosableFab.value) {
                // Expand the button first, then reveal the text once the width animation has run
                LaunchedEffect(Unit) {
                    // Timing: expanded flips at 1000ms and the width animation ends at about
                    // 1350ms, so the label appears at 1500ms after the button is already wide.
                    // Keyed on Unit and placed inside the if, the effect runs again each time
                    // showClosableFab turns from false back to true.
                    delay(1000)
                    expanded = true
                    delay(500)
                    areTextVisible = true
                }
            }
            if (homeScreenController.showClosableFab.value) {
                // The label area is only composed while closable; AnimatedVisibility fades it in
                // and out as areTextVisible changes.
                AnimatedVisibility(
                    visible = areTextVisible, // state to control text visibility
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // fillMaxWidth takes the row width left after the icon box and spacer, so the
                    // close icon sits at the far end of the widened button.
                    Box(
                        modifier = Modifier
                            .height(56.dp)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        text(
                            modifier = Modifier
                                .align(Alignment.CenterStart),
                            text = fabInfo.getText() ?: stringResource(R.string.defaultFabText),
                            color = Color.White,
                            fontWeight = BrewTheme.fontWeight.medium,
                            style = BrewTheme.typography.body
                        )
                        VerticalSpacer(GapSizes.size16)
                        // The close icon has its own clickable, so a tap on it collapses the
                        // button and calls closeFab without reaching the outer click handler or
                        // onClick.
                        AppIcon(
                            modifier = Modifier
                                .padding(end = GapSizes.size16)
                                .size(18.dp)
                                .align(Alignment.CenterEnd)
                                .clip(CircleShape)
                                .clickable {
                                    homeScreenController.closeFab()
                                    areTextVisible = false
                                    expanded = false
                                },
                            painter = painterResource(R.drawable.closeIcon),
                            contentDescription = null,
                            tint = BrewColorPalette.iconTint
                        )
                        VerticalSpacer(GapSizes.size16)
                    }
                }
            }
        }
    }
}

/**
 * Shared by both offsets: each runs 3000ms one way and then reverses, so a full back-and-forth
 * cycle takes 6 seconds.
 */
private val gradientOffsetSpec = infiniteRepeatable<Float>(
    animation = tween(3000),
    repeatMode = RepeatMode.Reverse
)

/**
 * Green shades for the radial gradient, listed from centre to edge.
 */
private val gradientColors = listOf(Color(0xFF07BB85), Color(0xFF08AF8F), Color(0xFF277D6D))

@Composable
private fun Modifier.backgroundGradient(
    showScrollTop: State<Boolean>,
): Modifier {
    val transition = rememberInfiniteTransition(label = "FabButtonTransition")
    // offsetX rises from 0 to 1 while offsetY falls from 1 to 0, so the gradient centre moves
    // diagonally from the bottom-left corner to the top-right corner and back.
    val offsetX by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = gradientOffsetSpec,
        label = "FabGradientOffsetX"
    )
    val offsetY by transition.animateFloat(
        initialValue = 1f,
        targetValue = 0f,
        animationSpec = gradientOffsetSpec,
        label = "FabGradientOffsetY"
    )
    // The offsets and showScrollTop are read inside the cache block, so the brush is rebuilt
    // whenever any of them changes.
    return then(
        drawWithCache {
            // Offsets are fractions of the size; for example, a 200 by 56 button with offsetX 0.5
            // and offsetY 0.25 puts the centre at (100, 14).
            val xOffset = size.width * offsetX
            val yOffset = size.height * offsetY
            val brush = Brush.radialGradient(
                colors = gradientColors,
                center = Offset(xOffset, yOffset),
                radius = size.height * if (showScrollTop.value) 2.5f else 2f
            )
            onDrawBehind { drawRect(brush) }
        }
    )
}
