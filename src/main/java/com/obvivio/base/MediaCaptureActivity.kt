/*
 * Base activity that starts camera capture, gallery image or video picks and PDF document picks,
 * then hands the results to open hooks that subclasses override. Every request stores a
 * pendingAction string and calls launchPendingAction, which checks the camera permission for
 * camera actions, fires the intent and clears the action; when permission is missing, the action
 * stays stored until a CameraPermissionEvent runs it again. onActivityResult first offers results
 * to ViewUtils2's image handling, then to video compression or URI callbacks. Bottom-sheet choices
 * arrive as EventBus events between onStart and onStop, and the pending action and media paths are
 * kept in the saved instance state.
 */
package com.obvivio.base

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.obvivio.base.persistence.BaseHmePref
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.MediaUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.base.video_compress.VideoCompressor
import fileutils.getPath
import com.obvivio.base.interfaces.ImageResultListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.schedule.CameraPermissionEvent
import com.obvivio.base.ImagePickerBottomSheetTakePhotoEvent as TakePictureEvent
import com.obvivio.base.ImagePickerBottomSheetPickGalleryEvent as PickGalleryImageEvent
import com.obvivio.base.ImagePickerBottomSheetVideoPickGalleryEvent as PickGalleryVideoEvent
import com.obvivio.base.ImagePickerBottomSheetDismissEvent as CancelCaptureEvent
import com.obvivio.base.DocumentPickerBottomSheetEvent as PickDocumentEvent
import java.io.File
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R

@Deprecated("")
abstract class MediaCaptureActivity : BaseActivity() {

    /**
     * Name of the request to run next, one of the ACTION_ constants, or null when nothing is
     * waiting. It stays set while a camera permission request is outstanding, and it is saved
     * across recreation under KEY_SHOULD_ADD_FROM_GALLERY.
     */
    private var pendingAction: String? = null


    /**
     * Target file handed to the camera for video; videoPath is taken from it, and on restore it is
     * rebuilt from videoPath.
     */
    open var videoFile: File? = null
    /**
     * Target file handed to the camera for a photo; it is passed with imagePath to ViewUtils2 when
     * the result comes back.
     */
    open var imageFile: File? = null

    /**
     * Last attachment sheet shown by one of the show*Sheet methods; onStop dismisses it.
     */
    private var mediaFragment: AttachmentOptionsDialog? = null

    /**
     * Read from BaseHmePref on every access, so a preference change applies to the next request
     * without recreating the activity.
     */
    val isVideoSupported: Boolean
        get() = BaseHmePref.getInstance().isPickAndCompressVideoEnabled()


    private fun dispatchPendingAction() {
        launchPendingAction()
    }

    /**
     * Absolute path of videoFile as a string. It is saved in the instance state and serves as the
     * compression source when the result arrives with request code 4.
     */
    open var videoPath: String? = null

    /**
     * Absolute path of imageFile as a string, saved in the instance state and rebuilt into
     * imageFile on restore.
     */
    open var imagePath: String? = null


    /**
     * Called when a CameraPermissionEvent reports that the camera permission was not granted.
     */
    open fun onMediaPermissionDenied() {}
    /**
     * Receives the picked video URI for REQ_PICK_GALLERY_IMAGE_NO_COMPRESS results; no compression
     * runs on this path.
     */
    open fun onGalleryVideoPicked(originalFilePath: Uri?) {}
    /**
     * Called for any handled request code whose result is not RESULT_OK, before any other
     * processing.
     */
    open fun onMediaResultCancelled() {}

    /**
     * Called when a document result is OK but carries a missing or blank URI.
     */
    open fun onDocumentPickCancelled() {}
    open fun onDocumentPicked(originalFilePath: Uri?) {}

    /**
     * Runs before a request starts; captureImage passes REQ_CAPTURE_IMAGE (1) and pickGalleryImage
     * passes REQ_PICK_GALLERY_IMAGE (2).
     */
    open fun onBeforeMediaRequest(type: Int) {
    }

    /**
     * Receives the file and bitmap that ViewUtils2 reports through
     * ImageResultListener.onImageCaptured.
     */
    open fun onImageProcessed(file: File?, bitmap: Bitmap?) {
    }

    open fun onImageProcessingCancelled() {
    }

    open fun onCaptureCancelled() {
    }

    /**
     * Called after VideoCompressor succeeds, with the source path, the temporary output path and a
     * frame taken from the source video; it runs only while the activity is not destroyed.
     */
    open fun onVideoCompressed(
        originalFilePath: String?,
        compressedFilePath: String?,
        thumbnail: Bitmap?
    ) {
    }

    /**
     * Called when compression fails or when a no-compress pick returns no usable URI.
     */
    open fun onVideoSelectionFailed() {
    }

    /**
     * Calls onBeforeMediaRequest, queues ACTION_CAMERA_PHOTO and launches it at once, then sends
     * an upload event with mode photo and file type image. The event is sent even when the launch
     * stops to ask for permission.
     */
    open fun captureImage() {
        IxtevoLogger.debug(
            "debug-camera",
            "doImageCapture"
        )
        onBeforeMediaRequest(REQ_CAPTURE_IMAGE)
        //Start pending action
        pendingAction = ACTION_CAMERA_PHOTO
        dispatchPendingAction()
        sendFileUploadEvent("photo", "image")
    }

    /**
     * Throws when isVideoSupported is false, so callers must check it first; otherwise it queues a
     * camera video action. This method does not call onBeforeMediaRequest.
     */
    fun captureVideo() {
        if (!isVideoSupported) {
            throw Exception("Video support not available")
        }
        pendingAction = ACTION_CAMERA_VIDEO
        dispatchPendingAction()
        sendFileUploadEvent("photo", "video")
    }

    open fun pickGalleryImage() {
        onBeforeMediaRequest(REQ_PICK_GALLERY_IMAGE)
        pendingAction = ACTION_GALLERY_PHOTO
        dispatchPendingAction()
        sendFileUploadEvent("gallery", "image")
    }


    /**
     * Queues the PDF picker; unlike the other requests, it sends no upload event.
     */
    private fun pickDocument() {
        pendingAction = ACTION_DOCUMENT
        dispatchPendingAction()
    }

    /**
     * Uses the same guard as captureVideo; the result comes back with REQ_PICK_GALLERY_VIDEO and
     * is then compressed.
     */
    fun pickGalleryVideo() {
        if (!isVideoSupported) {
            throw Exception("Video support not available")
        }
        pendingAction = ACTION_GALLERY_VIDEO
        dispatchPendingAction()
        sendFileUploadEvent("gallery", "video")
    }

    /**
     * When video is off, this shows a short videoNotSupported toast and returns instead of
     * throwing. Otherwise it queues the no-compress pick, whose result reaches
     * onGalleryVideoPicked.
     */
    fun pickGalleryVideoNoCompress() {
        if (!isVideoSupported) {
            val message = getString(
                R.string.videoNotSupported
            )
            try {
                Toast.makeText(
                    this,
                    message,
                    Toast.LENGTH_SHORT
                ).show()
                // Only logs a debug line when the call is off the main looper; any exception from
                // building or showing the toast is recorded by CrashReporter instead of
                // propagating.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug(
                        "debug-toast",
                        "Toast on non UI Thread"
                    )
                }
            } catch (e: Exception) {
                CrashReporter.recordException(e, true)
            }
            return
        }
        pendingAction = ACTION_GALLERY_VIDEO_NO_COMPRESS
        dispatchPendingAction()
        sendFileUploadEvent("gallery", "video")
    }

    /**
     * Runs the stored action once, then clears it. The camera branches return from inside the
     * inline let, which skips the final clear, so the action stays queued while permission is
     * requested and onImagePermissionAdded can run it again. A null pendingAction does nothing.
     * Example: ACTION_GALLERY_VIDEO opens the video picker with request code 513.
     */
    private fun launchPendingAction() {
        pendingAction?.let {
            when (it) {
                ACTION_CAMERA_PHOTO -> {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // If not already granted, ask for permission and then it will be launched by event.
                        checkAndAskForCameraPermission(false)
                        return
                    }
                    // MediaUtils supplies the target file and starts the capture; its path is
                    // stored so that the result handler and a recreated activity can find the
                    // file.
                    imageFile = MediaUtils.startImageCapture(this)
                    imagePath = imageFile?.absoluteFile?.toString()
                    IxtevoLogger.debug(
                        "debug-camera",
                        "Starting camera for $imagePath"
                    )
                }

                ACTION_CAMERA_VIDEO -> {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // If not already granted, ask for permission and then it will be launched by event.
                        checkAndAskForCameraPermission(false)
                        return
                    }
                    videoFile = MediaUtils.startVideoCapture(this)
                    videoPath = videoFile?.absoluteFile?.toString()
                }

                ACTION_GALLERY_PHOTO -> MediaUtils.pickImage(this)
                ACTION_GALLERY_VIDEO -> launchVideoPicker(
                    REQ_PICK_GALLERY_VIDEO
                )

                ACTION_GALLERY_VIDEO_NO_COMPRESS -> launchVideoPicker(
                    REQ_PICK_GALLERY_IMAGE_NO_COMPRESS
                )

                ACTION_DOCUMENT -> launchDocumentPicker(REQ_PICK_DOCUMENT)
            }
        }
        pendingAction = null
    }

    /**
     * Opens a chooser over openable PDF documents with ACTION_OPEN_DOCUMENT and read and write URI
     * grant flags; the result arrives with REQ_PICK_DOCUMENT (515).
     */
    private fun launchDocumentPicker(requestCode: Int) {
        val intent = Intent()
        intent.setType("application/pdf")
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT)
        //PERMISSION FLAGS
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        startActivityForResult(Intent.createChooser(intent, getString(R.string.documentPickerTitle)), requestCode)
    }

    /**
     * Opens a chooser over any video type with a persistable URI grant flag; the request code
     * decides whether the result is compressed (513) or its URI is passed through (514).
     */
    private fun launchVideoPicker(requestCode: Int) {
        val intent = Intent()
        intent.setType("video/*")
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT)
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        startActivityForResult(
            Intent.createChooser(
                intent,
                getString(R.string.videoPickerTitle)
            ), requestCode
        )
    }

    /**
     * Shows the attachment sheet with video attachments enabled and replaces mediaFragment, so
     * onStop dismisses the newest sheet.
     */
    fun showCameraSheet() {
        mediaFragment = AttachmentOptionsDialog.newInstance(
            shouldShowVideoAttachment = true
        )
        FragmentUtils.showDialogInBackStack(supportFragmentManager, mediaFragment, FRAGMENT_TAG)
    }

    /**
     * Uses the same sheet and arguments as showCameraSheet.
     */
    fun showGallerySheet() {
        mediaFragment = AttachmentOptionsDialog.newInstance(
            shouldShowVideoAttachment = true
        )
        FragmentUtils.showDialogInBackStack(supportFragmentManager, mediaFragment, FRAGMENT_TAG)
    }

    fun showMediaOptionsSheet() {
        // Uses the dialog's default arguments.
        mediaFragment = AttachmentOptionsDialog.newInstance()
        FragmentUtils.showDialogInBackStack(supportFragmentManager, mediaFragment, FRAGMENT_TAG)
    }

    fun showFullMediaSheet() {
        mediaFragment = AttachmentOptionsDialog.newInstance(true, true)
        FragmentUtils.showDialogInBackStack(supportFragmentManager, mediaFragment, FRAGMENT_TAG)
    }

    /**
     * Handles only request codes 513, 4, 1, 3, 514 and 515; all other codes are left to the
     * superclass. A non-OK result for any of these goes to onMediaResultCancelled. Otherwise
     * ViewUtils2 first tries the result as an image, and the video and document branches run only
     * when it reports the result as not handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        IxtevoLogger.debug(
            "debug-camera",
            "onActivityResult | requestCode $requestCode | resultCode $resultCode | resultOk ${resultCode == RESULT_OK}"
        )
        if (requestCode == REQ_PICK_GALLERY_VIDEO ||
            requestCode == 4 ||
            requestCode == 1 ||
            requestCode == 3 ||
            requestCode == REQ_PICK_GALLERY_IMAGE_NO_COMPRESS ||
            requestCode == REQ_PICK_DOCUMENT) {

            if (resultCode != RESULT_OK) {
                onMediaResultCancelled()
                return
            }

            IxtevoLogger.debug(
                "debug-camera",
                "onActivityResult for Image = $imagePath, ${imageFile?.absolutePath}, Video = $videoPath, ${videoFile?.absolutePath}"
            )

            // Image results reach onImageProcessed or onImageProcessingCancelled through this
            // listener; a true return ends the handling here.
            if (!ViewUtils2.isImageActivityResultHandled(
                    this, data,
                    requestCode,
                    imageFile,
                    imagePath,
                    object : ImageResultListener {
                        override fun onImageCaptured(file: File, bitmap: Bitmap?) {
                            this@MediaCaptureActivity.onImageProcessed(file, bitmap)
                        }

                        override fun onImageSelectionCancelled() {
                            this@MediaCaptureActivity.onImageProcessingCancelled()
                        }
                    }
                )
            ) {
                // Code 4 compresses the file at videoPath, while REQ_PICK_GALLERY_VIDEO turns the
                // returned URI into a file path with getPath.
                if (requestCode == 4 || requestCode == REQ_PICK_GALLERY_VIDEO) {
                    val videoSourcePath = when (requestCode) {
                        4 -> {
                            videoPath
                        }

                        else /*REQ_PICK_GALLERY_VIDEO*/ -> {
                            val uri = data?.data

                            if (uri.toString().isNotBlank()) {
                                getPath(this, uri)
                            } else {
                                null
                            }
                        }
                    }

                    // A null or blank source path ends the handling without calling any subclass
                    // hook.
                    if (videoSourcePath.isNullOrBlank()) {
                        return
                    }
                    // The compressed output goes to a new temporary path from MediaUtils, and that
                    // path is later handed to onVideoCompressed.
                    val outputVideoPath = MediaUtils.createTempVideoPath()

                    VideoCompressor.compress(
                        videoSourcePath,
                        outputVideoPath,
                        object : VideoCompressor.VideoCompressCallback {
                            // Each callback returns early once the activity is destroyed, so no
                            // dialog or hook runs on a destroyed activity.
                            override fun onStart() {
                                if (isDestroyed) {
                                    return
                                }
                                startProgressDialog(
                                    "",
                                    getString(R.string.compressingVideo),
                                    true
                                )
                            }

                            override fun onSuccess() {
                                if (isDestroyed) {
                                    return
                                }
                                dismissProgressDialog()
                                // The thumbnail is taken from the original source, not from the
                                // compressed output.
                                val thumb = ViewUtils2.retrieveVideoFrameFromVideo(videoSourcePath)
                                onVideoCompressed(videoSourcePath, outputVideoPath, thumb)
                            }

                            override fun onFailure() {
                                if (isDestroyed) {
                                    return
                                }
                                dismissProgressDialog()
                                // Shows videoCompressionFailed as a toast, with the same thread
                                // logging and exception recording as pickGalleryVideoNoCompress,
                                // and then calls onVideoSelectionFailed.
                                val string =
                                    StringResourceIds.videoCompressionFailed
                                try {
                                    Toast.makeText(
                                        this@MediaCaptureActivity,
                                        string,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    if (Looper.myLooper() != Looper.getMainLooper()) {
                                        IxtevoLogger.debug(
                                            "debug-toast",
                                            "Toast on non UI Thread"
                                        )
                                    }
                                } catch (e: Exception) {
                                    CrashReporter.recordException(e, true)
                                }
                                onVideoSelectionFailed()
                            }
                        })
                } else if (requestCode == REQ_PICK_GALLERY_IMAGE_NO_COMPRESS) {
                    val uri = data?.data
                    // A missing or blank URI counts as a failure here, not as a cancel.
                    if (uri != null && uri.toString().isNotBlank()) {
                        onGalleryVideoPicked(uri)
                    } else {
                        onVideoSelectionFailed()
                    }
                }

                // This is a separate if, outside the video chain, and only code 515 reaches it.
                if (requestCode == REQ_PICK_DOCUMENT) {
                    val uri = data?.data
                    // A missing or blank URI counts as a cancelled pick.
                    if (uri != null && uri.toString().isNotBlank()) {
                        onDocumentPicked(uri)
                    } else {
                        onDocumentPickCancelled()
                    }
                }
            }
        }
    }

    /**
     * Builds a two-entry map and sends it as a file_upload event; for example, pickGalleryImage
     * sends mode gallery and file_type image.
     */
    private fun sendFileUploadEvent(mode: String, fileType: String) {
        val profileMap: MutableMap<String, Any> = HashMap(/* initialCapacity = */ 2)
        profileMap["mode"] = mode
        profileMap["file_type"] = fileType
        CleverTapUtils2.sendEventWithMap("file_upload", profileMap)
    }


    /**
     * EventBus delivers these events on the main thread, and this handler skips all work once the
     * activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: TakePictureEvent) {
        if (isFinishing) {
            return
        }
        captureImage()
    }

    /**
     * Result of a camera permission request. When granted, it reruns whatever pendingAction still
     * holds, which is the camera action left in place by launchPendingAction. When denied, the
     * action stays stored and onMediaPermissionDenied is called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImagePermissionAdded(event: CameraPermissionEvent) {
        if (isFinishing) {
            return
        }
        if (event.isGranted) {
            // Dispatch pending action anyway.
            launchPendingAction()
        } else {
            onMediaPermissionDenied()
        }
    }

    /**
     * Each value is read with the current field as its default, so a missing key leaves the field
     * unchanged. The File fields are not saved, so imageFile and videoFile are rebuilt from their
     * restored paths, but only when those paths are not blank.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        pendingAction = savedInstanceState.getString(KEY_SHOULD_ADD_FROM_GALLERY, pendingAction)
        imagePath = savedInstanceState.getString(KEY_IMAGE_PATH, imagePath)
        videoPath = savedInstanceState.getString(KEY_VIDEO_PATH, videoPath)
        IxtevoLogger.debug(
            "debug-camera",
            "onRestoreInstanceState Image: $imagePath, video: $videoPath, $pendingAction"
        )
        val restoredImagePath = imagePath
        if (restoredImagePath.isNullOrBlank()) {
            IxtevoLogger.debug(
                "debug-camera",
                "Got no image mediaFile for $imagePath"
            )
        } else {
            imageFile = File(restoredImagePath)
            IxtevoLogger.debug(
                "debug-camera",
                "Got image mediaFile on restore, " + imageFile?.absolutePath
            )
        }

        val restoredVideoPath = videoPath
        if (restoredVideoPath.isNullOrBlank()) {
            IxtevoLogger.debug(
                "debug-camera",
                "Got no video mediaFile for $videoPath"
            )
        } else {
            videoFile = File(restoredVideoPath)
            IxtevoLogger.debug(
                "debug-camera",
                "Got video mediaFile on restore, " + videoFile?.absolutePath
            )
        }
    }

    /**
     * Saves pendingAction and both paths; the File fields are rebuilt from these paths on restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_SHOULD_ADD_FROM_GALLERY, pendingAction)
        outState.putString(KEY_IMAGE_PATH, imagePath)
        outState.putString(KEY_VIDEO_PATH, videoPath)
        IxtevoLogger.debug(
            "debug-camera",
            "onSaveInstanceState Image: $imagePath, video: $videoPath, $pendingAction"
        )
    }

    /**
     * Registration lasts only from onStart to onStop, so sheet events posted while the activity is
     * stopped are not received here.
     */
    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        // Closes any sheet this activity showed; any throwable from dismiss is logged and does not
        // propagate out of onStop.
        mediaFragment?.let {
            try {
                it.dismiss()
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PickGalleryImageEvent) {
        if (isFinishing) {
            return
        }
        pickGalleryImage()
    }

    /**
     * The gallery video sheet choice maps to the no-compress pick, so its result goes to
     * onGalleryVideoPicked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PickGalleryVideoEvent) {
        if (isFinishing) {
            return
        }
        pickGalleryVideoNoCompress()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CancelCaptureEvent) {
        if (isFinishing) {
            return
        }
        onCaptureCancelled()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PickDocumentEvent) {
        pickDocument()
    }

    /**
     * The REQ_ values are the request codes the result handler matches, the KEY_ values name
     * instance state entries, and the ACTION_ values are the states pendingAction can hold.
     */
    companion object {
        private const val REQ_CAPTURE_IMAGE = 1
        private const val REQ_PICK_GALLERY_IMAGE = 2
        private const val REQ_PICK_GALLERY_IMAGE_NO_COMPRESS = 514
        private const val REQ_PICK_GALLERY_VIDEO = 513
        private const val REQ_PICK_DOCUMENT = 515

        private const val KEY_SHOULD_ADD_FROM_GALLERY: String = "should_add_from_gallery"
        private const val KEY_IMAGE_PATH = "image_path"
        private const val KEY_VIDEO_PATH = "video_path"
        private const val FRAGMENT_TAG = "media_fragment"

        private const val ACTION_CAMERA_PHOTO: String = "camera_photo"
        private const val ACTION_CAMERA_VIDEO: String = "camera_video"
        private const val ACTION_GALLERY_PHOTO: String = "gallery_photo"
        private const val ACTION_GALLERY_VIDEO: String = "gallery_video"
        private const val ACTION_GALLERY_VIDEO_NO_COMPRESS: String = "gallery_video_no_compress"
        private const val ACTION_DOCUMENT: String = "document"
    }
}
