package com.obvivio.new_gen.growth.ui

/**
 * The kind of media a growth banner page shows; a page with a video url plays it, a gif url
 * animates, otherwise the image is shown.
 */
enum class GrowthMediaType {
    IMAGE,
    GIF,
    VIDEO
}
