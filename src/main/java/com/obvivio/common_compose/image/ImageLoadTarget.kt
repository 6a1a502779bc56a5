package com.obvivio.common_compose.image

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import com.obvivio.common_compose.image.ImageState.ImageStateFailed
import com.obvivio.common_compose.image.ImageState.ImageStateSuccess
import x2.c
import app.transition.f

/**
 * Bridges the load result into the state that AsyncImageInternal reads during composition.
 */
internal class ImageLoadTarget(
    private val state: MutableState<ImageState>
) : c<Drawable>() {
    // The loaded drawable becomes the success state.
    override fun g(
        resource: Drawable,
        transition: f<in Drawable>?
    ) {
        state.value = ImageStateSuccess(resource)
    }

    // Both remaining callbacks fall back to the failed state.
    override fun c(placeholder: Drawable?) {
        // ImageStateFailed is a single object, so repeated failure calls leave the state
        // unchanged.
        state.value = ImageStateFailed
    }

    override fun j(errorDrawable: Drawable?) {
        state.value = ImageStateFailed
    }
}
