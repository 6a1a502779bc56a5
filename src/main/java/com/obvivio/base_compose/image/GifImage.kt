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
    AndroidView(
        modifier = modifier,
        factory = { context ->
            ImageView(context).apply {
                // Fills whatever bounds the modifier gives the AndroidView.
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                // Runs only in factory, which is called once per view, so a different gifUrl on
                // recomposition does not start a new load.
                ImageUtils.loadGifImage(
                    context,
                    gifUrl,
                    this,
                    GifLoadListener(onFailed, onReady),
                )
            }
        }
    )
}
