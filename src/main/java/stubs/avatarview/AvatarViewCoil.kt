// Part of the AvatarView stand-in (see AvatarView.kt): loading the avatar's image with Coil.
package io.getstream.avatarview.coil

import coil.load
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import io.getstream.avatarview.AvatarView

/** Loads one image (a url, uri, file, resource id or drawable) into the avatar. */
fun AvatarView.loadImage(data: Any?) {
    load(data) {
        crossfade(true)
        transformations(CircleCropTransformation())
    }
}

/** Loads the first of several images into the avatar. */
fun AvatarView.loadImage(data: List<Any?>) {
    loadImage(data.firstOrNull { it != null })
}

/** Loads the first of several images into the avatar; onError is told when that load fails. */
fun AvatarView.loadImage(data: List<Any?>, onError: (ImageRequest, ErrorResult) -> Unit) {
    load(data.firstOrNull { it != null }) {
        crossfade(true)
        transformations(CircleCropTransformation())
        listener(onError = onError)
    }
}
