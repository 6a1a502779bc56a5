/*
 * Shows a GIF from a URL by hosting an ImageView inside composition. factory creates the view
 * once. update passes the view, the URL and a fresh GifLoadListener to BaseImageLoader, and
 * onReady or onFailed reports the outcome.
 */
package com.obvivio.base_compose.image

import android.widget.ImageView
import android.widget.LinearLayout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.obvivio.base.utils.BaseImageLoader as ImageUtils

@Composable
fun GifImage(
    gifUrl: String,
    modifier: Modifier = Modifier,
    onFailed: (() -> Unit)? = null,
    onReady: (() -> Unit)? = null
) {
    // modifier sets the bounds of the hosted ImageView.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            }
        },
        update = { view ->
            // Runs after factory and again on recomposition, so a different gifUrl starts a new load.
            ImageUtils.loadGifImage(
                view.context,
                gifUrl,
                view,
                GifLoadListener(onFailed, onReady),
            )
        }
    )
}
