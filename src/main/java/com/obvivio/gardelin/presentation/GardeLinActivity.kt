/*
 * Runs a photo-tagging screen that reads its launch flags, loads onboarding config through the
 * view model and switches between three view states: intro overlay, onboarding and photo preview.
 * When the onboarding result arrives, either onboarding is shown or the media options sheet opens
 * at once. Each processed image is added to the view model and the thumbnail strip, and then the
 * selected photo is bound into the views. The view model holds the photos, selection, tags and
 * caption; the activity copies the selected photo into the views and passes edits back.
 */
package com.obvivio.gardelin.presentation

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.gardelin.data.model.GardeLinOnboarding.OnboardingPopup
import app.gardelin.ui.TagAdapter
import app.gardelin.ui.ThumbAdapter
import databinding.PhotoTaggingBinding
import java.io.File

class GardeLinActivity : GardeLinBaseActivity<PhotoTaggingBinding>() {

    private var tagAdapter: TagAdapter? = null
    private var thumbnailAdapter: ThumbAdapter? = null
    private val viewModel by viewModels<GardeLinViewModel>()
    /**
     * Holds the analytics source, read from the "source" extra in extractArguments and passed to
     * GardeLinTracker.logSource when onboarding is handled.
     */
    private var source: String = ""
    /**
     * When true, onboarding is shown even if the view model reports it complete.
     */
    private var isIntroEnabled = false
    /**
     * Also decides whether cancelling with no photos closes the screen; see
     * shouldFinishWithoutPhotos.
     */
    private var showBgOverlay = false
    /**
     * Keeps "type_caption" to one log per activity instance.
     */
    private var isCaptionTyped = false

    companion object Launcher {
        /**
         * The extra keys must match those read in extractArguments: "intro", "source" and
         * "show_bg_overlay".
         */
        fun launch(
            context: Context,
            shouldShowIntro: Boolean = false,
            sourceForAnalytics: String? = null,
            showBgOverlay: Boolean = true
        ) {
            context.startActivity(Intent(context, GardeLinActivity::class.java)
                .putExtra("intro", shouldShowIntro)
                .putExtra("source", sourceForAnalytics)
                .putExtra("show_bg_overlay", showBgOverlay))
        }
    }

    /**
     * Runs for both a loaded popup and a load error; on error obData is null, so the string
     * resources are used for the texts.
     */
    private fun handleOnboarding(obData: OnboardingPopup?) {
        GardeLinTracker.logSource(source)
        bindIntroOverlay(obData)

        // Onboarding is shown when the caller asked for the intro, or when the view model reports
        // that onboarding is not yet complete; in any other case the picker opens directly over
        // the intro state.
        if (isIntroEnabled || !viewModel.isOnboardingComplete()) {
            showOnboardingView(obData)
        } else {
            showIntroState()
            showMediaOptionsSheet()
        }
    }


    private fun setupClickListeners() {
        binding.layoutIntroOverlay.btnClose.setOnClickListener {
            GardeLinTracker.logUserAction("click_close")
            finish()
        }

        binding.layoutIntroOverlay.btnAddPhoto.setOnClickListener {
            showMediaOptionsSheet()
        }

        binding.btnClose.setOnClickListener {
            GardeLinTracker.logUserAction("click_close")
            finish()
        }

        binding.etCaption.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // This also runs when bindCurrentPhoto calls setText, so switching photos writes the
            // stored caption back through setCaption and can set isCaptionTyped.
            override fun afterTextChanged(editable: Editable?) {
                if (!isCaptionTyped) {
                    GardeLinTracker.logUserAction("type_caption")
                    isCaptionTyped = true
                }
                viewModel.setCaption(editable.toString())
            }
        })

        binding.btnAddMorePhotos.setOnClickListener {
            GardeLinTracker.logUserAction("click_add_more_photos")
            if (viewModel.isMaxPhotosReached()) {
                CrashReporter.logException(Exception("Reached Max limit"))
                // The limit in the message is a fixed "5"; the actual check is made by
                // viewModel.isMaxPhotosReached(), so the two must be changed together.
                val limit = "5"
                showToast(
                    getString(R.string.maxPhotosLimit, limit)
                )
                return@setOnClickListener
            }
            showMediaOptionsSheet()
        }

        binding.btnSend.setOnClickListener {
            GardeLinTracker.logUserAction("click_send")
            // Sharing is started before finish(), so the view model still holds all photos and
            // captions when share runs.
            viewModel.share(this)
            finish()
        }
    }

    // Shows a short toast and reports when it is shown off the main thread
    private fun showToast(message: String) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logHandledException(e, true)
        }
    }

    /**
     * Does the same as the String overload but takes a string resource id.
     */
    private fun showToast(messageRes: Int) {
        try {
            Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logHandledException(e, true)
        }
    }

    private fun bindIntroOverlay(obData: OnboardingPopup?) = with(binding.layoutIntroOverlay) {
        // When the overlay is disabled it is hidden and its texts are left unset.
        if (showBgOverlay) {
            root?.visibility = View.VISIBLE
            tvTitle.text = obData?.titleText ?: getString(R.string.onboardingTitle)
            tvDescription.text = obData?.descText ?: getString(R.string.onboardingDescription)
        } else {
            root?.visibility = View.GONE
        }
    }

    private fun showOnboardingView(obData: OnboardingPopup?) = with(binding) {
        showOnboardingState()

        tvOnboardingTitle.text = obData?.titleText ?: getString(R.string.onboardingTitle)
        tvOnboardingDescription.text = obData?.descText ?: getString(R.string.onboardingDescription)

        ImageLoader2.loadGifImage(this@GardeLinActivity, obData?.gifImageUrl, ivOnboardingGif, 3)

        // "Got it" leaves onboarding and opens the media options sheet. It also marks onboarding
        // as seen, so later launches without the intro flag take the direct branch in
        // handleOnboarding.
        btnGotIt.setOnClickListener {
            showIntroState()
            GardeLinTracker.logUserAction("click_onboarding_got_it")
            showMediaOptionsSheet()
            viewModel.markOnboardingSeen()
        }
        GardeLinTracker.logUserAction("view_onboarding")
    }

    private fun setupTagAdapter() {
        // The tag is applied only when the thumbnail adapter reports a non-null selected position,
        // but the selection is logged either way.
        binding.rvTags.adapter = TagAdapter(this) { selectedTag ->
            if (thumbnailAdapter?.getSelectedPosition() != null) {
                viewModel.setTag(selectedTag)
            }
            GardeLinTracker.logUserAction("select_tag_$selectedTag")
        }.also { tagAdapter = it }
    }

    private fun setupThumbnailAdapter() {
        binding.rvThumbnails.adapter = ThumbAdapter(this) { position ->
            GardeLinTracker.logUserAction("click_thumbnail")
            // The index must be set before bindCurrentPhoto, because that method reads
            // viewModel.selectedPhoto.
            viewModel.setSelectedIndex(position)
            bindCurrentPhoto()
        }.also { thumbnailAdapter = it }
    }

    private fun updateTags(tags: List<String>?, selectedTag: String?) {
        tagAdapter?.setTags(tags.orEmpty(), selectedTag)
    }

    private fun bindCurrentPhoto() {
        // With no selected photo, an error toast is shown and an exception is logged, and the
        // views keep their previous content.
        val data = viewModel.selectedPhoto ?: return run {
            showToast(R.string.genericError)
            CrashReporter.logException(Exception("dataForIndex is null"))
        }

        ImageLoader2.loadImage(this, data.filePath, binding.ivPhoto)
        updateTags(data.tags, data.selectedTag)
        binding.etCaption.setText(data.caption.orEmpty())

        // INVISIBLE, not GONE, keeps the strip's layout space when there is only one photo.
        binding.rvThumbnails?.visibility = if (viewModel.hasMultiplePhotos()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * For example, with the overlay shown this is always false; with the overlay off and zero
     * photos it is true, and the screen closes.
     */
    private fun shouldFinishWithoutPhotos(): Boolean = !showBgOverlay && !viewModel.hasPhotos()

    /**
     * Each state method sets all three containers, so a call fully replaces the previous state.
     */
    private fun showPhotoPreviewState() = with(binding) {
        layoutIntroOverlay.root?.visibility = View.GONE
        groupOnboarding?.visibility = View.GONE
        groupPhotoPreview?.visibility = View.VISIBLE
    }

    private fun showIntroState() = with(binding) {
        // With showBgOverlay false, this state hides all three containers.
        layoutIntroOverlay.root?.visibility = if (showBgOverlay) View.VISIBLE else View.GONE
        groupPhotoPreview?.visibility = View.GONE
        groupOnboarding?.visibility = View.GONE
    }

    private fun showOnboardingState() = with(binding) {
        layoutIntroOverlay.root?.visibility = View.GONE
        groupPhotoPreview?.visibility = View.GONE
        groupOnboarding?.visibility = View.VISIBLE
    }

    private fun observeUiState() {
        // Loading shows the progress loader. Success and Error both hide it and call
        // handleOnboarding, so every non-loading emission runs the onboarding decision again.
        viewModel.onboardingPopup.observe(this) { uiState ->
            when (uiState) {
                is UiState.Loading -> {
                    binding.progressLoader?.visibility = View.VISIBLE
                }

                is UiState.Success -> {
                    binding.progressLoader?.visibility = View.GONE
                    handleOnboarding(uiState.data)
                }

                is UiState.Error -> {
                    binding.progressLoader?.visibility = View.GONE
                    handleOnboarding(null)
                }
            }
        }
    }

    override fun inflateBinding(): PhotoTaggingBinding {
        return PhotoTaggingBinding.inflate(layoutInflater)
    }

    /**
     * Applies the same rule as the cancel callbacks and finishes only when
     * shouldFinishWithoutPhotos holds.
     */
    fun onResumeWithoutPhotos() {
        if (shouldFinishWithoutPhotos()) {
            finish()
        }
    }

    override fun onImageProcessed(photoFile: File?, photoBitmap: Bitmap?) {
        super.onImageProcessed(photoFile, photoBitmap)
        // A null file or an empty path is ignored and the state does not change.
        if (!photoFile?.path.isNullOrEmpty()) {
            showPhotoPreviewState()
            // The photo is added before bindCurrentPhoto, so the view model already holds it when
            // selectedPhoto is read.
            viewModel.addPhoto(photoFile)
            thumbnailAdapter?.addThumb(photoFile?.path ?: "")
            bindCurrentPhoto()
        }
    }

    override fun onImageProcessingCancelled() {
        super.onImageProcessingCancelled()
        // A cancelled processing step is reported as an error and never finishes the screen,
        // unlike the two cancel callbacks.
        CrashReporter.logException(Exception("Error on photo selection"))
        showToast(
            R.string.genericError
        )
    }

    override fun onCaptureCancelled() {
        super.onCaptureCancelled()
        if (shouldFinishWithoutPhotos()) {
            finish()
        }
    }

    override fun onBeforeMediaRequest(source: Int) {
        super.onBeforeMediaRequest(source)
        // Only source codes 1 and 2 are logged; any other value is passed to the base class
        // without tracking.
        when (source) {
            1 -> GardeLinTracker.logUserAction("select_camera")
            2 -> GardeLinTracker.logUserAction("select_gallery")
            else -> Unit
        }
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // The defaults are intro off, overlay on and an empty source, so a launch with no extras
        // shows the overlay.
        isIntroEnabled =
            DeepLinkUtils.getBooleanFromDeepLink(arguments, "intro", false)
        showBgOverlay =
            DeepLinkUtils.getBooleanFromDeepLink(arguments, "show_bg_overlay", true)
        source = arguments.getString("source", "")
    }

    override fun onMediaResultCancelled() {
        super.onMediaResultCancelled()
        if (shouldFinishWithoutPhotos()) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When tagging is disabled, the early return comes before any observer, adapter or
        // listener is set up, and the config is never fetched.
        if (!viewModel.isTaggingEnabled()) {
            showToast(
                R.string.genericError
            )
            CrashReporter.logException(Exception("Feature disabled"))
            finish()
            return
        }

        // The overlay visibility is set here so it is right before the onboarding config arrives.
        binding.layoutIntroOverlay.root?.visibility = if (showBgOverlay) View.VISIBLE else View.GONE
        observeUiState()
        setupTagAdapter()
        setupThumbnailAdapter()
        setupClickListeners()
        // The result is delivered through the onboardingPopup observer registered by
        // observeUiState above.
        viewModel.fetchConfigData()
    }
}
