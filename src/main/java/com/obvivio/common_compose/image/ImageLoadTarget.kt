/*
 * Bridges Glide's callbacks into Compose state: ImageLoadTarget gets the result of the request
 * that AsyncImageInternal starts and writes Success or Failed into the MutableState that
 * composable reads.
 */
package com.obvivio.common_compose.image

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import com.obvivio.common_compose.image.ImageState.Failed as ImageStateFailed
import com.obvivio.common_compose.image.ImageState.ImageStateSuccess
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class ImageLoadTarget(
    private val state: MutableState<ImageState>
) : CustomTarget<Drawable>() {
    // The loaded drawable becomes the success state.
    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?
    ) {
        // The drawable is stored as it is and turned into a bitmap when it is drawn.
        state.value = ImageStateSuccess(resource)
    }

    // Both remaining callbacks fall back to the failed state.
    override fun onLoadCleared(placeholder: Drawable?) {
        // Runs when the request is cleared, such as from the effect's finally block.
        state.value = ImageStateFailed
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        state.value = ImageStateFailed
    }
}
