package ui.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The image form the apps and devices landing's rows call (AppsAndDevicesLandingActivity), over the app's
 * image loading of AsyncImageKt.kt: the icon at [imageUrl], tinted by [colorFilter], with the vector
 * [fallbackVector] in its place until it has loaded (and where the server sends no icon).
 */
@Suppress("DEPRECATION")
@Composable
fun AsyncImage(
    imageUrl: String?,
    contentDescription: String?,
    modifier: Modifier,
    colorFilter: ColorFilter?,
    fallbackVector: ImageVector,
) {
    AsyncImage(
        model = imageUrl,
        contentDescription = contentDescription,
        modifier = modifier,
        colorFilter = colorFilter,
        placeholderVector = fallbackVector,
    )
}
