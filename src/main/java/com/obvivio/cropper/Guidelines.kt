package com.obvivio.cropper

/**
 * Guidelines of cropping window enum
 */
enum class Guidelines {
    /**
     * Guidelines never shown.
     */
    OFF,
    /**
     * Guidelines shown only while the crop window is touched.
     */
    ON_TOUCH,
    /**
     * Guidelines always shown.
     */
    ON
}
