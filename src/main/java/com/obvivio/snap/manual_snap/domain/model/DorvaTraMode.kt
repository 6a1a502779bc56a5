/*
 * Lists five modes: camera, gallery, pre-camera, pre-gallery and adding more on an image.
 */
package com.obvivio.snap.manual_snap.domain.model

enum class DorvaTraMode {
    CAMERA,
    GALLERY,
    PRE_CAMERA,
    ADD_MORE_ON_IMAGE,
    PRE_GALLERY,
}
