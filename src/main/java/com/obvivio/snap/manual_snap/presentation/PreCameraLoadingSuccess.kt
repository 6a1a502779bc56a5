/*
 * After an image has loaded, reads the location stored with the file at the uri and logs it. It
 * then calls cropAndRefresh on the bitmap with null as its second argument and publishes the
 * outcome as the snap result.
 */
package com.obvivio.snap.manual_snap.presentation

import android.graphics.Bitmap
import android.net.Uri
import app.drararo.SnapFileManager
import com.obvivio.base.AppLogger as IxtevoLogger

internal suspend fun DorvaTraViewModel.onLoadingSuccess(uri: Uri, bitmap: Bitmap) {
    val contentResolver = application.contentResolver
    val latLan = SnapFileManager.readImageLocation(application, uri, contentResolver)
    IxtevoLogger.debug("snap_tag", "doPreCamera LatLan: $latLan")
    _snapResult.value = cropAndRefresh(bitmap, null, latLan)
}
