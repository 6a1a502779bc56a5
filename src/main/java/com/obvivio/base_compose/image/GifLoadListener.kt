/*
 * Turns the outcome of a Glide GIF request into two optional callbacks. A null callback is
 * skipped.
 */
package com.obvivio.base_compose.image

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GifLoadListener internal constructor(
    private val onFailed: (() -> Unit)?,
    private val onReady: (() -> Unit)?
) : RequestListener<GifDrawable> {
    override fun onResourceReady(
        resource: GifDrawable,
        model: Any,
        target: Target<GifDrawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        onReady?.invoke()
        // Returning false lets Glide go on to set the GifDrawable on the target as usual.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<GifDrawable>,
        isFirstResource: Boolean
    ): Boolean {
        onFailed?.invoke()
        // Returning false leaves failure handling to Glide, so the target still gets its own
        // failure callback.
        return false
    }
}
