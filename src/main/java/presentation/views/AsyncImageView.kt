/*
 * Shows a remote image that Glide loads from a URL. The caller's fallback composable is drawn
 * instead when the URL is null or blank, and again when loading fails.
 */
package presentation.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder

@Composable
fun AsyncImageView(
    modifier: Modifier = Modifier,
    url: String?,
    contentDescription: String,
    contentScale: ContentScale = ContentScale.Fit,
    fallback: @Composable () -> Unit,
) {
    // Blank strings are handled like null here, so Glide is never handed an empty or whitespace
    // model.
    if (url.isNullOrBlank()) {
        fallback()
        return
    }

    GlideImage(
        model = url,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
        failure = placeholder(fallback)
    )
}
