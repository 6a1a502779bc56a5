/*
 * Single-method callback that receives a PixelCopyScreenshotConfig on capture.
 */
package screenshot.capture

interface ScreenshotCallback {
    fun onCapture(screenshotConfig: PixelCopyScreenshotConfig)
}
