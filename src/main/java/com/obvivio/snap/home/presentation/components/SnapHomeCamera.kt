/*
 * Builds a full-screen camera screen: a CameraX preview fills a box, and a round capture button
 * and a hint text sit at its bottom center. SnapHomeCamera hands the ImageCapture to the preview
 * and sends taps on the preview to onOutSideClick and taps on the button to
 * onCameraPictureCaptureClick. It also lets the caller draw over the preview through a
 * ContentDrawScope lambda. The private CameraButton reads the same CameraUiState to choose its
 * icon and its target scale.
 */
package com.obvivio.snap.home.presentation.components

import androidx.camera.core.ImageCapture
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.obvivio.camera.CameraXPreview
import com.obvivio.common_compose.modifier.debounceClickable
import com.obvivio.snap.home.presentation.CameraUiState
import com.obvivio.basic.R
import com.obvivio.brew.BrewTheme as AppTheme
import n50.Dimens
import n50.Spacing
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * A white ring with no click indication, so the only press feedback is the scaling of the inner
 * icon.
 */
@Composable
private fun CameraButton(
    onClick: () -> Unit,
    cameraUiState: CameraUiState,
    allowCameraButtonAnimation: () -> Boolean,
    modifier: Modifier = Modifier,

    ) {
    // One remembered source is shared by debounceClickable and collectIsPressedAsState, so the
    // pressed state comes from the same touches that trigger clicks.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = modifier
            .background(color = Color.Transparent, shape = CircleShape)
            .border(width = 3.dp, color = Color.White, shape = CircleShape)
            .debounceClickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center
    ) {
        // Example: EXPANDED and not pressed gives 0.8f. EXPANDED, pressed and allowed gives 1f.
        // Pressed while the lambda returns false stays at 0.8f.
        val isPressed by interactionSource.collectIsPressedAsState()
        // Full size while collapsed, or while pressed when the animation is allowed
        val scale by animateFloatAsState(
            targetValue = if (cameraUiState == CameraUiState.COLLAPSED ||
                isPressed && allowCameraButtonAnimation()
            ) 1f else 0.8f,
            label = "HomeScaleAnim"
        )

        // The Search vector shows only when EXPANDED, and the camera drawable shows otherwise.
        // Both use the hint string as content description.
        Icon(
            painter = if (cameraUiState == CameraUiState.EXPANDED) rememberVectorPainter(Icons.Default.Search) else painterResource(
                R.drawable.cameraIcon
            ),
            contentDescription = stringResource(R.string.cameraHint),
            modifier = Modifier
                .size(Dimens.cameraButtonSize)
                .graphicsLayer {
                    // Scaling in graphicsLayer changes only drawing, not layout, so the button
                    // keeps cameraButtonSize. The white background and padding come after the
                    // layer in the chain, so they shrink with the icon.
                    scaleX = scale
                    scaleY = scale
                }
                .background(color = Color.White, shape = CircleShape)
                .padding(Spacing.small),
        )
    }
}

/**
 * A null text falls back to the hint string, and the caller supplies the ImageCapture used by the
 * preview.
 */
@Composable
fun SnapHomeCamera(
    text: String?,
    imageCapture: ImageCapture,
    cameraUiState: CameraUiState,
    onCameraPictureCaptureClick: () -> Unit,
    onOutSideClick: () -> Unit,
    onCameraDrawWithContent: ContentDrawScope.() -> Unit,
    allowCameraButtonAnimation: () -> Boolean,
    modifier: Modifier = Modifier
) {
    // Children are drawn in order, so the button and text lie over the preview.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The preview's clickable gets taps that the button on top does not take, and the torch is
        // always off.
        CameraXPreview(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    onClick = onOutSideClick
                ).drawWithCache {
                    // The caller draws the preview content and any overlay
                    onDrawWithContent(onCameraDrawWithContent)
                },
            torchEnabled = false,
            imageCapture = imageCapture,
        )
        // Anchored at the bottom center and lifted by Spacing.large.
        CameraButton(
            onClick = onCameraPictureCaptureClick,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = Spacing.large),
            cameraUiState = cameraUiState,
            allowCameraButtonAnimation = allowCameraButtonAnimation,
        )
        // Drawn last, so it sits above both the preview and the button.
        Text(
            text = text ?: stringResource(R.string.cameraHint),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = Spacing.medium, vertical = Spacing.small),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.paragraph1
        )
    }
}
