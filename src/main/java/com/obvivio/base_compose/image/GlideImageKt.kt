/*
 * Shows an image loaded from a URL string through Glide's Compose subcomposition, with optional
 * caller-supplied composables drawn while the request runs or after it fails. In inspection mode
 * no request is made, so previews show only a placeholder.
 */
package com.obvivio.base_compose.image

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideSubcomposition
import com.bumptech.glide.integration.compose.RequestState

/**
 * transform receives Glide's request builder and must return the builder to use; the default
 * returns it unchanged.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun BaseAsyncImage(
    url: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    scale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null,
    loading: (@Composable () -> Unit)? = null,
    failure: (@Composable () -> Unit)? = null,
    transform: (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> = { it }
) {
    // In previews no image is loaded; show the loading or failure placeholder instead
    if (LocalInspectionMode.current) {
        // When both slots are given, loading wins; with neither, the preview draws nothing.
        if (loading != null) {
            // The preview box fills the space the modifier allows and pins the placeholder to the
            // top-left, which the live branch does not do.
            Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                loading()
            }
        } else if (failure != null) {
            Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                failure()
            }
        }
    } else {
        GlideSubcomposition(
            model = url,
            modifier = modifier,
            requestBuilderTransform = transform
        ) {
            // state and painter come from the GlideSubcomposition scope, so this block recomposes
            // as the request changes state.
            when (state) {
                RequestState.Loading -> {
                    // A null slot draws nothing in that state.
                    loading?.invoke()
                }

                RequestState.Failure -> {
                    failure?.invoke()
                }

                is RequestState.Success -> {
                    // The caller's modifier sizes the subcomposition and the image fills it;
                    // alignment, scale, alpha and colorFilter affect only this image, never the
                    // placeholders.
                    Image(
                        painter = painter,
                        contentDescription = contentDescription,
                        modifier = Modifier.fillMaxSize(),
                        alignment = alignment,
                        contentScale = scale,
                        alpha = alpha,
                        colorFilter = colorFilter,
                    )
                }
            }
        }
    }
}
