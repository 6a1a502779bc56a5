package ui.image

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale

/**
 * The image forms the freemium stats sheet calls (FreemiumStats.kt), over the app's image loading
 * of AsyncImageKt.kt: an image from [url] with [placeholder] shown until it has loaded, scaled by
 * [photoContentScale].
 */
@Composable
fun AsyncImage(
    url: String,
    contentDescription: String?,
    placeholder: @Composable () -> Unit,
    modifier: Modifier,
    photoContentScale: ContentScale,
) {
    AsyncImageWithPlaceholder(
        model = url,
        contentDescription = contentDescription,
        placeholderContent = { placeholder() },
        modifier = modifier,
        contentScale = photoContentScale,
    )
}

/**
 * An image from [model], tinted by [colorFilter]; the vector [error] stands in its place when the
 * image can't be loaded.
 */
@Composable
fun AsyncImageWithPlaceholder(
    model: String?,
    contentDescription: String?,
    modifier: Modifier,
    error: ImageVector,
    colorFilter: ColorFilter?,
) {
    AsyncImageWithPlaceholder(
        model = model,
        contentDescription = contentDescription,
        placeholderContent = {},
        modifier = modifier,
        errorContent = { Image(imageVector = error, contentDescription = contentDescription, colorFilter = colorFilter) },
        colorFilter = colorFilter,
    )
}
