package com.obvivio.cropper

/**
 * Options for sizing the requested image
 */
enum class RequestSizeOptions private constructor() {

    /**
     * Image is used as requested, without sampling or resizing.
     */
    NONE,

    /**
     * Image is sized by sampling only.
     */
    SAMPLING,

    RESIZE_INSIDE,

    RESIZE_FIT,

    RESIZE_EXACT
}
