package com.obvivio.cropper

/*
* Enum for the shape of the cropping window
* */
enum class CropShape {

    /**
     * Crop window drawn as a rectangle.
     */
    RECTANGLE,

    /**
     * Crop window drawn as an oval.
     */
    OVAL
}
