/*
 * Turns CameraX's callback-based image save into a coroutine result by completing the given
 * continuation exactly once.
 */
package com.obvivio.snap.home.presentation

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class CaptureCallback(
    private val continuation: CancellableContinuation<ImageCapture.OutputFileResults>
) : ImageCapture.OnImageSavedCallback {
    override fun onError(exception: ImageCaptureException) {
        // A failed save cancels the continuation, with the capture exception as the cause.
        continuation.cancel(exception)
    }

    /**
     * A successful save resumes the waiting coroutine with the output results.
     */
    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) =
        continuation.resume(outputFileResults)
}
