/*
 * Confirms a coach booking and hands the outcome back to the caller. The launching extras give the
 * expert and either a slot or the real-time flag, and the checks in onCreate read fields that only
 * extractArguments sets. onCreate fills the header views, then asks OnboardingCoachSlotViewModel
 * either to book the slot or to fetch a real-time coach. Results come back through two observed
 * LiveData streams. An error finishes with RESULT_CANCELED plus any fallback slots or experts,
 * while success runs a fade. When the fade ends, a delayed post calls signUpBooking and finishes
 * with RESULT_OK, and onDestroy detaches the listeners and cancels the countdown.
 */
package com.obvivio.onboarding_growth_flow

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Looper
import android.transition.Transition
import android.util.TypedValue
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import app.res2.CoachOnboardingUtils
import app.res2.BookRealTimeCoachResponse as RealTimeCoachResponse
import com.obvivio.basic.R
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import app.ui.avatar.ImageOptionsFactory
import app.binding4.ProgressStatusBinding

/**
 * Activity shown once a coach slot (or a real time coach) has been picked. It books the consultation
 * through [OnboardingCoachSlotViewModel], animates the confirmation and then returns the result.
 * This is a [BindingActivity] that uses [ProgressStatusBinding].
 */
class OnboardingSlotConfirmedActivity : BindingActivity<ProgressStatusBinding>() {
    /**
     * Null is allowed only in the real-time flow; in the slot flow onCreate shows a toast and
     * finishes.
     */
    private var selectedSlot: BaseSlot? = null
    private var expert: Expert? = null
    private var flowType: String? = null
    private var whatsappConsent: Boolean = false
    private var isFromRealTimeCoach: Boolean = false
    private var countDownTimer: CountDownTimer? = null
    /**
     * Taken from callDeadline in onRealTimeResult; while it is 0, startCountDown creates no timer.
     */
    private var consultationMinutes: Int = 0
    /**
     * Stays -1 only until extractArguments runs, because getInt returns 0 for a missing key.
     */
    private var sourceId: Int = -1
    /**
     * Seconds the real-time flow waits after the fade before signing up; onRealTimeResult replaces
     * it with successScreenTimer, or 3 when that is null.
     */
    private var delaySeconds: Int = 3

    private val coachViewModel: OnboardingCoachSlotViewModel by viewModels()

    /**
     * The single fade animator, running from 0 to 1; onFadeUpdate maps each frame to the views,
     * and startFadeAnimation attaches its listeners.
     */
    private val fadeAnimator = ValueAnimator.ofFloat(0f, 1f)

    /**
     * Fades in featureIcon and featureValue over 800 ms once the shared element enter transition
     * ends, and also when that transition is cancelled.
     */
    private val transitionListener = object : Transition.TransitionListener {
        private fun animateViews() {
            try {
                val interpolator = AccelerateDecelerateInterpolator()
                binding.featureIcon.animate().alpha(1f).setDuration(800).setInterpolator(interpolator).start()
                binding.featureValue.animate().alpha(1f).setDuration(800).setInterpolator(interpolator).start()
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }

        override fun onTransitionStart(transition: Transition?) {
        }

        override fun onTransitionEnd(transition: Transition?) {
            animateViews()
        }

        override fun onTransitionCancel(transition: Transition?) {
            animateViews()
        }

        override fun onTransitionPause(transition: Transition?) {
        }

        override fun onTransitionResume(transition: Transition?) {
        }
    }

    /**
     * Both end and cancel of the fade lead to onEnd, so the booking is completed in either case.
     */
    private val animatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            onEnd()
        }

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            onEnd()
        }

        private fun onEnd() {
            // In the real-time flow, onEnd starts the countdown and waits delaySeconds, e.g.
            // successScreenTimer 5 gives 5000 ms; the slot flow always waits 2000 ms.
            val delay = if (isFromRealTimeCoach) {
                startCountDown()

                delaySeconds * 1000
            } else 2000
            try {
                // Posting on a view runs the block on the main thread after the delay; it signs up
                // the booking, then returns RESULT_OK and finishes.
                binding.featureTitle.postDelayed({
                    try {
                        coachViewModel.signUpBooking(this@OnboardingSlotConfirmedActivity)
                        setResult(RESULT_OK)
                        finish()
                    } catch (e: Exception) {
                        try {
                            CrashReporter.logException(e)
                        } catch (ignored: Exception) {
                        }
                    }
                }, delay.toLong())
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }
    }

    override fun inflateBinding(): ProgressStatusBinding = ProgressStatusBinding.inflate(layoutInflater)

    /**
     * Reads the keys written by the companion intent builders, using the typed getParcelable on
     * API 33 and above. When the real-time flag is missing it is false, so launches from
     * createIntent follow the slot flow.
     */
    override fun extractArguments(arguments: Bundle) {
        expert = if (Build.VERSION.SDK_INT >= 33) arguments.getParcelable("expert", Expert::class.java)
        else arguments.getParcelable("expert")
        selectedSlot = if (Build.VERSION.SDK_INT >= 33) arguments.getParcelable("selected_slot", BaseSlot::class.java)
        else arguments.getParcelable("selected_slot")
        sourceId = arguments.getInt("source_id")
        flowType = arguments.getString("flow_type")
        whatsappConsent = arguments.getBoolean("whatsapp_consent")
        isFromRealTimeCoach = arguments.getBoolean("is_from_real_time_coach", false)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        CleverTapUtils2.sendEventWithExtra("onboarding_v4", "loading_user_actions", "back_press")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The slot flow cannot continue without a slot; the real-time flow needs none.
        if (!isFromRealTimeCoach && selectedSlot == null) {
            showToastSafely(getString(R.string.noSlotSelected))
            finish()
            return
        }
        val localExpert = this.expert
        if (localExpert == null) {
            showToastSafely(getString(StringResourceIds.genericError))
            finish()
            return
        }
        // Converts 152 dp to pixels, e.g. 304 px at density 2.0. The corner radius is half the
        // size, so the placeholder built from the expert name is a circle.
        val imageSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 152f, resources.displayMetrics).toInt()
        val options = ImageOptionsFactory.createRoundTextDrawable(localExpert.expertName ?: "", imageSize, imageSize, imageSize / 2)
        ImageLoader2.loadRoundedImage(this, localExpert.imageUrl, binding.featureTitle, options)
        binding.labelTitle.text = HtmlUtils.fromHtml(localExpert.expertName)
        binding.labelValue.text = HtmlUtils.fromHtml(localExpert.expertType)

        if (isFromRealTimeCoach) {
            binding.label.isVisible = false
        } else {
            // Puts the formatted start time first, then the date, separated by a comma.
            val dateAndTime =
                BaseSlot.getFormattedTime(selectedSlot?.getStartTime()) + ", " +
                        BaseSlot.getFormattedDate(selectedSlot?.getStartTime())
            binding.label.text = HtmlUtils.fromHtml(getString(R.string.slotTimeLabel, dateAndTime))
        }
        // The "ft" flow shows a status string filled with the selected coach id; every other flow
        // shows the plain status.
        if (flowType == "ft") {
            binding.message.text = HtmlUtils.fromHtml(getString(R.string.bookingStatusWithCount, coachViewModel.getSelectedCoachId()))
        } else {
            binding.message.text = HtmlUtils.fromHtml(getString(R.string.bookingStatus))
        }
        // Removed again in onDestroy.
        window.sharedElementEnterTransition.addListener(transitionListener)
        // The observers are registered before either request below is made.
        observeViewModel()
        // The real-time path returns early; without an expertId it shows a generic error and
        // finishes.
        if (isFromRealTimeCoach) {
            localExpert.expertId?.let {
                coachViewModel.fetchVelroVex(it, sourceId, flowType)
            } ?: run {
                showToastSafely(getString(StringResourceIds.genericError))
                finish()
            }
            return
        }
        selectedSlot?.let {
            coachViewModel.bookSlot(it, sourceId, whatsappConsent = whatsappConsent, flowType = flowType)
        } ?: run {
            showToastSafely(getString(StringResourceIds.genericError))
            finish()
        }
    }

    /**
     * Detaches the transition and fade listeners and cancels the countdown, so none of them keep
     * running callbacks on this activity.
     */
    override fun onDestroy() {
        window.sharedElementEnterTransition.removeListener(transitionListener)
        fadeAnimator.removeListener(animatorListener)
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Shows a short toast, logging when it is not called on the main thread.
     */
    private fun showToastSafely(message: String) {
        // The toast is shown on any thread; the Looper check only logs when the caller is off the
        // main thread, and any exception is reported.
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.reportException(e, true)
        }
    }

    private fun startCountDown() {
        if (consultationMinutes > 0) {
            // Converts minutes to milliseconds, e.g. 15 minutes gives 900000 ms, ticking once per
            // second.
            countDownTimer = SlotCountDownTimer((consultationMinutes * 60000).toLong(), this)
            countDownTimer?.start()
        }
    }

    private fun startFadeAnimation() {
        // The starting offsets are captured once, so the fade slides the views from these offsets
        // down to 0.
        val statusTextTranslationY = binding.message.translationY

        val titleTextTranslationY = binding.labelTitle.translationY

        fadeAnimator.apply {
            // The fade starts after 1 s and runs for 800 ms, after which animatorListener takes
            // over.
            startDelay = 1000L
            duration = 800L
            addUpdateListener {
                onFadeUpdate(statusTextTranslationY, titleTextTranslationY, it)
            }
            interpolator = AccelerateDecelerateInterpolator()
            addListener(animatorListener)
            start()
        }
    }

    /**
     * Updates the alpha and translation Y of the views based on the value animator.
     */
    private fun onFadeUpdate(
        statusTextTranslationY: Float,
        titleTextTranslationY: Float,
        animation: ValueAnimator,
    ) {
        try {
            // featureIcon and featureValue fade out while the text views fade in and slide. For
            // example, at fraction 0.25 newValue is 0.75, so an offset of 40 becomes 30.
            val value = animation.animatedFraction
            val newValue = 1 - value
            binding.featureIcon.alpha = newValue
            binding.featureValue.alpha = newValue
            binding.menuTitle.alpha = value
            val statusTextY = statusTextTranslationY * newValue
            val titleTextY = titleTextTranslationY * newValue
            binding.menuTitle.translationY = statusTextY
            binding.message.alpha = value
            binding.message.translationY = statusTextY
            binding.labelTitle.alpha = value
            binding.labelTitle.translationY = titleTextY
            binding.labelValue.alpha = value
            binding.labelValue.translationY = titleTextY
            binding.label.alpha = value
            binding.label.translationY = titleTextY
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun observeViewModel() {
        // Slot booking results arrive on the first stream, and real-time coach results on the
        // second.
        coachViewModel.getSlotsLiveData().observe(this) {
            onSlotsResult(it)
        }
        coachViewModel.getVelroVexLiveData().observe(this) {
            onRealTimeResult(it)
        }
    }

    /**
     * The first value of the pair is an error and the second holds fallback slots. A non-blank
     * error cancels with error_message and any slots, and an empty list logs slot_api_error. A
     * null or blank error counts as success and starts the fade.
     */
    private fun onSlotsResult(pair: Pair<String?, List<BaseSlot>?>?) {
        val error = pair?.first
        if (!error.isNullOrBlank()) {
            val list = pair?.second
            val intent = Intent()
            if (list.isNullOrEmpty()) {
                CleverTapUtils2.sendEventWithExtra(
                    "onboarding_coach_flow",
                    "errors",
                    "slot_api_error"
                )
            } else {
                intent.putParcelableArrayListExtra(
                    "slots",
                    ArrayList(list)
                )
            }
            intent.putExtra("error_message", error)
            setResult(RESULT_CANCELED, intent)
            finish()
        } else {
            startFadeAnimation()
            CleverTapUtils2.sendEventWithExtra(
                "onboarding_v4",
                "screen_name",
                "consultation_confirmed"
            )
        }
    }

    private fun onRealTimeResult(pair: Pair<String?, RealTimeCoachResponse?>?) {
        val error = pair?.first
        // Here the check is isNullOrEmpty, so a whitespace-only error still counts as a failure
        // and is sent to analytics as the event value.
        if (!error.isNullOrEmpty()) {
            val coaches = pair?.second?.expertsList
            val intent = Intent()
            if (!coaches.isNullOrEmpty()) {
                intent.putParcelableArrayListExtra(
                    "real_time_experts",
                    ArrayList(coaches)
                )
            }
            intent.putExtra("error_message", error)
            setResult(RESULT_CANCELED, intent)
            CleverTapUtils2.sendEventWithExtra(
                "onboarding_realtime_flow",
                "errors",
                error)
            finish()
        } else {
            pair?.second?.let {
                // These are set before startFadeAnimation, because onEnd reads them to start the
                // countdown and choose the delay.
                consultationMinutes = it.callDeadline ?: 0
                delaySeconds = it.successScreenTimer ?: 3
            }
            binding.message.text = HtmlUtils.fromHtml(pair?.second?.message ?: getString(R.string.bookingStatus))
            startFadeAnimation()
        }
    }

    /**
     * Refreshes menuTitle every second with the remaining time until the call deadline.
     */
    private class SlotCountDownTimer(
        durationMs: Long,
        private val activity: OnboardingSlotConfirmedActivity,
    ) : CountDownTimer(durationMs, 1000L) {

        override fun onTick(millisUntilFinished: Long) {
            // When formatCountdown returns null, the lambda cancels the timer and yields null, so
            // the fallback text is shown.
            val countDown = CoachOnboardingUtils.formatCountdown(millisUntilFinished) ?: {
                activity.countDownTimer?.cancel()
                null
            }()

            activity.binding.menuTitle.text = HtmlUtils.fromHtml(
                activity.getString(
                    R.string.countdownTemplate,
                    countDown ?: activity.getString(
                        R.string.countdownFallback
                    )
                )
            )
        }

        override fun onFinish() {
            // Shows the fallback countdown text; unlike onTick, it is not passed through fromHtml.
            activity.binding.menuTitle.text = activity.getString(
                R.string.countdownTemplate,
                activity.getString(R.string.countdownFallback))
        }
    }

    companion object {
        /**
         * Creates an intent to start this activity with the necessary info
         * @param selectedSlot the slot the user wants to book
         * @param expert the expert the user wants to book the slot with
         * @param sourceId the id of the source of the coach
         * @param flowType the type of the flow
         * @param whatsappConsent whether the user has given consent for whatsapp
         */
        fun createIntent(
            context: Context,
            expert: Expert?,
            selectedSlot: BaseSlot?,
            sourceId: Int,
            flowType: String?,
            whatsappConsent: Boolean,
        ): Intent = Intent(context, OnboardingSlotConfirmedActivity::class.java).apply {
            // These keys match extractArguments; is_from_real_time_coach is left unset, so the
            // activity runs the slot flow.
            putExtra("selected_slot", selectedSlot)
            putExtra("expert", expert)
            putExtra("source_id", sourceId)
            putExtra("flow_type", flowType)
            putExtra("whatsapp_consent", whatsappConsent)
        }

        /**
         * Creates an intent to start real time onboarding coach flow along with detailed coach info.
         */
        fun createRealTimeIntent(
            context: Context,
            realTimeCoach: Expert?,
            sourceId: Int
        ): Intent = Intent(context, OnboardingSlotConfirmedActivity::class.java).apply {
            // No slot or WhatsApp consent is passed, so whatsappConsent reads as false, and the
            // flow type is fixed to "fc".
            putExtra("expert", realTimeCoach)
            putExtra("source_id", sourceId)
            putExtra("flow_type", "fc")
            putExtra("is_from_real_time_coach", true)
        }
    }
}
