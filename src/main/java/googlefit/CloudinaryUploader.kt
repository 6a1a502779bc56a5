/*
 * Bridges Cloudinary image uploads to callbacks supplied by the caller. It implements the SDK's
 * UploadCallback and forwards each upload event to the matching constructor lambda. The init block
 * subscribes it to the given lifecycle, so onStart registers it with MediaManager and onStop
 * removes it, and upload events reach the lambdas only while the owner is started. uploadImage
 * dispatches the upload and returns a request id, and that same id later arrives in onSuccess.
 * Call initCloudinaryIfNeeded before uploadImage and before the lifecycle starts, because both
 * paths skip their work when Cloudinary is not initialized.
 */
package googlefit

import android.content.Context
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.cloudinary.android.MediaManager
import com.cloudinary.android.callback.ErrorInfo
import com.cloudinary.android.callback.UploadCallback
import com.cloudinary.android.policy.UploadPolicy
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.utils.cloudinary.CloudinaryUtils

class CloudinaryUploader(
        lifecycle: Lifecycle,
        private val context: Context,
        private val onUploadStarts: () -> Unit,
        private val onProgress: () -> Unit,
        private val onUploadSuccess: (String, Map<Any?, Any?>?) -> Unit,
        private val onUploadError: (ErrorInfo?) -> Unit
) :
        DefaultLifecycleObserver, UploadCallback {

    companion object {}

    init {
        lifecycle.addObserver(this)
    }

    override fun onError(requestId: String, error: ErrorInfo?) {
        onUploadError.invoke(error)
    }

    override fun onReschedule(requestId: String, error: ErrorInfo?) {

    }

    /**
     * The byte counts are dropped, so the lambda only learns that progress happened, not how much.
     */
    override fun onProgress(requestId: String, bytes: Long, totalBytes: Long) {
        onProgress.invoke()
    }

    override fun onStart(requestId: String) {
        onUploadStarts.invoke()
    }

    /**
     * requestId matches the value uploadImage returned, which lets the caller tie this result to
     * its upload.
     */
    override fun onSuccess(requestId: String, resultData: Map<Any?, Any?>?) {
        onUploadSuccess.invoke(requestId, resultData)
    }

    fun initCloudinaryIfNeeded() {
        if (!CloudinaryUtils.isInitialized()) {
            CloudinaryUtils.initCloudinary(context)
        }
    }

    fun uploadImage(
            filePath: Uri,
            userId: String,
            initializationError: () -> Unit
    ): String? {
        // Without initialization the caller's error lambda runs and no upload is attempted.
        if (!CloudinaryUtils.isInitialized()) {
            initializationError.invoke()
            return null
        }
        try {
            val uploadRequest =
                    MediaManager.get()
                            .upload(filePath)
                            .option("resource_type", "image")
                            .option("folder", "cgm/photo-tracking/$userId")
                            .option("type", "authenticated")
            val uploadPolicyBuilder = UploadPolicy.Builder()
            // Retries are capped at zero for this request.
            uploadPolicyBuilder.maxRetries(0)
            return uploadRequest.policy(uploadPolicyBuilder.build()).dispatch()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
        return null
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        try {
            // If Cloudinary is initialized only after this point, the observer stays unregistered
            // until the next onStart.
            if (CloudinaryUtils.isInitialized()) {
                MediaManager.get().registerCallback(this)
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        try {
            if (CloudinaryUtils.isInitialized()) {
                MediaManager.get().unregisterCallback(this)
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
        super.onStop(owner)
    }
}
