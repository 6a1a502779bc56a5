/*
 * Lets the user take or pick a photo or video for a group challenge, preview it and submit it.
 * extractArguments must fill the fields before onCreate, which rejects a missing id or an unknown
 * media type and then shows the capture and gallery buttons. The media callbacks pass the
 * resulting file to showPreview, which stores it and switches the layout to its preview state. The
 * submit button sends that file through ChallengeRepository on the IO scheduler. The shared
 * submissionObserver then reports the outcome on the main thread and closes the screen on success.
 */
package com.obvivio.basic.premium_group_challenge.view

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import app.schedulers.android.MainScheduler
import challenge.api.ChallengeRepository
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.ViewBindingActivity
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import app.binding3.DialogToolbarBinding
import io.reactivex.disposables.Disposable
import java.io.File
import retrofit2.Response
import schedulers.IoScheduler

class ChallengeSubmissionActivity : ViewBindingActivity<DialogToolbarBinding>(), View.OnClickListener {
    private var title: String? = null
    private var subtitle: String? = null
    private var mediaType: String? = null
    /**
     * Int.MIN_VALUE marks "no id yet": it stays until extractArguments assigns a value, and
     * onCreate refuses to continue while it holds.
     */
    private var challengeId = Int.MIN_VALUE
    /**
     * Only showPreview sets this, so it is null until a processed photo or compressed video
     * arrives, and submitting does nothing while it is null.
     */
    private var submissionFile: File? = null
    /**
     * One observer serves every submission; a thrown error and a non-2xx response both log
     * "submission_failed" and show the same toast, and only a successful response closes the
     * screen.
     */
    private val submissionObserver = object : SingleObserverAdapter<Response<Unit>>() {
        override fun onError(t: Throwable) {
            super.onError(t)
            dismissProgressDialog()
            CleverTapUtils2.sendEventWithMap("group_challenges_entry_preview", hashMapOf(
                    "status" to "submission_failed",
                    "challenge_id" to challengeId.toString()
            ))
            showToast(R.string.entrySubmissionFailed)
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            // Each submission's subscription is handed to addToDisposer as soon as it starts.
            addToDisposer(d)
        }

        override fun onSuccess(t: Response<Unit>) {
            super.onSuccess(t)
            dismissProgressDialog()
            // Retrofit delivers non-2xx responses through onSuccess rather than onError, so a
            // server rejection such as 400 is handled by the else branch.
            if (t.isSuccessful) {
                showToast(R.string.entrySubmitted)
                CleverTapUtils2.sendEventWithMap("group_challenges_entry_preview", hashMapOf(
                        "status" to "entry_submitted",
                        "challenge_id" to challengeId.toString()
                ))
                finish()
            } else {
                CleverTapUtils2.sendEventWithMap("group_challenges_entry_preview", hashMapOf(
                        "status" to "submission_failed",
                        "challenge_id" to challengeId.toString()
                ))
                showToast(R.string.entrySubmissionFailed)
            }
        }

    }

    override fun inflateBinding() = DialogToolbarBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only "photo" and "video" pass; for example null or "audio" shows the generic message and
        // finishes, and the return skips all later setup.
        if (challengeId == Int.MIN_VALUE || ("photo" != mediaType && "video" != mediaType)) {
            showToast(StringResourceIds.stringRes)
            finish()
            return
        }

        // The capture and gallery buttons are hidden before finishing so no pick can start while
        // the activity closes.
        if (mediaType == "video" && !isVideoSupported) {
            binding.primaryButton.visibility = View.GONE
            binding.tertiaryButton.visibility = View.GONE
            showToast(R.string.videoNotSupported)
            finish()
            return

        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setTitle("")
        }
        binding.run {
            subtitleText.text = title.orEmpty()
            titleText.text = subtitle.orEmpty()
            tertiaryButton.setOnClickListener(this@ChallengeSubmissionActivity)
            secondaryButton.setOnClickListener(this@ChallengeSubmissionActivity)
            primaryButton.setOnClickListener(this@ChallengeSubmissionActivity)
            // Chooser state: only the capture (primary) and gallery (tertiary) buttons are
            // visible, and the share checkbox, submit button and preview image wait for
            // showPreview.
            checkBox.visibility = View.INVISIBLE
            secondaryButton.visibility = View.INVISIBLE
            endImageView.visibility = View.INVISIBLE
            primaryButton.visibility = View.VISIBLE
            tertiaryButton.visibility = View.VISIBLE
        }
        // challenge_id is sent as an Int here but as a String in the preview events; past the
        // check above mediaType is "photo" or "video", so challenge_type is always added.
        CleverTapUtils2.sendEventWithMap("group_challenges_entry_submit", hashMapOf<String, Any>().apply {
            put("challenge_id", challengeId)
            mediaType?.let { put("challenge_type", it) }
        })
    }

    override fun extractArguments(args: Bundle) {
        challengeId = args.getInt("challenge_id")
        title = args.getString("title")
        subtitle = args.getString("subtitle")
        mediaType = args.getString("media_type")
    }

    override fun onImageProcessed(file: File?, bitmap: Bitmap?) {
        // The image loader is called even with a null file, but the layout only switches to
        // preview when a file exists.
        ImageLoader2.loadImage(this, file?.path, binding.endImageView)
        file?.let(::showPreview)
    }

    override fun onVideoCompressed(originalFilePath: String?, compressedFilePath: String?, thumb: Bitmap?) {
        // The preview is shown only when a compressed path exists; the thumbnail is optional and
        // only replaces the image when present.
        compressedFilePath?.let(::File)?.let { mediaFile ->
            thumb?.let { binding.endImageView.setImageBitmap(it) }
            showPreview(mediaFile)
        }
    }

    override fun onImageProcessingCancelled() {
        showToast(StringResourceIds.stringRes)
    }

    override fun onVideoSelectionFailed() {
        showToast(StringResourceIds.stringRes)
    }

    /**
     * Switches from chooser to preview: the checkbox and submit button appear, the pick buttons
     * and texts are hidden, and the toolbar title follows mediaType, with a generic title for any
     * other value.
     */
    private fun showPreview(file: File) {
        submissionFile = file
        binding.run {
            checkBox.visibility = View.VISIBLE
            secondaryButton.visibility = View.VISIBLE
            subtitleText.visibility = View.INVISIBLE
            titleText.visibility = View.INVISIBLE
            endImageView.visibility = View.VISIBLE
            startImageView.visibility = View.INVISIBLE
            primaryButton.visibility = View.INVISIBLE
            tertiaryButton.visibility = View.INVISIBLE
            supportActionBar?.title = when (mediaType) {
                "photo" -> getString(R.string.photoPreviewTitle)
                "video" -> getString(R.string.videoPreviewTitle)
                else -> getString(R.string.entryPreviewTitle)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation closes the screen, and the call still falls through to super so its return
        // value decides whether the event counts as handled.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The event is sent after super has handled the back press and is always recorded as
     * "retake_entry".
     */
    override fun onBackPressed() {
        super.onBackPressed()
        CleverTapUtils2.sendEventWithMap("group_challenges_entry_preview", hashMapOf(
                "user_action" to "retake_entry",
                "challenge_id" to challengeId.toString()
        ))
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // Buttons are matched by view id: tertiary opens the gallery, primary opens the camera,
        // and secondary submits.
        when (v.id) {
            binding.tertiaryButton.id -> {
                when (mediaType) {
                    "photo" -> pickGalleryImage()
                    "video" -> pickGalleryVideo()
                }
            }
            binding.primaryButton.id -> {
                when (mediaType) {
                    "photo" -> captureImage()
                    "video" -> captureVideo()
                }
            }
            binding.secondaryButton.id -> {
                CleverTapUtils2.sendEventWithMap("group_challenges_entry_preview", hashMapOf(
                        "share_status" to binding.checkBox.isChecked.toString(),
                        "challenge_id" to challengeId.toString()
                ))
                // Maps the screen's media type to the API's entry type, so "photo" is sent as
                // "image".
                val entryType: String? = when (mediaType) {
                    "photo" -> {
                        "image"
                    }
                    "video" -> {
                        "video"
                    }
                    else -> {
                        null
                    }

                }
                // Submitting needs both an entry type and a previewed file; otherwise the tap only
                // logs the share-status event. The progress dialog cannot be cancelled and is
                // dismissed only by submissionObserver.
                entryType?.let { type ->
                    submissionFile?.let { file ->
                        startProgressDialog("", getString(R.string.submittingEntry), false)
                        // The id is sent as a String and the checkbox state as the share flag; the
                        // request runs on the IO scheduler and its result returns on the main
                        // thread so the observer can update the UI.
                        ChallengeRepository.submitTaskEntry(challengeId.toString(), file, type, binding.checkBox.isChecked)
                                .subscribeOn(IoScheduler.io())
                                .observeOn(MainScheduler.mainThread())
                                .subscribe(submissionObserver)
                    }
                }
            }
        }
    }

    companion object
}

// Shows a short toast; toasts raised off the main thread are logged, failures are reported.
private fun Context.showToast(resId: Int) {
    try {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
        if (Looper.myLooper() != Looper.getMainLooper()) {
            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
        }
    } catch (e: Exception) {
        // Any exception from creating or showing the toast is reported here and never reaches the
        // caller.
        CrashReporter.logException(e, true)
    }
}
