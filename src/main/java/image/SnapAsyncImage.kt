package image

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder as glidePlaceholder

/**
 * A remote snap image (the auto-snap snack bar's thumbnails) loaded with Glide, cropped to its
 * bounds; the placeholder drawable shows while it loads and when it cannot be loaded (a null url
 * included).
 */
@Composable
fun SnapAsyncImage(
    url: String?,
    modifier: Modifier = Modifier,
    @DrawableRes placeholder: Int,
) {
    GlideImage(
        model = url,
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop,
        loading = glidePlaceholder(placeholder),
        failure = glidePlaceholder(placeholder),
    )
}
