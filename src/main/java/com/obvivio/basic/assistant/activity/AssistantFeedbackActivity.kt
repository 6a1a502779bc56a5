/*
 * Shows a form where the user rates the assistant on a star bar and may add a comment, then posts
 * both to the feedback API. On creation it resets the stored feedback counters, fills the texts
 * with the assistant's name, and wires the rating bar and the two buttons. Submitting runs the
 * request on the io scheduler and handles the result on the main thread, under a progress dialog.
 * The screen closes on both success and error.
 */
package com.obvivio.basic.assistant.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RatingBar
import app.assistant.api.RiaApi
import app.assistant.api.SendFeedbackPostBody
import app.binding3.ReviewFormBinding
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.R
import com.obvivio.basic.assistant.AssistantManager
import com.obvivio.basic.assistant.AssistantPreference
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import kotlin.math.max
import kotlin.math.roundToInt
import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers

class AssistantFeedbackActivity : ViewBindingFragment<ReviewFormBinding>(), View.OnClickListener {

    override fun inflateBinding(): ReviewFormBinding {
        return ReviewFormBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {

    }

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // light status bar flag

        window.statusBarColor = Color.WHITE

        // The counters are reset as soon as the form is shown, not when feedback is sent, so
        // closing without submitting still counts as having been asked.
        with(AssistantPreference.getInstance()) {
            resetUserMsgCountSinceFeedback()
            setLastFeedbackShownTime(System.currentTimeMillis())
        }

        val aiName = AssistantManager.getAssistantName()

        binding.textOne.text = getString(R.string.assistant_rating_title, aiName)
        binding.textTwo.text = getString(R.string.assistant_rating_subtitle, aiName)
        binding.textThree.text = getString(R.string.assistant_feedback_hint, aiName)

        val ratingTexts = resources.getStringArray(R.array.assistant_rating_text)

        // The label strings are read once here and passed with this screen to the static helper,
        // which writes the label text.
        binding.ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
            updateRatingLabel(this, ratingTexts, ratingBar, rating, fromUser)
        }
        binding.closeButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)

        CleverTapUtils2.sendEventWithExtra("amadeus", "rating", "viewed")
    }

    override fun onClick(v: View?) {
        v ?: return
        when(v.id) {
            binding.submitButton.id -> {
                // The float rating is rounded, so 3.5 becomes 4. A bar the user never touched
                // stays at 0, which shows the hint instead of sending.
                val rating = binding.ratingBar.rating.roundToInt()
                val commentText = binding.commentInput.text.toString()
                if (rating == 0) {
                    ToastUtils.showMessage(getString(R.string.assistant_rating_hint))
                    return
                }
                submitFeedback(rating, commentText)
            }

            binding.closeButton.id -> {
                // Zero means no enter animation, and the form slides down. The back press path
                // finishes without this transition.
                overridePendingTransition(0, R.anim.en_slide_down)
                finish()
            }
        }
    }

    private fun submitFeedback(rating: Int, text: String) {
        val request = SendFeedbackPostBody(rating, text)
        // The dialog stays up until onSuccess or onError dismisses it.
        startProgressDialog("", getString(R.string.common_please_wait), false)
        RiaApi.sendFeedback(request)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.mainThread())
            .subscribe(object : ErrorAwareObserver<Unit>() {
                override fun onSuccess(t: Unit) {
                    // If the screen is already finishing when the result arrives, the callback
                    // does nothing more, so no dialog, toast or event touches a closed window.
                    if (ObvivioUtils.isFinished(this@AssistantFeedbackActivity)) {
                        return
                    }
                    dismissProgressDialog()

                    CleverTapUtils2.sendEventWithExtra("amadeus", "rating", "submitted")

                    ToastUtils.showMessage(getString(R.string.assistant_rating_submitted))
                    finish()
                }

                override fun onError(e: Throwable) {
                    if (ObvivioUtils.isFinished(this@AssistantFeedbackActivity)) {
                        return
                    }
                    // The error goes to the base observer's handling first. The form then closes
                    // with no success toast and no retry.
                    super.onError(e)
                    dismissProgressDialog()
                    finish()
                }
            })
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, AssistantFeedbackActivity::class.java))
        }

        private fun updateRatingLabel(
            activity: AssistantFeedbackActivity,
            ratingTexts: Array<String>,
            ratingBar: RatingBar,
            rating: Float,
            fromUser: Boolean
        ) {
            if (!fromUser) {
                return
            }

            // Dragging to 0 snaps the bar back to 1. That set call fires the listener again with
            // fromUser false, which returns at once. This call still labels with the old 0: max(0,
            // -1) gives index 0, the first label.
            if (rating < 1) {
                // we need minimum 1 rating to submit
                ratingBar.rating = 1f
            }

            // clamp to the range of the five rating labels
            val itemIndex = max(0, rating.toInt() - 1)
            // The index is capped at 4 for the five labels. A rating of 5.0 gives 4, and 2.5
            // truncates to 2 and gives 1.
            val index = if (itemIndex > 4) {
                4
            } else {
                itemIndex
            }
            activity.binding.textFour.text = ratingTexts[index]
        }
    }
}
