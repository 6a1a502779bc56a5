/*
 * Loads an image from a string model with Glide and shows it in Compose, switching between
 * loading, success and failed displays. A remembered state keyed by the model starts as Loading. A
 * LaunchedEffect keyed by the same model sends the request into ImageLoadTarget, which writes
 * results into that state, and the when block redraws from it. The effect suspends until it is
 * cancelled and then clears the request. PreviewImage draws only the placeholders and uses no
 * Glide.
 */
package com.obvivio.common_compose.image

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obvivio.common_compose.image.ImageState.Failed as ImageStateFailed
import com.obvivio.common_compose.image.ImageState.Loading as ImageStateLoading
import com.obvivio.common_compose.image.ImageState.ImageStateSuccess
import kotlinx.coroutines.awaitCancellation

@Composable
fun AsyncImageInternal(
    model: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    @DrawableRes placeholderRes: Int = 0,
    placeholderColorFilter: ColorFilter? = null,
    placeholderVector: ImageVector? = null,
    loading: @Composable (BoxScope.() -> Unit)? = null,
    error: @Composable (BoxScope.() -> Unit)? = null
) {
    // Because the key is model, a new model creates fresh state in Loading: switching from "a" to
    // "b" shows the loading UI again rather than keeping a's bitmap.
    val imageState = remember(model) { mutableStateOf<ImageState>(ImageStateLoading) }

    // The application context keeps the request off an activity's lifecycle, so the finally block
    // below does the clearing.
    val context = LocalContext.current.applicationContext

    // Restarts only when model changes; new placeholder arguments alone do not reissue the
    // request. The body starts the load and clears it when the effect leaves, and results arrive
    // through ImageLoadTarget writing into imageState.
    LaunchedEffect(model) {
        // The placeholder resource goes into both option sets of the request.
        val target = Glide.with(context)
            .applyDefaultRequestOptions(
                RequestOptions()
                    .placeholder(placeholderRes)
                    .error(placeholderRes)
                    .fallback(placeholderRes)
            )
            .asDrawable()
            .load(model)
            .apply(
                RequestOptions()
                    .placeholder(placeholderRes)
                    .error(placeholderRes)
                    .fallback(placeholderRes)
            )
            .into(ImageLoadTarget(imageState))
        // awaitCancellation keeps the coroutine alive until the model changes or the composable
        // leaves; without it the finally would run at once and clear the request straight away.
        try {
            awaitCancellation()
        } finally {
            // Clearing calls onLoadCleared on the old target, which writes Failed only into the
            // state object that target was given.
            Glide.with(context).clear(target)
        }
    }

    // Reading value here subscribes this composable, so every write from the target triggers
    // recomposition.
    when (imageState.value) {
        is ImageStateLoading -> {
            // The caller's modifier goes on the Box with fillMaxSize added, and the inner images
            // get no modifier.
            Box(
                modifier = modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The loading slot wins, then placeholderRes, then placeholderVector; with none of
                // them the Box stays empty.
                if (loading != null) {
                    loading.invoke(this)
                } else if (placeholderRes != 0) {
                    // placeholderColorFilter replaces colorFilter only when it is non-null.
                    Image(
                        painter = painterResource(placeholderRes),
                        contentDescription = contentDescription,
                        alignment = alignment,
                        contentScale = contentScale,
                        alpha = alpha,
                        colorFilter = placeholderColorFilter ?: colorFilter
                    )
                } else if (placeholderVector != null) {
                    Image(
                        painter = rememberVectorPainter(placeholderVector),
                        contentDescription = contentDescription,
                        alignment = alignment,
                        contentScale = contentScale,
                        alpha = alpha,
                        colorFilter = placeholderColorFilter ?: colorFilter
                    )
                }
            }
        }

        is ImageStateSuccess -> {
            // A cast is needed because value is read through a property getter, so no smart cast
            // applies; toBitmap runs on each recomposition of this branch.
            Image(
                bitmap = (imageState.value as ImageStateSuccess)
                    .drawable
                    .toBitmap()
                    .asImageBitmap(),
                contentDescription = contentDescription,
                modifier = modifier,
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter
            )
        }

        is ImageStateFailed -> {
            // Unlike the loading branch, the vector is checked before the resource here, and only
            // colorFilter is applied.
            if (placeholderVector != null) {
                Image(
                    painter = rememberVectorPainter(placeholderVector),
                    contentDescription = contentDescription,
                    modifier = modifier,
                    alignment = alignment,
                    contentScale = contentScale,
                    alpha = alpha,
                    colorFilter = colorFilter
                )
            } else if (placeholderRes != 0) {
                Image(
                    painter = painterResource(placeholderRes),
                    contentDescription = contentDescription,
                    modifier = modifier,
                    alignment = alignment,
                    contentScale = contentScale,
                    alpha = alpha,
                    colorFilter = colorFilter
                )
            } else {
                // Without placeholders, the error slot fills the space aligned to the top start;
                // if error is null the Box is empty but still takes the space.
                Box(
                    modifier = modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart,
                    content = { error?.invoke(this) }
                )
            }
        }
    }
}

/**
 * Draws the placeholder directly, with no request: the vector comes before the resource, and an
 * empty full-size Box is drawn when neither is given.
 */
@Composable
fun PreviewImage(
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    @DrawableRes placeholderRes: Int = 0,
    placeholderVector: ImageVector? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    placeholderColorFilter: ColorFilter? = null
) {
    if (placeholderVector != null) {
        Image(
            imageVector = placeholderVector,
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = placeholderColorFilter ?: colorFilter
        )
    } else if (placeholderRes != 0) {
        Image(
            painter = painterResource(placeholderRes),
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = placeholderColorFilter ?: colorFilter
        )
    } else {
        // fillMaxSize keeps the space the preview takes close to that of the loading Box.
        Box(modifier = modifier.fillMaxSize())
    }
}
