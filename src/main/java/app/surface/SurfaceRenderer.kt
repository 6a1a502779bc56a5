/*
 * Declares a contract for drawing onto a SurfaceView's canvas and reporting success.
 */
package app.surface

import android.graphics.Canvas
import android.view.SurfaceView

interface SurfaceRenderer {
	fun drawOnSurface(surfaceView : SurfaceView, canvas : Canvas, onFinished : (success: Boolean) -> Unit)
}
