package com.obvivio.cropper

/**
 * Set the scale type of the image in the crop view
 * */
enum class ScaleType private constructor() {
    /**
     * Scales the image to fit the view and centres it.
     */
    FIT_CENTER,

    CENTER,

    /**
     * Default scale type used by CropImage.
     */
    CENTER_CROP,

    CENTER_INSIDE
}
