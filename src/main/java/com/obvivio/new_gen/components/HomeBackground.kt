/*
 * Draws the home background drawable across its bounds, scaled threefold through a graphics layer.
 * When isAnimated is true, a composable helper builds that layer from an infinite transition that
 * also rotates the image back and forth. Otherwise the layer only scales.
 */
package com.obvivio.new_gen.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

import androidx.compose.ui.res.painterResource

import com.obvivio.basic.R

@Composable
fun HomeBackground(
    isAnimated: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Both branches scale by 3, so switching isAnimated changes only the rotation, not the zoom.
    val animationModifier = if (isAnimated) {
        backgroundAnimation(Modifier)
    } else {
        Modifier.graphicsLayer {
            scaleX = 3f
            scaleY = 3f
        }
    }

    Image(
        painter = painterResource(R.drawable.home_background),
        contentDescription = null,
        modifier = modifier
            .fillMaxSize()
            .then(animationModifier)
    )
}

/**
 * Must run during composition, because it remembers the infinite transition.
 */
@Composable
private fun backgroundAnimation(
    modifier: Modifier
): Modifier {
    val infiniteTransition = rememberInfiniteTransition(label = "HomeBackgroundTransition")
    // The angle moves from -15 to 60 degrees over 5000 ms and then back, so one full swing lasts
    // 10 seconds.
    val degree: Float by infiniteTransition.animateFloat(
        initialValue = -15f,
        targetValue = 60f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 5000),
            repeatMode = RepeatMode.Reverse
        ),
        label = "HomeBackgroundRotateDegree"
    )
    return modifier.then(
        modifier.graphicsLayer {
            scaleX = 3f
            scaleY = 3f
            // Reading degree inside the layer block applies each new angle at the layer stage
            // rather than recomposing the Image.
            rotationZ = degree
        }
    )
}
