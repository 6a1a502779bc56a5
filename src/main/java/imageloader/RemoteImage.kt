package imageloader

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.obvivio.base_compose.image.BaseAsyncImage

/**
 * An image loaded from [model] (a URL); [placeholder] shows while it loads and when it fails.
 */
@Composable
fun RemoteImage(
    model: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    placeholder: (@Composable () -> Unit)? = null,
) = BaseAsyncImage(
    url = model.orEmpty(),
    contentDescription = contentDescription,
    modifier = modifier,
    scale = contentScale,
    loading = placeholder,
    failure = placeholder,
)
