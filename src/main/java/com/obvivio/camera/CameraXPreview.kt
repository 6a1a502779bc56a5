/*
 * Shows a CameraX feed inside Compose and binds the caller's Preview, ImageCapture and optional
 * ImageAnalysis use cases to the current lifecycle owner. One effect gets the process camera
 * provider through the suspending helper below, unbinds everything, binds the use cases, stores
 * the resulting Camera in remembered state and routes the preview into a remembered PreviewView. A
 * second effect watches that state and the torch flag, so torch changes reach the camera without
 * rebinding. In inspection mode a gray placeholder is drawn instead.
 */
package com.obvivio.camera

import android.content.Context
import android.util.Log
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.viewinterop.NoOpUpdate
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A Composable that provides a twin-camera setup (Preview + ImageCapture).
 *
 * It hosts the CameraX lifecycle bindings.
 */
@Composable
fun CameraXPreview(
    modifier: Modifier = Modifier,
    lensFacing: Int = CameraSelector.LENS_FACING_BACK,
    torchEnabled: Boolean,
    // Params allowing external use cases
    preview: Preview = remember { Preview.Builder().build() },
    imageCapture: ImageCapture = remember { ImageCapture.Builder().build() },
    imageAnalysis: ImageAnalysis? = null,
    cameraSelector: CameraSelector = remember { CameraSelector.Builder().requireLensFacing(lensFacing).build() },
    update: (PreviewView) -> Unit = NoOpUpdate
) {
    val inspectionMode = LocalInspectionMode.current

    // Returns before any context, lifecycle or CameraX access, so a preview render never creates a
    // PreviewView or binds a camera.
    if (inspectionMode) {
        // In Preview mode, render a dummy
        Box(
            modifier = modifier.background(Color.Gray),
            contentAlignment = Alignment.Center
        ) {
            Text("CameraX Preview")
        }
        return
    }

    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered so the same view survives recomposition; the AndroidView factory returns this
    // instance and the binding effect attaches its surface provider to the preview.
    val previewView = remember { PreviewView(context) }
    
    // Track the bound camera instance
    val camera = remember { mutableStateOf<Camera?>(null) }

    // Keyed on Unit, so binding runs once per entry into composition; later changes to lensFacing,
    // cameraSelector or the use cases do not trigger a rebind.
    LaunchedEffect(Unit) {
        try {
            // Guard check for lifecycle state before bindings
            if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) return@LaunchedEffect

            // Suspends until the provider future completes; a null result means the future failed,
            // and binding is then skipped silently.
            val cameraProvider = context.getCameraProvider()
            
            cameraProvider?.let { provider ->
                // Clean state first
                provider.unbindAll()
                
                // Bind Preview and ImageCapture, plus ImageAnalysis when provided.
                val cameraReference = if (imageAnalysis != null) {
                     provider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, imageCapture, imageAnalysis)
                } else {
                     provider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, imageCapture)
                }
                
                // Setting this restarts the torch effect below, which sees null until binding
                // finishes.
                camera.value = cameraReference
                preview.setSurfaceProvider(previewView.surfaceProvider)
            }
        } catch (e: Throwable) {
            // Binding failures are logged
            Log.e("CameraXPreview", "Camera binding failed", e)
        }
    }

    // Handle Torch state change separately so we don't rebind camera when torch toggles
    LaunchedEffect(torchEnabled, camera.value) {
        val cam = camera.value
        // Torch calls go only to a camera that reports a flash unit; while cam is null the
        // comparison is false and nothing happens.
        if (cam?.cameraInfo?.hasFlashUnit() == true) {
            cam.cameraControl.enableTorch(torchEnabled)
        }
    }

    AndroidView(
        factory = { previewView },
        modifier = modifier.fillMaxSize(),
        update = update
    )
}

/**
 * Helper extension to await the camera provider; yields null if it cannot be obtained.
 */
private suspend fun Context.getCameraProvider(): ProcessCameraProvider? =
    suspendCancellableCoroutine { continuation ->
        ProcessCameraProvider.getInstance(this).also { cameraProviderFuture ->
            cameraProviderFuture.addListener({
                try {
                    // If the waiting coroutine was cancelled meanwhile, the provider is not
                    // delivered.
                    if (continuation.isActive) {
                        continuation.resume(cameraProviderFuture.get())
                    }
                } catch (e: Throwable) {
                    // A failure from get() resumes with null rather than an exception, so the
                    // caller sees a missing provider instead of a crash.
                    continuation.resume(null)
                }
            }, ContextCompat.getMainExecutor(this))
        }
    }
