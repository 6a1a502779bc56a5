/*
 * Shows the photo summary for one CGM log and lets the user add, view, delete or annotate that
 * photo. The launching intent carries a log id, timestamp, source and picker flag, which
 * extractArguments copies into fields that every later request reads. Data flows from
 * CgmTrackingViewModel LiveData into setData, which stores ids and URLs as view tags for the click
 * handlers to read back. A picked image goes through onImageProcessed to CloudinaryUploader, whose
 * success callback saves the upload result through the view model. A true syncCompleted fetches
 * the summary again, and a successful update request closes the screen.
 */
package com.obvivio.basic.cgm.presentation.tracking

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.glucose.ui.formatGlucoseValue
import app.glucose.ui.CgmPhotoViewer
import com.cloudinary.android.callback.ErrorInfo
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.ViewBindingActivity
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoaderUtils
import com.obvivio.base.utils.ImageUploadValidator
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.LifecycleForwarder
import com.obvivio.basic.cgm.domain.tracking.model.CGMLogType
import com.obvivio.basic.cgm.domain.tracking.model.CgmLogSource
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ObvivioUtils
import core.AnalyticsTracker
import core.AppDependencies
import app.binding3.ToolbarPanelBinding
import livedata.NonNullObserver
import app.cgm.CgmImageSummary
import app.cgm.CgmImageSummaryRequestBody
import app.cgm.Dimension
import app.cgm.PhotoNotesRequestBody
import googlefit.CloudinaryUploader
import app.cgm2.CgmTrackingViewModel
import app.cgm2.CgmViewModelFactory
import java.io.File

class CgmPhotoLogSummaryActivity : ViewBindingActivity<ToolbarPanelBinding>() {

    companion object {
        /**
         * The extra keys here must match the ones extractArguments reads, or the screen finishes
         * at once for lack of a log id.
         */
        fun start(context: Context, cgmLogId: String, timeStamp: Long, cgmLogSource: String, openPhotoPicker: Boolean) {
            val intent = Intent(context, CgmPhotoLogSummaryActivity::class.java)
            intent.putExtra("cgm_log_id", cgmLogId)
            intent.putExtra("cgm_log_timestamp", timeStamp)
            intent.putExtra("cgm_log_source", cgmLogSource)
            intent.putExtra("open_photo_picker", openPhotoPicker)
            context.startActivity(intent)
        }
    }

    /**
     * These stay null until extractArguments fills them, and each request builder below skips or
     * aborts when the id or timestamp is null.
     */
    private var cgmLogId: String? = null
    private var cgmLogTimestamp: Long? = null
    private var cgmLogSource: String? = null
    private var openPhotoPicker: Boolean = false

    private val lifecycleObserver = LifecycleForwarder()
    /**
     * The viewModels delegate builds this on first access, using the factory with the application
     * and the shared SyncManager.
     */
    private val viewModel: CgmTrackingViewModel by viewModels {
        val syncManager = AppDependencies.SyncManager.get()
        CgmViewModelFactory(application, syncManager)
    }

    /**
     * Lazy, so the uploader is first built when onCreate calls initCloudinaryIfNeeded; it is tied
     * to this lifecycle and reports back through the four callbacks below.
     */
    private val photoTrackingCloudinaryHelper: CloudinaryUploader by lazy {
        CloudinaryUploader(
            lifecycle = this.lifecycle,
            context = this,
            onUploadStarts = ::onImageUploadStarts,
            onProgress = ::onImagesUploadOnProgress,
            onUploadSuccess = ::onImageUploadSuccess,
            onUploadError = ::onImageUploadError
        )
    }

    // Shows the toast and reports calls made off the main thread
    private inline fun showToast(createToast: () -> Toast) {
        try {
            createToast().show()
            // The check runs after show() and only logs, so a toast raised off the main thread is
            // still attempted.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debugInternal(tag = "debug-toast", message = "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            // A failure while building or showing the toast is reported instead of crashing the
            // screen.
            CrashReporter.logException(e, true)
        }
    }

    private fun initObserver() {
        // Posting to the header view's queue means its measured size is read after layout; read
        // earlier, both values would be 0 and the request would ask for a 0×0 image.
        cgmLogId?.let { cgmLogId ->
            cgmLogTimestamp?.let { timestamp ->
                binding.headerInclude.root.post {
                    startProgressDialog("", getString(R.string.please_wait), false)
                    viewModel.fetchTagData(
                        requestBody = CgmImageSummaryRequestBody(
                            dimensions = listOf(
                                Dimension(
                                    binding.headerInclude.root.measuredWidth,
                                    binding.headerInclude.root.measuredHeight,
                                    id = "dimen_1"
                                )
                            ),
                            cgmLogId = cgmLogId,
                            cgmLogTimestamp = timestamp
                        )
                    )
                }
            }
        } ?: run {
            // The elvis branch runs when either the id or the timestamp is null, because the inner
            // let then yields null for the outer one too.
            showToast { Toast.makeText(this, StringResourceIds.generic_error, Toast.LENGTH_SHORT) }
            finish()
        }

        // All observers are bound to this activity, so they stop delivering once it is destroyed.
        viewModel.tagData.observe(this, NonNullObserver(::setData))

        // A true value fetches the summary again through handleGardeLinLiveData; false is ignored
        // there.
        viewModel.syncCompleted.observe(this, Observer(::handleGardeLinLiveData))

        // True means the update went through and the screen closes; false keeps it open with a
        // generic error.
        viewModel.requestSucceeded.observe(this, NonNullObserver { succeeded ->
            if (succeeded) {
                finish()
            } else {
                showToast { Toast.makeText(this, StringResourceIds.generic_error, Toast.LENGTH_SHORT) }
            }
        })

        viewModel.errors.observe(this, NonNullObserver { error ->
            val message = ApiErrorUtils.getErrorMessage(error.throwable)
            showToast { Toast.makeText(this, message, Toast.LENGTH_LONG) }

            // An error for this request closes the screen
            if (error.requestId == 48643789) {
                finish()
            }
        })

        // This shares the progress dialog with initObserver, setData and the upload callbacks, so
        // any of them may dismiss a dialog another one opened.
        viewModel.loading.observe(this, NonNullObserver { loadingState ->
            if (loadingState.isVisible) {
                startProgressDialog("", getString(R.string.please_wait), false)
            } else {
                dismissProgressDialog()
            }
        })
    }

    /**
     * This builds the same request as initObserver but does not post it, so it uses whatever size
     * the header has already been measured to; with a missing id or timestamp it does nothing.
     */
    private fun handleGardeLinLiveData(isSuccess: Boolean) {
        if (isSuccess) {
            val root = binding.headerInclude.root
            cgmLogId?.let { cgmLogId ->
                cgmLogTimestamp?.let { timestamp ->
                    viewModel.fetchTagData(
                        requestBody = CgmImageSummaryRequestBody(
                            dimensions = listOf(
                                Dimension(
                                    root.measuredWidth,
                                    root.measuredHeight,
                                    id = "dimen_1"
                                )
                            ),
                            cgmLogId = cgmLogId,
                            cgmLogTimestamp = timestamp
                        )
                    )
                }
            }
        }
    }

    /**
     * Progress is ignored; the dialog from onImageUploadStarts stays until success or error
     * dismisses it.
     */
    private fun onImagesUploadOnProgress() {
    }

    /**
     * This is passed to uploadImage in onImageProcessed as an extra failure callback.
     */
    private fun showUploadFailedToast() {
        val message = getString(R.string.error_while_fetching_image)
        showToast { Toast.makeText(this, message, Toast.LENGTH_SHORT) }
    }

    /**
     * The error details are not used; every upload error shows the same retry message.
     */
    private fun onImageUploadError(error: ErrorInfo?) {
        dismissProgressDialog()
        val message = getString(R.string.image_not_uploaded_try_again)
        showToast { Toast.makeText(this, message, Toast.LENGTH_SHORT) }
    }

    private fun onImageUploadStarts() {
        // The guard avoids opening a second dialog on top of one that is already showing.
        if (!isProgressDialogShowing()) {
            startProgressDialog("", getString(R.string.please_wait), false)
        }
    }

    /**
     * The result is logged and then saved against the current log; if the id or timestamp is null,
     * nothing is saved.
     */
    private fun onImageUploadSuccess(requestId: String, resultData: Map<Any?, Any?>?) {
        dismissProgressDialog()
        cgmLogId?.let { cgmLogId ->
            cgmLogTimestamp?.let { timestamp ->
                val resultString = resultData?.toString() ?: "No Result Data"
                IxtevoLogger.debugInternal(
                    tag = "summary_image_upload",
                    message = resultString
                )
                viewModel.saveCgmResultData(
                    cgmLogId = cgmLogId,
                    cgmTimeStamp = timestamp,
                    resultData = resultData?.uncheckedMap(),
                    cgmLogSource = cgmLogSource ?: CgmLogSource.APP.source
                )
            }
        }
    }

    /**
     * Only the first entry of imageInfo is shown; an empty or null list takes the placeholder
     * branch.
     */
    private fun setData(cgmImageSummary: CgmImageSummary) {
        dismissProgressDialog()
        supportActionBar?.title = cgmImageSummary.headerText
        binding.container?.isVisible = true

        val imageInfo = cgmImageSummary.imageInfo?.getOrNull(0)
        // Clearing the back button's tag makes onTagClick show a generic error instead of
        // requesting a delete, since there is no stored photo to remove.
        if (imageInfo?.imageUrl == null) {
            binding.backButton.tag = null
            binding.closeButton.tag = null
            binding.headerInclude.placeholderTitle?.isVisible = true
            binding.headerInclude.placeholderSubtitle?.isVisible = true
            binding.groupPanel?.isVisible = false
            binding.headerInclude.imageOverlay?.isVisible = false
            binding.headerInclude.imageView.setImageResource(R.drawable.image_placeholder)
        } else {
            // The tagged image log id stored here is what onTagClick later sends to
            // deleteTaggedImage.
            binding.backButton.tag = cgmImageSummary.taggedImageLogId
            binding.closeButton.tag = cgmImageSummary.taggedImageLogId
            binding.headerInclude.placeholderTitle?.isVisible = false
            binding.headerInclude.placeholderSubtitle?.isVisible = false
            binding.groupPanel?.isVisible = true
            binding.headerInclude.imageOverlay?.isVisible = true
            // The corner radius comes from the itemSpacing dimension, and the placeholder shows
            // until the image loads.
            ImageLoaderUtils.loadRoundedCornerImage(
                this, imageInfo.imageUrl, binding.headerInclude.imageView,
                R.drawable.image_placeholder, resources.getDimensionPixelSize(R.dimen.itemSpacing)
            )
        }

        // This tag is set apart from the branch above: a null original URL makes a tap on the
        // photo open the media sheet, while a URL opens the viewer dialog.
        binding.headerInclude.photoView.tag = cgmImageSummary.originalImageUrl

        // A summary without a timestamp shows the current day and time.
        val calendar = BaseCalendarUtils.getCalendar(cgmImageSummary.timestamp ?: System.currentTimeMillis())
        binding.subtitleView.text = CalendarUtils.getDayNameString(calendar)
        binding.captionView.text = BaseCalendarUtils.getTimeFormattedStringAMPM(calendar)
        binding.footerView.text = cgmImageSummary.notesHeaderText

        binding.searchInput.setText(cgmImageSummary.notes)
        binding.searchInput.hint = cgmImageSummary.placeholderText
        // Stored under R.id.tagKey, which onSubmitClick reads; a null id there blocks submit
        // with a toast.
        binding.actionButton.setTag(R.id.tagKey, cgmImageSummary.taggedImageLogId)
        // A null glucose value sets null text, which leaves the title empty.
        binding.titleView.text = cgmImageSummary.glucoseValue?.let {
            formatGlucoseValue(it)
        }
    }

    override fun inflateBinding() = ToolbarPanelBinding.inflate(layoutInflater)

    /**
     * onCreate passes this activity's own lifecycle, so the forwarder follows this screen.
     */
    fun addLifecycleObserver(lifecycle: Lifecycle) {
        lifecycleObserver.register(lifecycle)
    }

    /**
     * The dialog is dismissed first, so a null or oversized file returns silently with nothing on
     * screen; a valid file is uploaded under the profile's user id.
     */
    override fun onImageProcessed(file: File?, bitmap: Bitmap?) {
        super.onImageProcessed(file, bitmap)
        dismissProgressDialog()
        if (file == null || !ImageUploadValidator.isWithinUploadLimit(this, file.absolutePath)) {
            return
        }
        val uid = BaseApplication.getInstance().getProfile().userId.toString()
        photoTrackingCloudinaryHelper.uploadImage(Uri.fromFile(file), uid, ::showUploadFailedToast)
    }

    /**
     * Cancelling the picker is reported with a generic error toast.
     */
    override fun onImageProcessingCancelled() {
        super.onImageProcessingCancelled()
        dismissProgressDialog()
        ObvivioUtils.showErrorToast()
    }

    override fun extractArguments(arguments: Bundle) {
        cgmLogId = arguments.getString("cgm_log_id")
        // The timestamp is read through DeepLinkUtils with 0L as the default, so a missing
        // timestamp becomes 0L rather than null.
        cgmLogTimestamp = DeepLinkUtils.getLongFromDeeplink(arguments, "cgm_log_timestamp", 0L)
        cgmLogSource = arguments.getString("cgm_log_source")
        openPhotoPicker = arguments.getBoolean("open_photo_picker")
    }

    /**
     * onCreate reads cgmLogId as already filled from the intent by extractArguments before the
     * null check below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.apply {
            title = ""
            elevation = 0f
            setDisplayHomeAsUpEnabled(true)
        }
        // Only the id is checked here; a null timestamp is caught later in initObserver, which
        // then also finishes.
        if (cgmLogId == null) {
            showToast { Toast.makeText(this, StringResourceIds.generic_error, Toast.LENGTH_SHORT) }
            finish()
            return
        }
        addLifecycleObserver(lifecycle)
        photoTrackingCloudinaryHelper.initCloudinaryIfNeeded()
        init()
        // The view event is tracked only when the screen stays open past the id check.
        AnalyticsTracker.tracker.track("view_photo_log")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation closes the screen, and super still gets the item.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * With tracking on, the content is shown and loaded, and the media sheet opens at once if the
     * picker extra was set; with it off, the animated status row with its retry button is shown
     * instead.
     */
    fun init() {
        bindClickListeners()
        if (viewModel.isTrackingEnabled()) {
            binding.rowInclude.root.isVisible = false
            binding.container?.isVisible = true
            initObserver()
            if (openPhotoPicker) {
                showMediaOptionsSheet()
            }
        } else {
            binding.rowInclude.root.isVisible = true
            binding.rowInclude.loadingView.start()
            binding.container?.isVisible = false
        }
    }

    private fun bindClickListeners() {
        binding.rowInclude.retryButton.setOnClickListener {
            onRetryClick()
        }
        binding.actionButton.setOnClickListener {
            onSubmitClick(it)
        }
        binding.headerInclude.photoView.setOnClickListener {
            onImageClick(it)
        }
        binding.closeButton.setOnClickListener {
            onAddPhotoClick(it)
        }
        binding.backButton.setOnClickListener {
            onTagClick(it)
        }
        binding.leftPanel.setOnClickListener {
            onFoodLogClick(it)
        }
        binding.rightPanel.setOnClickListener {
            onWorkoutLogClick(it)
        }
    }


    /**
     * Retry turns tracking on and loads the content directly, without checking isTrackingEnabled
     * again.
     */
    private fun onRetryClick() {
        viewModel.setCgmEnabled(true)
        binding.rowInclude.root?.isVisible = false
        binding.container?.isVisible = true
        initObserver()
    }

    private fun onSubmitClick(view: View) {
        // This reads the keyed tag set by setData, which is separate from the view's plain tag.
        val taggedImageLogId = view.getTag(R.id.tagKey) as String?
        if (taggedImageLogId == null) {
            val message = getString(R.string.empty_logged_image_log_id)
            showToast { Toast.makeText(this, message, Toast.LENGTH_SHORT) }
            return
        }

        // The notes are sent as the field's current text, so a cleared field sends an empty
        // string.
        viewModel.submitCgmLogUpdate(
            PhotoNotesRequestBody(
                notes = binding.searchInput.text.toString(),
                taggedImageLogId = taggedImageLogId
            )
        )
    }

    private fun onImageClick(view: View) {
        val imageUrl = view.tag as? String
        if (imageUrl == null) {
            showMediaOptionsSheet()
        } else {
            CgmPhotoViewer.showImageDialog(this, imageUrl)
        }
    }

    private fun onAddPhotoClick(view: View) {
        showMediaOptionsSheet()
    }

    /**
     * The id comes from the back button's tag, which setData sets only when the summary has an
     * image URL.
     */
    private fun onTagClick(view: View) {
        val taggedImageLogId = view.tag as? String
        if (taggedImageLogId == null) {
            showToast { Toast.makeText(view.context, StringResourceIds.generic_error, Toast.LENGTH_SHORT) }
            return
        }

        viewModel.deleteTaggedImage(taggedImageLogId)
    }

    /**
     * The food event screen opens for the same log and this screen closes; with a null id or
     * timestamp the tap does nothing.
     */
    private fun onFoodLogClick(view: View) {
        cgmLogId?.let { cgmLogId ->
            cgmLogTimestamp?.let { timestamp ->
                CgmTrackEventActivity.start(this, cgmLogId, CGMLogType.FOOD, timestamp, cgmLogSource ?: CgmLogSource.APP.source)
                finish()
            }
        }
    }

    /**
     * This works like onFoodLogClick but opens the event screen with the WORKOUT type.
     */
    private fun onWorkoutLogClick(view: View) {
        cgmLogId?.let { cgmLogId ->
            cgmLogTimestamp?.let { timestamp ->
                CgmTrackEventActivity.start(this, cgmLogId, CGMLogType.WORKOUT, timestamp, cgmLogSource ?: CgmLogSource.APP.source)
                finish()
            }
        }
    }
}

// The screen's names for the views of its shared bindings: the photo card (CardImageBinding4)
// and the tracking-off status row (LottieStatusBinding).
private val app.binding3.CardImageBinding4.photoView get() = card
private val app.binding3.CardImageBinding4.imageView get() = icon
private val app.binding3.CardImageBinding4.imageOverlay get() = badge
private val app.binding3.CardImageBinding4.placeholderTitle get() = titleText
private val app.binding3.CardImageBinding4.placeholderSubtitle get() = subtitleText
private val app.binding3.LottieStatusBinding.loadingView get() = animationView
private val app.binding3.LottieStatusBinding.retryButton get() = actionText
/**
 * Plays the status row's Lottie animation from init's tracking-off branch.
 */
private fun com.airbnb.lottie.LottieAnimationView.start() = playAnimation()
/**
 * Type arguments are erased at runtime, so the cast checks no entry, and a null key or value
 * passes through to saveCgmResultData.
 */
@Suppress("UNCHECKED_CAST")
private fun Map<Any?, Any?>.uncheckedMap() = this as Map<Any, Any>
