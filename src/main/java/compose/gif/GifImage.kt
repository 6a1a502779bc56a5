/*
 * Shows an animated GIF from a URL inside Compose by hosting a classic ImageView through
 * AndroidView and passing it to GifLoader for a centre-cropped load. A Glide request listener
 * reports the outcome to the optional onSuccess and onFailure callbacks without taking over
 * Glide's own handling of the result.
 */
package compose.gif

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.obvivio.base.utils.GifLoader

@Composable
fun GifImage(
    gifUrl: String,
    modifier: Modifier = Modifier,
    onFailure: (() -> Unit)? = null,
    onSuccess: (() -> Unit)? = null
) {
    // The load runs in update, after the view is created and again on recomposition, so a later
    // change to gifUrl starts a new load.
    AndroidView(
        factory = { context: Context ->
            ImageView(context).apply {
                // The ImageView asks to fill its parent, so its final size is set by the modifier
                // applied to the AndroidView.
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        },
        update = { view ->
                GifLoader.loadGifImageCentreCrop(view.context, gifUrl, view, object :
                    RequestListener<GifDrawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<GifDrawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        onFailure?.invoke()
                        // Returning false leaves Glide to apply its normal failure handling to the
                        // target, such as an error drawable if one is set.
                        return false
                    }

                    override fun onResourceReady(
                        resource: GifDrawable,
                        model: Any,
                        target: Target<GifDrawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        onSuccess?.invoke()
                        // Returning false lets Glide put the GifDrawable on the ImageView itself;
                        // returning true would mean the listener had already done that.
                        return false
                    }
                })
        },
        modifier = modifier
    )
}
