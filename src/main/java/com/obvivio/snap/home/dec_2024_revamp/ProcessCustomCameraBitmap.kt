/*
 * Forwards a custom-camera bitmap, stamped with the current time and no location.
 */
package com.obvivio.snap.home.dec_2024_revamp

import android.graphics.Bitmap

suspend fun SnapReviewSheetViewModel.processCustomCameraBitmap(bitmap: Bitmap) {
    processSnapBitmap(bitmap, timestamp = System.currentTimeMillis(), location = null)
}
