/*
 * Draws the full-screen sheet that shows food-scan progress and its result.
 * DraraRoFullSheetMainContent is the public entry. It passes state and callbacks to
 * DraraRoFullSheetContent, which pads for system insets and wraps everything in a card. The card
 * body puts a close button at the top end and an AnimatedContent keyed on FoodSheetState. That
 * content picks one of three center layouts (timer, food found, no food), or nothing for
 * EmptyState. Both result layouts send the data's deeplink, or an empty string when it is null,
 * back up through onDeeplinkClick. The scanner animation runs its own timed sequence of reveal,
 * playback and timeout.
 */
package com.obvivio.snap.full_screen_sheet

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.obvivio.basic.R
import app.theme3.ExtendedColors
import drararo.ui.DraraRoFullSheetComposables
import components.button.HmeButtons
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds
import ui.animation.easing.easeInOutCurve
import ui.image.AsyncImageWithPlaceholder
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import ui.sizes.SpacingSizes

/**
 * Center layout for TimerState: highlight label, title, the looping scanner animation, subtitle,
 * and a pill holding timerState.timerState.value. The onTimeout passed here does nothing, so the
 * animation's 30-second timeout has no effect on this screen, and the countdown text comes only
 * from the state.
 */
@Composable
private fun CenterContent(timerState: FoodSheetState.TimerState, modifier: Modifier = Modifier) {
    // Inside this block the data object's fields such as title and subtitle are read without
    // qualification.
    with(timerState.data) {
        // All three center layouts use the same 48 dp horizontal padding, so their text columns
        // have the same width.
        Column(
            modifier.fillMaxWidth().padding(horizontal = 48.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                highlightTitle,
                color = ExtendedColors.instance.extraColor18,
                fontSize = FontSizes.instance.fontSize12,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(GapSizes.instance.size22))
            Text(
                title,
                fontSize = FontSizes.LargeFontSizes.instance.fontSize20,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(GapSizes.instance.size22))
            // The animation box takes 80% of the column width, and aspectRatio(1f) keeps it
            // square.
            DataProcessLottieAnimation(
                lottieFileName = "qr_scanner.lottie",
                onTimeout = { },
                modifier = Modifier.fillMaxWidth(0.8f).aspectRatio(1f)
            )
            Spacer(modifier = Modifier.height(GapSizes.instance.size16))
            Text(
                subtitle,
                style = TextStyle(
                    color = ExtendedColors.instance.extraColor05,
                    fontSize = FontSizes.instance.fontSize14,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            )
            Spacer(modifier = Modifier.height(GapSizes.instance.size40))
            // background comes before padding in the chain, so the tinted rounded rectangle also
            // covers the 12 dp padding and the text sits inset in a pill.
            Text(
                timerState.timerState.value,
                modifier = Modifier
                    .background(
                        Color(0xFFEAF9EC),
                        RoundedCornerShape(SpacingSizes.instance.size8)
                    )
                    .padding(GapSizes.instance.size12),
                style = TextStyle(
                    color = ExtendedColors.instance.extraColor18,
                    fontSize = FontSizes.instance.fontSize14,
                    fontWeight = FontWeight.Medium,
                )
            )
        }
    }
}

/**
 * Center layout for FoodDetectedState: title, the scanned image, subtitle, and a call-to-action
 * button. A click calls onDone with deeplink, or with "" when deeplink is null, so the receiver
 * must handle an empty string.
 */
@Composable
private fun CenterContentDone(
    data: FoodStateData,
    onDone: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    with(data) {
        Column(
            modifier.fillMaxWidth().padding(horizontal = 48.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                title,
                fontSize = FontSizes.LargeFontSizes.instance.fontSize20,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(GapSizes.instance.size22))
            // A null imageUrl is passed on as an empty string. hasMultiplePhotos is nullable, and
            // == true turns both null and false into false.
            ImageWithShadow(
                imageUrl = imageUrl ?: "",
                modifier = Modifier.fillMaxWidth(0.7f).aspectRatio(1f),
                hasMultiplePhotos = hasMultiplePhotos == true,
            )
            Spacer(modifier = Modifier.height(GapSizes.instance.size22))
            Text(
                subtitle,
                style = TextStyle(
                    color = Color(0xFF717171),
                    fontSize = FontSizes.instance.fontSize14,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            )
            Spacer(modifier = Modifier.height(GapSizes.instance.size40))
            // The button content is a leading 16 dp spacer, the label, a white-tinted icon and a
            // trailing 8 dp spacer. A null ctaText becomes an empty label and an empty content
            // description.
            HmeButtons.HmeButton(
                onClick = { onDone(deeplink ?: "") },
                shape = RoundedCornerShape(size = SpacingSizes.instance.size8),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ExtendedColors.instance.extraColor08
                ),
                content = {
                    Spacer(modifier = Modifier.width(GapSizes.instance.size16))
                    Text(
                        ctaText ?: "", style = TextStyle(
                            color = Color.White,
                            fontSize = FontSizes.instance.fontSize14,
                            fontWeight = FontWeight.Medium,
                        )
                    )
                    Image(
                        painter = painterResource(R.drawable.ctaIcon),
                        contentDescription = ctaText ?: "",
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                    Spacer(modifier = Modifier.width(GapSizes.instance.size8))
                })
        }
    }
}

/**
 * Center layout for NoFoodDetectedState. It has the same column shape as the food-found layout,
 * but the picture switches on isTimerEnd. The button has no icon and equal 16 dp spacers on both
 * sides. onEmpty receives deeplink, or "" when it is null.
 */
@Composable
private fun CenterContentEmpty(
    data: FoodStateData,
    onEmpty: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    with(data) {
        Column(
            modifier.fillMaxWidth().padding(horizontal = 48.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                title,
                fontSize = FontSizes.LargeFontSizes.instance.fontSize20,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(GapSizes.instance.size22))
            // While isTimerEnd is false the scanner animation keeps playing, and once it is true
            // the no-food artwork shows.
            if (!isTimerEnd) {
                // This call sits inside an if branch. When isTimerEnd turns true it leaves
                // composition and its effects are cancelled. If it comes back, its 800 ms and 400
                // ms startup sequence starts over.
                DataProcessLottieAnimation(
                    lottieFileName = "qr_scanner.lottie",
                    onTimeout = { },
                    modifier = Modifier.fillMaxWidth(0.7f).aspectRatio(1f)
                )
            } else {
                NoFoodImage(
                    modifier = Modifier.fillMaxWidth(0.7f).aspectRatio(1f),
                )
            }
            Spacer(modifier = Modifier.height(GapSizes.instance.size22))
            Text(
                subtitle,
                style = TextStyle(
                    color = Color(0xFF717171),
                    fontSize = FontSizes.instance.fontSize14,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            )
            Spacer(modifier = Modifier.height(GapSizes.instance.size40))
            HmeButtons.HmeButton(
                onClick = { onEmpty(deeplink ?: "") },
                shape = RoundedCornerShape(size = SpacingSizes.instance.size8),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ExtendedColors.instance.extraColor08
                ),
                content = {
                    Spacer(modifier = Modifier.width(GapSizes.instance.size16))
                    Text(
                        ctaText ?: "", style = TextStyle(
                            color = Color.White,
                            fontSize = FontSizes.instance.fontSize14,
                            fontWeight = FontWeight.Medium,
                        )
                    )
                    Spacer(modifier = Modifier.width(GapSizes.instance.size16))
                })
        }
    }
}

/**
 * Shows a looping Lottie asset after a staged delay. A placeholder image is drawn at once. After
 * 800 ms showLottieContent turns true and AnimatedVisibility reveals the animation. 400 ms later
 * isLottieActive turns true and playback begins. 30 seconds after that onTimeout runs. For
 * example, playback starts about 1.2 s after entering composition and onTimeout fires about 31.2 s
 * after it.
 */
@Composable
private fun DataProcessLottieAnimation(
    lottieFileName: String,
    onTimeout: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starts false so the composition's progress does not advance while the animation is hidden.
    var isLottieActive by remember { mutableStateOf(false) }
    val composition by
    rememberLottieComposition(LottieCompositionSpec.Asset(lottieFileName))
    // With Int.MAX_VALUE iterations the asset loops for practical purposes. Progress advances only
    // while isPlaying is true.
    val lottieAnimation = animateLottieCompositionAsState(
        iterations = Int.MAX_VALUE,
        isPlaying = isLottieActive,
        composition = composition
    )
    var showLottieContent by remember { mutableStateOf(false) }
    // Keyed on Unit, so it runs once each time this composable enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        delay(800)
        showLottieContent = true
    }
    // Keyed on showLottieContent, so the effect restarts when the flag flips. The if skips the
    // first launch, when the flag is still false.
    LaunchedEffect(showLottieContent) {
        if (showLottieContent) {
            delay(400)
            isLottieActive = true
        }
    }
    // The 30-second count starts when playback starts, not when the composable first appears.
    LaunchedEffect(isLottieActive) {
        if (isLottieActive) {
            delay(30.seconds)
            onTimeout()
        }
    }
    Box(
        modifier = modifier.fillMaxSize().background(
            ExtendedColors.instance.extraColor04,
            RoundedCornerShape(SpacingSizes.instance.size8)
        ), contentAlignment = Alignment.TopStart
    ) {
        // Drawn first in the Box, so the placeholder (35% of the box, centered) stays beneath the
        // animation once it appears.
        Image(
            painter = painterResource(R.drawable.scanPlaceholder),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(0.35f).align(Alignment.Center),
            contentScale = ContentScale.Crop
        )
        // expandIn has its own 400 ms delayMillis. Added to the 800 ms gate, the expansion runs
        // from about 1200 ms to 1600 ms, starting together with isLottieActive turning true.
        AnimatedVisibility(
            visible = showLottieContent,
            modifier = Modifier.fillMaxSize(),
            enter = expandIn(
                animationSpec = tween(
                    durationMillis = 400,
                    delayMillis = 400,
                    easing = easeInOutCurve
                ),
                expandFrom = Alignment.Center,
            ),
        ) {
            // Progress is passed as a lambda, so the frame value is read by LottieAnimation and
            // not in this function's body. Each animation frame therefore does not recompose this
            // composable.
            LottieAnimation(
                composition = composition,
                progress = { lottieAnimation.value },
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * Draws the result image with rounded corners and a centered overlay icon. When hasMultiplePhotos
 * is true, a tinted back card is drawn shifted 14 dp right and down. The image and icon are inset
 * 14 dp from the end and bottom, so the two frames overlap like a stack. Example: in a 200 dp box
 * the back card spans 14–200 dp on each axis and the image spans 0–186 dp.
 */
@Composable
private fun ImageWithShadow(imageUrl: String, modifier: Modifier, hasMultiplePhotos: Boolean) {
    // Must match the 14 dp start and top padding of the back card, or the stack's frames will not
    // line up.
    val offsetValue = if (hasMultiplePhotos) 14.dp else 0.dp
    Box(modifier, contentAlignment = Alignment.TopStart) {
        if (hasMultiplePhotos) {
            Box(
                modifier = Modifier.padding(start = 14.dp, top = 14.dp).fillMaxSize().background(
                    ExtendedColors.instance.extraColor03,
                    RoundedCornerShape(SpacingSizes.instance.size8)
                )
            )
        }
        // clip is last in the chain, so it trims the loaded image to the same rounded shape as the
        // background drawn behind it.
        AsyncImageWithPlaceholder(
            imageUrl,
            null,
            DraraRoFullSheetComposables.backgroundLambda,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxSize()
                .padding(end = offsetValue, bottom = offsetValue)
                .background(
                    ExtendedColors.instance.extraColor08,
                    RoundedCornerShape(SpacingSizes.instance.size8)
                )
                .clip(RoundedCornerShape(SpacingSizes.instance.size8)))
        // The icon gets the same end and bottom inset, so it centers on the front image and not on
        // the whole stack.
        Image(
            painter = painterResource(R.drawable.imageOverlayIcon),
            modifier = Modifier.padding(end = offsetValue, bottom = offsetValue).size(
                LayoutSizes.instance.size48
            ).align(Alignment.Center),
            contentDescription = ""
        )
    }
}

/**
 * Artwork for the no-food layout after the timer ends. It is a rounded tinted panel that fills the
 * given size, with an 80 dp icon in the center.
 */
@Composable
private fun NoFoodImage(modifier: Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Background box
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    ExtendedColors.instance.extraColor04,
                    RoundedCornerShape(SpacingSizes.instance.size8)
                )
        )

        Image(
            painter = painterResource(id = R.drawable.noFood),
            contentDescription = "no_food",
            modifier = Modifier.size(80.dp)
        )
    }
}

/**
 * Outer frame of the sheet. It pads for the status bar, navigation bar and keyboard, leaves a 16
 * dp gap at the top, and fills the rest with a card whose top corners alone are rounded. state
 * defaults to EmptyState, which shows only the close button.
 */
@Composable
private fun DraraRoFullSheetContent(
    state: FoodSheetState = FoodSheetState.EmptyState,
    onDeeplinkClick: (String) -> Unit,
    onCloseClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.fillMaxWidth().height(GapSizes.instance.size16))
        // Inside the Column, fillMaxSize takes the height left after the spacer, so the card
        // reaches the bottom inset.
        Card(
            modifier = Modifier.fillMaxSize(), shape = RoundedCornerShape(
                topStart = SpacingSizes.instance.size16,
                topEnd = SpacingSizes.instance.size16
            )
        ) { DraraRoFullSheetContentBody(onCloseClick, state, onDeeplinkClick) }
    }
}

/**
 * Body of the card. It places the close button at the top end and the state-specific content
 * centered in the same Box.
 */
@Composable
private fun DraraRoFullSheetContentBody(
    onCloseClick: () -> Unit,
    state: FoodSheetState,
    onDeeplinkClick: (String) -> Unit
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        IconButton(
            onClick = onCloseClick,
            modifier = Modifier.align(Alignment.TopEnd),
            content = DraraRoFullSheetComposables.iconLambda
        )
        // AnimatedContent animates from one layout to another whenever the state value changes by
        // equality. A new state equal to the current one starts no transition.
        AnimatedContent(
            state,
            label = "",
            modifier = Modifier.align(Alignment.Center)
        ) { newState ->
            DraraRoFullSheetStateContent(onDeeplinkClick, newState)
        }
    }
}

/**
 * Maps each FoodSheetState case to its layout. EmptyState draws nothing. The BoxScope receiver
 * lets each layout be aligned to the center of the box that AnimatedContent provides.
 */
@Composable
private fun BoxScope.DraraRoFullSheetStateContent(
    onDeeplinkClick: (String) -> Unit,
    newState: FoodSheetState
) {
    when (newState) {
        FoodSheetState.EmptyState -> {}
        is FoodSheetState.NoFoodDetectedState -> CenterContentEmpty(
            data = newState.data,
            onEmpty = { onDeeplinkClick(it) },
            modifier = Modifier.align(Alignment.Center)
        )

        is FoodSheetState.FoodDetectedState -> CenterContentDone(
            data = newState.data,
            onDone = onDeeplinkClick,
            modifier = Modifier.align(Alignment.Center)
        )

        is FoodSheetState.TimerState -> CenterContent(
            timerState = newState,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

/**
 * Public entry point. It forwards the state and both callbacks unchanged to the private sheet
 * content.
 */
@Composable
fun DraraRoFullSheetMainContent(
    state: FoodSheetState,
    onDeeplinkClick: (String) -> Unit,
    onCloseClick: () -> Unit,
) {
    DraraRoFullSheetContent(state, onDeeplinkClick, onCloseClick)
}
