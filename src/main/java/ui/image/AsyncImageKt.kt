/*
 * Two deprecated composables load an image from a string model and switch on LocalInspectionMode.
 * During inspection they draw only a placeholder; otherwise they forward their parameters to
 * AsyncImageInternal. The first takes its placeholder as a drawable resource id or an image
 * vector. The second takes composable placeholder and error slots and forwards them as the loading
 * and error content. On the normal path both pass the caller's modifier on unchanged.
 */
package ui.image

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import com.obvivio.common_compose.image.AsyncImageInternal
import com.obvivio.common_compose.image.PreviewImage as AsyncImagePlaceholder

/**
 * Displays the image at [model] with a drawable or vector placeholder.
 * In inspection mode only the placeholder is drawn.
 */
@Deprecated("")
@Composable
fun AsyncImage(
    model: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null,
    @DrawableRes placeholderRes: Int = 0,
    placeholderVector: ImageVector? = null,
    placeholderColorFilter: ColorFilter? = null
) {
    // LocalInspectionMode is true when Compose tooling such as a preview renders the UI, and in
    // that case the model is never passed on.
    val isInspection = LocalInspectionMode.current
    if (isInspection) {
        AsyncImagePlaceholder(
            modifier = modifier,
            contentDescription = contentDescription,
            placeholderRes = placeholderRes,
            placeholderVector = placeholderVector,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter,
            placeholderColorFilter = placeholderColorFilter,
        )
    } else {
        // placeholderRes defaults to 0, which is not a valid Android resource id, so the vector or
        // colour filter may be the only placeholder input.
        AsyncImageInternal(
            model = model,
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter,
            placeholderRes = placeholderRes,
            placeholderColorFilter = placeholderColorFilter,
            placeholderVector = placeholderVector
        )
    }
}

/**
 * AsyncImage with custom placeholder content.
 * Use when you need a styled placeholder instead of a simple drawable.
 */
@Deprecated("")
@Composable
fun AsyncImageWithPlaceholder(
    model: String?,
    contentDescription: String?,
    placeholderContent: @Composable BoxScope.() -> Unit,
    modifier: Modifier = Modifier,
    errorContent: (@Composable BoxScope.() -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null
) {
    val isInspection = LocalInspectionMode.current
    if (isInspection) {
        // Only the preview path adds fillMaxSize to the modifier and anchors the placeholder at
        // the top start, so preview sizing can differ from the loaded layout.
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            placeholderContent()
        }
    } else {
        // The drawable and vector placeholders are switched off, so placeholderContent is the only
        // thing shown while loading; a null errorContent is forwarded as is.
        AsyncImageInternal(
            model = model,
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter,
            placeholderRes = 0,
            placeholderVector = null,
            loading = placeholderContent,
            error = errorContent
        )
    }
}
