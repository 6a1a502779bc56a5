package image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder as glidePlaceholder

/**
 * A remote image (the IF home's card icons and backgrounds) loaded with Glide from its model (a URL);
 * the placeholder vector shows while it loads and when it can't be loaded (a null model included).
 */
@Composable
fun NetworkImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    placeholder: ImageVector? = null,
    colorFilter: ColorFilter? = null,
) {
    val placeholderPainter = placeholder?.let { rememberVectorPainter(it) }
    GlideImage(
        model = model,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
        colorFilter = colorFilter,
        loading = placeholderPainter?.let { glidePlaceholder(it) },
        failure = placeholderPainter?.let { glidePlaceholder(it) },
    )
}
