/*
 * Shows one onboarding photo tile that, when clickable, runs a timed two-stage sequence before
 * reporting itself removed. The inner tile decodes the image file on the IO dispatcher and shows a
 * spinner, then either the cropped photo or a fallback drawable. After 1500 ms it fades in a check
 * or delete overlay, chosen by isFood. When that fade settles it calls back into the outer
 * composable, which sets its own deleted flag and switches its AnimatedVisibility state to hidden,
 * starting a delayed slide, scale and fade exit. Only when that exit settles is onItemRemoved
 * invoked; a non-clickable tile renders the image alone with no overlay or callbacks.
 */
package com.obvivio.snap.onboarding.presentation.ui.detection

import android.graphics.BitmapFactory
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import com.obvivio.base.utils.BaseImageUtils
import com.obvivio.base.utils.CrashReporter
import ui.animation.easing.easeOutCurve
import com.obvivio.basic.R
import java.io.File
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ui.sizes.DividerSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import app.theme3.ExtendedColors
import transitions.SlideTransitions

@Composable
fun ActualOnboardingRowItem(
    bitmapFile: File,
    isFood: Boolean,
    isClickable: Boolean,
    onItemRemoved: () -> Unit,
    targetOffsetX: Int,
    targetOffsetY: Int,
    negativeTargetOffsetX: Int,
    targetScale: Float,
    modifier: Modifier = Modifier
) {

    if (isClickable) {
        // Starts visible, so the tile appears without an enter animation on first composition;
        // setting its target to false is the only thing that starts the exit transition.
        val firstRowItemState = remember { MutableTransitionState(initialState = true) }

        // Set only by the inner tile's callback; reading it into isItemRemoved makes it a key, so
        // the effect below reruns when it turns true.
        val isItemDeletedState = remember { mutableStateOf(false) }
        val isItemRemoved = isItemDeletedState.isSet

        // On first composition the key is false and nothing happens; once the overlay has settled
        // the key flips to true and the tile is sent into its exit transition.
        LaunchedEffect(isItemRemoved) {
            if (isItemDeletedState.isSet) {
                firstRowItemState.targetState = false
            }
        }

        // Reports the removal once the exit animation has finished
        LaunchedEffect(firstRowItemState.currentState) {
            // Checking isIdle as well keeps the callback from firing while a transition is still
            // running.
            if (firstRowItemState.currentState.not() && firstRowItemState.isIdle) {
                onItemRemoved()
            }
        }

        Box(modifier = modifier) {

            // Food tiles move by the negated targetOffsetX and stop at a quarter opacity; other
            // tiles move by negativeTargetOffsetX unchanged and fade out completely. For example,
            // targetOffsetX = 120 gives a food x offset of -120.
            val exitTransitionToUse: ExitTransition =
                if (isFood) {
                    createExitTransitionNegative(
                        targetOffsetX = targetOffsetX,
                        targetOffsetY = targetOffsetY,
                        targetScale = targetScale
                    )
                } else {
                    createExitTransition(
                        targetOffsetX = negativeTargetOffsetX,
                        targetOffsetY = targetOffsetY,
                        targetScale = targetScale
                    )
                }
            // The enter spec would only apply on a change from hidden to visible, and this code
            // never sets the state back to true.
            AnimatedVisibility(
                visibleState = firstRowItemState,
                enter = slideInVertically(animationSpec = tween()),
                exit = exitTransitionToUse
            ) {
                // This callback only ends the overlay stage by setting the flag; the outer removal
                // report waits until the exit animation has finished.
                FirstRowItem(
                    bitmapFile = bitmapFile,
                    isFood = isFood,
                    isClickable = true,
                    onItemRemoved = {
                        isItemDeletedState.set(true)
                    }
                )
            }
        }
    } else {
        // Static display with no transition state, no overlay and no delayed callbacks.
        FirstRowItem(
            bitmapFile = bitmapFile,
            isClickable = false,
            onItemRemoved = null,
            isFood = isFood,
            modifier = modifier.fillMaxSize()
        )
    }
}

/**
 * Slide, scale and fade share one 400 ms ease-out tween delayed by 800 ms, so nothing moves for
 * 0.8 s and all three finish together at 1.2 s. The x offset is negated, scaling pivots on the
 * top-left corner, and alpha stops at 0.25 instead of 0.
 */
private fun createExitTransitionNegative(
    targetOffsetX: Int,
    targetOffsetY: Int,
    targetScale: Float
): ExitTransition {
    return SlideTransitions.slideOutBy(
        tween(
            durationMillis = 400,
            delayMillis = 800,
            easing = easeOutCurve
        ),
        { -targetOffsetX },
        { targetOffsetY }
    ) + scaleOut(
        targetScale = targetScale,
        transformOrigin = TransformOrigin(0f, 0f),
        animationSpec = tween(
            durationMillis = 400,
            delayMillis = 800,
            easing = easeOutCurve
        )
    ) + fadeOut(
        targetAlpha = 0.25f,
        animationSpec = tween(
            durationMillis = 400,
            delayMillis = 800,
            easing = easeOutCurve
        )
    )
}

/**
 * Same timing and top-left pivot as the food exit, but the x offset is passed through unchanged
 * and the tile fades to fully transparent.
 */
private fun createExitTransition(
    targetOffsetX: Int,
    targetOffsetY: Int,
    targetScale: Float
): ExitTransition {
    return SlideTransitions.slideOutBy(
        tween(
            durationMillis = 400,
            delayMillis = 800,
            easing = easeOutCurve
        ),
        { targetOffsetX },
        { targetOffsetY }
    ) + scaleOut(
        targetScale = targetScale,
        transformOrigin = TransformOrigin(0f, 0f),
        animationSpec = tween(
            durationMillis = 400,
            delayMillis = 800,
            easing = easeOutCurve
        )
    ) + fadeOut(
        targetAlpha = 0f,
        animationSpec = tween(
            durationMillis = 400,
            delayMillis = 800,
            easing = easeOutCurve
        )
    )
}

@Composable
private fun FirstRowItem(
    bitmapFile: File,
    isFood: Boolean,
    isClickable: Boolean,
    onItemRemoved: (() -> Unit)?,
    modifier: Modifier = Modifier
) {

    // Keyed on isClickable, so the overlay state starts hidden again if clickability changes; for
    // non-clickable tiles it stays hidden.
    val displayAnimationWithDelayState = remember(isClickable) { MutableTransitionState(false) }

    // The 1500 ms delay counts from when this effect launches, independent of the image decode,
    // and restarts if isClickable changes.
    LaunchedEffect(isClickable) {
        if (isClickable) {
            delay(1500.milliseconds)
            displayAnimationWithDelayState.targetState = true
        }
    }

    // Fires only once the 400 ms fade-in has completed and the state rests at visible, about 1.9 s
    // after launch, not when the target is merely set.
    LaunchedEffect(displayAnimationWithDelayState.currentState) {
        val doesAnimationExpired = displayAnimationWithDelayState.currentState &&
                displayAnimationWithDelayState.isIdle
        if (isClickable && doesAnimationExpired) {
            onItemRemoved?.invoke()
        }
    }

    BoxWithConstraints(modifier = modifier.clip(shape = MaterialTheme.shapes.large)) {

        // Neither state is reset when the box size changes; a new size relaunches the decode while
        // the previous bitmap stays on screen.
        val bitmapState = remember { mutableStateOf<ImageBitmap?>(value = null) }
        val crashReportedState = remember { mutableStateOf(value = false) }

        val density = LocalDensity.current

        val downloadedBitmap = bitmapState.value
        val isAnyCrashReporter = crashReportedState.value

        // Decodes the file off the main thread, scaled to the available box size
        LaunchedEffect(bitmapFile, maxWidth, maxHeight, isAnyCrashReporter) {
            // The crash flag is one of the keys, so the first failure turns it true and relaunches
            // this effect for one more attempt. A second failure writes the same value and causes
            // no further relaunch. A later success replaces the fallback because the bitmap branch
            // is checked first.
            withContext(context = Dispatchers.IO) {
                try {
                    val bitmap = BitmapFactory.decodeFile(bitmapFile.absolutePath)
                    // The target size is the box constraints converted to pixels; for example,
                    // 100.dp at density 2.0 gives 200 px, with CROP as the scaling mode.
                    val narrowedBitmap = BaseImageUtils.drawScaledBitmap(
                        bitmap,
                        with(density) { maxWidth.roundToPx() },
                        with(density) { maxHeight.roundToPx() },
                        BaseImageUtils.ScalingLogic.CROP
                    )
                    bitmapState.set(narrowedBitmap.asImageBitmap())
                    bitmap.recycle()
                } catch (error: Exception) {
                    // Any exception from decoding or scaling ends up here; the flag both selects
                    // the fallback drawable and, as an effect key, triggers the retry.
                    crashReportedState.set(true)
                    CrashReporter.logException(error)
                }
            }
        }

        // Display order: the decoded image first, then the fallback after a failure, otherwise a
        // size24 spinner while decoding is pending.
        if (downloadedBitmap != null) {
            Image(
                bitmap = downloadedBitmap,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            if (isAnyCrashReporter) {
                Image(
                    painter = painterResource(id = R.drawable.default_upload_image),
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentSize()
                        .background(Color.White)
                        .align(Alignment.Center),
                    contentScale = ContentScale.Crop
                )
            } else {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(size = LayoutSizes.instance.size24)
                        .align(Alignment.Center),
                    strokeWidth = DividerSizes.instance.size2
                )
            }
        }

        // Drawn after the photo branch, so it is layered over it, inset by the size16 gap on every
        // side.
        Image(
            painter = painterResource(id = R.drawable.white_background_round_18),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .padding(GapSizes.instance.size16),
            contentScale = ContentScale.Crop
        )

        // The overlay is composed only for clickable tiles and uses the same transition state
        // whose settling triggers onItemRemoved.
        if (isClickable) {
            FoodNoFoodAnimation(
                modifier = Modifier.fillMaxSize(),
                displayAnimationWithDelayState = displayAnimationWithDelayState,
                isFood = isFood
            )
        }
    }
}

@Composable
private fun FoodNoFoodAnimation(
    displayAnimationWithDelayState: MutableTransitionState<Boolean>,
    isFood: Boolean,
    modifier: Modifier = Modifier
) {
    // One 400 ms ease-out spec serves both the fade-in and the fade-out; only the fade-in is
    // reached, because nothing sets the state back to false.
    val animationSpec = tween<Float>(
        durationMillis = 400,
        easing = easeOutCurve
    )

    AnimatedVisibility(
        modifier = modifier.background(color = ExtendedColors.instance.extraColor12),
        visibleState = displayAnimationWithDelayState,
        enter = fadeIn(animationSpec = animationSpec),
        exit = fadeOut(animationSpec = animationSpec)
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // isFood selects the check drawable; otherwise a delete vector tinted with
            // extraColor10 is shown. Either one is centred and fills 40% of the box.
            if (isFood) {
                Image(
                    painter = painterResource(id = R.drawable.ic_checkbox),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxSize(fraction = 0.4f),
                    contentScale = ContentScale.Crop
                )
            } else {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_vector__ic_delete_item),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxSize(fraction = 0.4f),
                    tint = ExtendedColors.instance.extraColor10
                )
            }
        }
    }
}

/**
 * Setter for the Boolean states, called from effects and click callbacks.
 */
private fun MutableState<Boolean>.set(value: Boolean) {
    this.value = value
}

/**
 * Reads the flag; used both to build an effect key and inside the effect itself.
 */
private val MutableState<Boolean>.isSet: Boolean
    get() = this.value

/**
 * Overload for the bitmap state, called from the IO coroutine once scaling has finished.
 */
private fun MutableState<ImageBitmap?>.set(value: ImageBitmap?) {
    this.value = value
}
