/*
 * Bundles what one screenshot capture needs: target bitmap and canvas, a bitmap consumer,
 * sensitive view regions, a context and surface views.
 */
package screenshot.capture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.view.SurfaceView
import app.imaging.BitmapConsumer
import java.lang.ref.WeakReference

/**
 * Surface views are held weakly, so a reference may already be cleared when the capture reads it.
 */
data class PixelCopyScreenshotConfig(
    val bitmap: Bitmap,
    val canvas: Canvas,
    val callback: BitmapConsumer,
    val sensitiveViewCoordinates: MutableList<RectF>,
    val context: Context,
    val surfaceViewWeakReferenceList: List<WeakReference<SurfaceView>>
)
