/*
 * Reacts to a tap on a gallery image by logging an analytics event and then passing the image's
 * deeplink to the selection callback.
 */
package com.obvivio.snap.home.presentation

import app.drararo.SnapAnalytics
import app.bottombanner.SnapHomeUiData

internal class ImageClickHandler(
    private val onImageSelected: (String) -> Unit,
    private val imageUrl: SnapHomeUiData.GalleryUIData.ImageUrl
) : () -> Unit {
    override operator fun invoke() {
        onClick()
    }

    private fun onClick() {
        SnapAnalytics.logNewSnapAction("snap_gallery_image_new_manual_snap")
        // A null deeplink is passed on as an empty string.
        onImageSelected(imageUrl.deeplink ?: "")
    }
}
