/*
 * Two AsyncImage overloads read LocalInspectionMode on each composition to pick a preview path or
 * a loading path. On the preview path, model is never passed on. Otherwise both forward their
 * styling arguments to AsyncImageInternal. The first overload takes its placeholder as a drawable
 * resource id or an ImageVector. The second takes composable slots for loading and error.
 */
package com.obvivio.common_compose.image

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

/**
 * The imageVector parameter is passed as placeholderVector in both branches, so it serves as the
 * placeholder, not as the loaded image.
 */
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
    imageVector: ImageVector? = null
) {
    // Inspection mode is true in Compose previews; there model is dropped and only the placeholder
    // and styling arguments reach PreviewImage.
    if (LocalInspectionMode.current) {
        PreviewImage(
            modifier = modifier,
            contentDescription = contentDescription,
            placeholderRes = placeholderRes,
            placeholderVector = imageVector,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter
        )
    } else {
        AsyncImageInternal(
            model = model,
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter,
            placeholderRes = placeholderRes,
            placeholderVector = imageVector
        )
    }
}

/**
 * Async image with placeholder composable
 *
 * @param model image resource
 * @param contentDescription content description
 * @param placeholderContent content for placeholder
 * @param modifier modifier
 * @param errorContent error content
 * @param alignment alignment of the image
 * @param contentScale scaling of the image
 * @param alpha opacity of the image
 * @param colorFilter color filter applied to the image
 */
@Composable
fun AsyncImage(
    model: String?,
    contentDescription: String?,
    placeholderContent: @Composable BoxScope.() -> Unit,
    modifier: Modifier = Modifier,
    errorContent: @Composable (BoxScope.() -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null
) {
    // On this path fillMaxSize is chained after the caller's modifier. errorContent, alignment,
    // contentScale, alpha and colorFilter go unused.
    if (LocalInspectionMode.current) {
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            placeholderContent()
        }
    } else {
        // The resource and vector placeholders are fixed to 0 and null. The composable placeholder
        // goes in as loading, and errorContent, which may be null, goes in as error.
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
