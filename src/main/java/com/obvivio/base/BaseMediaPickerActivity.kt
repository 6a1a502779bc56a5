/*
 * Runs a media-picking flow for activities. A bottom sheet is shown, and its choices arrive as
 * EventBus events. Each choice records a source key in pendingSource, and launchPendingAction
 * turns that key into a camera capture or a system picker started for a result. When camera
 * permission is missing, the key is kept and a permission request is made; the permission events
 * then call launchPendingAction again to resume. The source key, imagePath and videoPath go into
 * the instance-state bundle, so they survive if the activity is recreated during a camera or
 * picker round trip. onActivityResult hands each result first to BaseUiUtils, then compresses
 * videos, or passes video and document URIs to open hooks that subclasses override.
 */
package com.obvivio.base

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.obvivio.base.events.ImagePermissionEvent
import com.obvivio.base.events.PermissionChangedEvent
import com.obvivio.base.interfaces.ImageResultListener
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.BaseUiUtils
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.base.utils.CrashReporter as ExceptionLogger
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.MediaUtils as ImageUtil
import com.obvivio.base.video_compress.VideoCompressor as VideoCompress
import com.obvivio.base.video_compress.VideoCompressUtil

import java.io.File

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.obvivio.basic.R

@Deprecated("")
abstract class BaseMediaPickerActivity : BaseActivity() {

    /**
     * The image and video path/file pairs are set together when a capture starts. Only the path
     * strings are saved in the bundle, and onRestoreInstanceState rebuilds the File fields from
     * them.
     */
    open var imagePath: String? = null
    open var imageFile: File? = null
    open var videoPath: String? = null
    open var videoFile: File? = null
    /**
     * Holds one of "camera_photo", "camera_video", "gallery_photo", "gallery_video",
     * "gallery_video_no_compress" or "document", or null when nothing is pending.
     * launchPendingAction clears it after launching, but leaves it set while camera permission is
     * being asked.
     */
    private var pendingSource: String? = null
    /**
     * Holds the most recent sheet; each show or pick method replaces it. onStop dismisses it.
     */
    private var bottomSheet: MediaPickerBottomSheetDialogFragment? = null

    /* ================= Lifecycle ================= */

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The keys must match those written in onSaveInstanceState. Passing the current value as
        // the default leaves a field unchanged when its key is absent.
        pendingSource =
            savedInstanceState.getString("should_add_from_gallery", pendingSource)
        imagePath =
            savedInstanceState.getString("image_path", imagePath)
        videoPath =
            savedInstanceState.getString("video_path", videoPath)
        AppLogger.d("debug-camera", "onRestoreInstanceState Image: $imagePath, video: $videoPath, $pendingSource")
        // A blank or missing path leaves imageFile as it was rather than resetting it to null.
        if (imagePath.isNullOrBlank()) {
            AppLogger.d("debug-camera", "Got no image mediaFile for $imagePath")
        } else {
            imageFile = File(imagePath!!)
            AppLogger.d("debug-camera", "Got image mediaFile on restore, ${imageFile?.absolutePath}")
        }
        if (videoPath.isNullOrBlank()) {
            AppLogger.d("debug-camera", "Got no video mediaFile for $videoPath")
        } else {
            videoFile = File(videoPath!!)
            AppLogger.d("debug-camera", "Got video mediaFile on restore, ${videoFile?.absolutePath}")
        }
    }

    /**
     * Only strings are saved; the File fields are rebuilt from these paths on restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString("should_add_from_gallery", pendingSource)
        outState.putString("image_path", imagePath)
        outState.putString("video_path", videoPath)

        AppLogger.d("debug-camera", "onSaveInstanceState Image: $imagePath, video: $videoPath, $pendingSource")
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart pairs with unregistering in onStop, so sheet and permission
        // events only reach a started activity.
        EventBusUtils.registerSafely(this)
    }

    override fun onStop() {
        EventBusUtils.unregisterSafely(this)

        // Dismissing can throw once the activity is stopping. The exception is caught and logged
        // so super.onStop still runs.
        bottomSheet?.let {
            try {
                it.dismiss()
            } catch (throwable: Throwable) {
                ExceptionLogger.logException(throwable)
            }
        }

        super.onStop()
    }

    /* ================= Pickers ================= */

    fun showCameraSheet() {
        // All the sheet methods differ only in the flags passed to newInstance, and all show the
        // sheet under the tag "media_fragment".
        bottomSheet = MediaPickerBottomSheetDialogFragment.newInstance(
            shouldShowVideoAttachment = true
        )
        FragmentUtils.showBottomSheet(
            supportFragmentManager,
            bottomSheet,
            "media_fragment"
        )
    }

    fun showGallerySheet() {
        bottomSheet = MediaPickerBottomSheetDialogFragment.newInstance(
            true
        )
        FragmentUtils.showBottomSheet(
            supportFragmentManager,
            bottomSheet,
            "media_fragment"
        )
    }

    fun showDocumentSheet() {
        bottomSheet = MediaPickerBottomSheetDialogFragment.newInstance()
        FragmentUtils.showBottomSheet(
            supportFragmentManager,
            bottomSheet,
            "media_fragment"
        )
    }

    fun showDefaultSheet() {
        bottomSheet = MediaPickerBottomSheetDialogFragment.newInstance(
            true,
            true
        )
        FragmentUtils.showBottomSheet(
            supportFragmentManager,
            bottomSheet,
            "media_fragment"
        )
    }

    // The chat screen's names for the sheets: which attachments the sheet offers besides images.
    fun pickMediaWithVideoAndDocument() = showDefaultSheet()

    fun pickMediaWithVideo() = showGallerySheet()

    fun pickImage() = showDocumentSheet()

    fun pickMediaWithDocument() {
        bottomSheet = MediaPickerBottomSheetDialogFragment.newInstance(shouldShowDocumentAttachment = true)
        FragmentUtils.showBottomSheet(
            supportFragmentManager,
            bottomSheet,
            "media_fragment"
        )
    }

    /* ================= Event Handling ================= */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ImagePickerBottomSheetTakePhotoEvent) {
        // Events that arrive after the activity has begun finishing are ignored, so no camera or
        // picker is launched for a closing screen.
        if (isFinishing) return
        captureImage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DocumentPickerBottomSheetEvent) {
        pickDocument()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ImagePickerBottomSheetPickGalleryEvent) {
        if (isFinishing) return
        pickGalleryImage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ImagePickerBottomSheetVideoPickGalleryEvent) {
        if (isFinishing) return
        pickGalleryVideoNoCompress()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ImagePickerBottomSheetDismissEvent) {
        if (isFinishing) return
        onPickerDismissed()
    }

    /* ================= Actions ================= */

    fun pickGalleryVideoNoCompress() {
        // When the video preference is off, a toast is shown and the method returns before setting
        // pendingSource or sending the analytics event. A toast failure is only logged.
        if (!isVideoSupported()) {
            val videoNotSupportedMsg = getString(R.string.videoNotSupportedMessage)
            try {
                Toast.makeText(this, videoNotSupportedMsg, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ExceptionLogger.logException(e, true)
            }
            return
        }
        pendingSource = "gallery_video_no_compress"
        runPendingAction()
        sendFileUploadEvent("gallery", "video")
    }

    /**
     * onBeforeImageCapture(1) runs before the launch. The analytics event is sent even when
     * runPendingAction stopped to ask for camera permission.
     */
    open fun captureImage() {
        AppLogger.d("debug-camera", "doImageCapture")
        onBeforeImageCapture(1)
        pendingSource = "camera_photo"
        runPendingAction()
        sendFileUploadEvent("photo", "image")
    }

    /**
     * Unlike pickGalleryVideoNoCompress, this throws a plain Exception when video is disabled, so
     * callers must check isVideoSupported first or catch it.
     */
    fun captureVideo() {
        if (!isVideoSupported()) {
            throw Exception("Video support not available")
        }
        pendingSource = "camera_video"
        runPendingAction()
        sendFileUploadEvent("photo", "video")
    }

    open fun pickGalleryImage() {
        // Passes 2 to the hook, whereas captureImage passes 1.
        onBeforeImageCapture(2)
        pendingSource = "gallery_photo"
        runPendingAction()
        sendFileUploadEvent("gallery", "image")
    }

    fun pickGalleryVideo() {
        if (!isVideoSupported()) {
            throw Exception("Video support not available")
        }
        pendingSource = "gallery_video"
        runPendingAction()
        sendFileUploadEvent("gallery", "video")
    }

    /**
     * No analytics event is sent for documents.
     */
    fun pickDocument() {
        pendingSource = "document"
        runPendingAction()
    }

    fun runPendingAction() {
        launchPendingAction()
    }

    /**
     * The preference is read on every call, so a change takes effect on the next pick.
     */
    fun isVideoSupported(): Boolean {
        return BaseHmePref.getInstance().isPickAndCompressVideoEnabled()
    }

    /**
     * Opens the system document picker limited to "application/pdf", wrapped in a chooser. The
     * result comes back through onActivityResult under requestCode; launchPendingAction passes
     * 515.
     */
    fun openDocumentPicker(requestCode: Int) {
        val intent = Intent()
        intent.type = "application/pdf"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.action = Intent.ACTION_OPEN_DOCUMENT
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(
            Intent.createChooser(intent, getString(R.string.documentChooserTitle)),
            requestCode
        )
    }

    /**
     * Request code 513 leads to compression in onActivityResult, and 514 hands the URI over
     * uncompressed.
     */
    fun openVideoPicker(requestCode: Int) {
        val intent = Intent()
        intent.type = "video/*"
        intent.action = Intent.ACTION_OPEN_DOCUMENT
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        startActivityForResult(
            Intent.createChooser(intent, getString(R.string.videoChooserTitle)),
            requestCode
        )
    }

    fun launchPendingAction() {
        // A null or unknown key matches no branch and just falls through to the clearing step.
        when (pendingSource) {
            "camera_photo" -> {
                // Both camera branches return before the clearing step when permission is missing.
                // This keeps pendingSource, so a later granted permission event re-runs the same
                // branch.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    imageFile = ImageUtil.startImageCapture(this)
                    // Recording the path here lets onSaveInstanceState keep it if the activity is
                    // destroyed while the camera app is open.
                    imagePath = imageFile?.absoluteFile?.toString()
                    AppLogger.d("debug-camera", "Starting camera for $imagePath")
                } else {
                    checkAndAskForCameraPermission(false)
                    // Keep the pending source so the action can resume once permission is granted
                    return
                }
            }

            "document" -> openDocumentPicker(515)

            "gallery_photo" -> ImageUtil.pickImage(this)

            "camera_video" -> {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    videoFile = ImageUtil.startVideoCapture(this)
                    videoPath = videoFile?.absoluteFile?.toString()
                } else {
                    checkAndAskForCameraPermission(false)
                    return
                }
            }

            "gallery_video" -> {
                openVideoPicker(513)
            }

            "gallery_video_no_compress" -> {
                openVideoPicker(514)
            }
        }
        // Clearing after launch means a later permission event finds nothing pending and does
        // nothing.
        pendingSource = null
    }

    /* ================= Permission Callbacks ================= */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImagePermissionAdded(event: ImagePermissionEvent) {
        if (isFinishing) return
        // A granted result resumes whatever is pending through launchPendingAction. A denial goes
        // to the image hook here and to the video hook in the PermissionChangedEvent handler.
        if (event.granted) launchPendingAction() else onImagePermissionDenied()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PermissionChangedEvent) {
        if (isFinishing) return
        if (event.granted) launchPendingAction() else onVideoPermissionDenied()
    }

    /* ================= Result ================= */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var selectedVideoPath: String? = null
        var selectedVideoUri: Uri? = null
        super.onActivityResult(requestCode, resultCode, data)
        val resultOk = resultCode == Activity.RESULT_OK
        AppLogger.d("debug-camera", "onActivityResult | requestCode $requestCode | resultCode $resultCode | resultOk $resultOk")

        // Only these request codes are handled; any other code gets nothing beyond super. For
        // these codes, a result that is not RESULT_OK goes to onActivityResultFailed.
        if (requestCode in listOf(
                513,
                4,
                1,
                3,
                514,
                515
            )
        ) {
            if (resultOk) {
                // These snapshots are used only for the log line below.
                val currentImagePath = imagePath
                val currentImageFile = imageFile
                val currentImageFilePath = currentImageFile?.absolutePath
                val currentVideoPath = videoPath
                val currentVideoFile = videoFile
                val currentVideoFilePath = currentVideoFile?.absolutePath
                AppLogger.d("debug-camera", "onActivityResult for Image = $currentImagePath, $currentImageFilePath, Video = $currentVideoPath, $currentVideoFilePath")
                // BaseUiUtils gets the first chance, with the current imageFile and imagePath. If
                // it reports the result as handled, the method stops here, and the listener
                // forwards its outcome to this activity's hooks.
                if (BaseUiUtils.isImageActivityResultHandled(
                        this,
                        data,
                        requestCode,
                        imageFile,
                        imagePath,
                        object : ImageResultListener {
                            override fun onImageCaptured(file: File, bitmap: Bitmap?) {
                                this@BaseMediaPickerActivity.onImageCaptured(file, bitmap)
                            }

                            override fun onImageSelectionCancelled() {
                                this@BaseMediaPickerActivity.onImageSelectionCancelled()
                            }
                        }
                    )
                ) {
                    return
                }

                // For code 4 the source is the stored videoPath; for 513 the picked URI is
                // converted to a file path. If no path results, the method returns without calling
                // any hook.
                if (requestCode == 4 ||
                    requestCode == 513
                ) {
                    selectedVideoPath = if (requestCode == 4) {
                        videoPath
                    } else {
                        selectedVideoUri = data?.data
                        if (selectedVideoUri.toString().isNotBlank()) {
                            VideoCompressUtil.getFilePathFromUri(this, selectedVideoUri)
                        } else {
                            null
                        }
                    }
                    if (!selectedVideoPath.isNullOrBlank()) {
                        val sourceVideoPath: String = selectedVideoPath
                        // The compressed video is written to a new temporary path, and both paths
                        // are passed to onVideoCompressed.
                        val outputPath = ImageUtil.createTempVideoPath()
                        VideoCompress.compress(sourceVideoPath,
                            outputPath,
                            object : VideoCompress.VideoCompressCallback {
                                override fun onFailure() {
                                    // Each callback returns early once the activity is destroyed,
                                    // so no dialog, toast or hook is used on a dead activity.
                                    if (isDestroyed) return
                                    dismissProgressDialog()
                                    try {
                                        Toast.makeText(
                                            this@BaseMediaPickerActivity,
                                            R.string.compressionFailedMessage,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        if (Looper.myLooper() != Looper.getMainLooper()) {
                                            AppLogger.d("debug-toast", "Toast on non UI Thread")
                                        }
                                    } catch (e: Exception) {
                                        ExceptionLogger.logException(e, true)
                                    }
                                    onVideoCompressionFailed()
                                }

                                override fun onStart() {
                                    if (isDestroyed) return
                                    showProgressDialog("", getString(R.string.compressingMessage), true)
                                }

                                override fun onSuccess() {
                                    if (isDestroyed) return
                                    dismissProgressDialog()
                                    // The thumbnail is taken from the source video, not from the
                                    // compressed output.
                                    val thumbnailBitmap = BaseUiUtils.retrieveVideoFrameFromVideo(sourceVideoPath)
                                    onVideoCompressed(sourceVideoPath, outputPath, thumbnailBitmap)
                                }
                            }
                        )
                    }
                    return
                }
                // For 514 the picked URI is passed on as is. A missing or blank URI is reported
                // through onVideoCompressionFailed.
                if (requestCode == 514) {
                    val videoUri = data?.data
                    if (videoUri != null && videoUri.toString().isNotBlank()) {
                        onVideoUriSelected(videoUri)
                    } else {
                        onVideoCompressionFailed()
                    }
                }

                // For 515, a missing or blank URI is treated as a cancelled pick.
                if (requestCode == 515) {
                    val documentUri = data?.data
                    if (documentUri != null && documentUri.toString().isNotBlank()) {
                        onDocumentPicked(documentUri)
                    } else {
                        onDocumentPickCancelled()
                    }
                }
            } else {
                onActivityResultFailed()
            }
        }
    }

    /* ================= Send Event to clevertap ================= */

    fun sendFileUploadEvent(mode: String, fileType: String) {
        // Sends a "file_upload" analytics event with the keys "mode" and "file_type", for example
        // "gallery" and "video".
        val eventMap = HashMap<String, Any>(2)
        eventMap["mode"] = mode
        eventMap["file_type"] = fileType
        BaseClevertapUtils.sendEventWithMap("file_upload", eventMap)
    }

    /* ================= Callbacks ================= */

    open fun onImagePermissionDenied() {
        // Default implementation - can be overridden if needed
    }

    open fun onVideoPermissionDenied() {
        // Default implementation - can be overridden if needed
    }

    open fun onImageCaptured(file: File, bitmap: Bitmap?) {
        // Called when image is successfully captured/selected
    }

    open fun onImageSelectionCancelled() {
        // Called when user cancels image selection or capture fails
    }

    /**
     * selectedCamera is 1 from captureImage and 2 from pickGalleryImage.
     */
    open fun onBeforeImageCapture(selectedCamera: Int) {
        // Called before the image capture/selection starts
    }

    open fun onDocumentPickCancelled() {
        // Called when no document was picked
    }

    /**
     * Called when the sheet reports that it was dismissed.
     */
    open fun onPickerDismissed() { }

    open fun onActivityResultFailed() {
        // Called when activity result is not OK (e.g., user cancelled or error occurred)
    }

    /**
     * Receives the URI picked under request code 514, with no copy or compression.
     */
    open fun onVideoUriSelected(videoUri: Uri) {
        // Called when a video is picked without compression
        // Default implementation does nothing - override if needed
    }

    open fun onVideoCompressed(
        sourceVideoPath: String,
        compressedVideoPath: String,
        thumbnailBitmap: Bitmap?
    ) {
        // Called when video compression succeeds
        // Default implementation does nothing - override if needed
    }

    /**
     * Also called when a result for code 514 carries no usable URI.
     */
    open fun onVideoCompressionFailed() {
        // Called when video compression fails or no video was picked
        // Default implementation does nothing - override if needed
    }

    open fun onDocumentPicked(documentUri: Uri) {
        // Called when a document is picked
    }
}
