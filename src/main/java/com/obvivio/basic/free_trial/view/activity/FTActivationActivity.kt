/*
 * Shows a full-screen loading and confirmation screen while a free trial is activated for a chosen
 * expert and booking slot, then moves on to the dashboard and a success screen. The expert, slot
 * and two messages come in as extras built by createIntent, and onCreate closes the screen with a
 * generic error toast if the expert or slot is missing. Otherwise it fills the coach and slot
 * views and asks the view model to activate. The loading views fade in once the shared-element
 * transition finishes. A success state runs a reveal animation that swaps the loading views for
 * the success views. When that animation ends, a delayed runnable opens the next screens;
 * onDestroy tears down every listener and the pending runnable.
 */
package com.obvivio.basic.free_trial.view.activity

import freetrial.analytics.FreeTrialV4Analytics

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.transition.Transition
import android.util.TypedValue
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import app.ui.avatar.ImageOptionsFactory

import binding.FtActivationBinding

import com.obvivio.base.AppLogger
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.PremiumAppUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.onboarding_growth_flow.BaseSlot

import util.livedata.ConsumableState
import util.livedata.StateObserver

import com.obvivio.basic.R

import freetrial3.FTActivationViewModel

class FTActivationActivity : BindingActivity<FtActivationBinding>() {

    private val viewModel: FTActivationViewModel by lazy {
        ViewModelProvider(this).get(FTActivationViewModel::class.java)
    }
    private var expert: Expert? = null
    private var selectedSlot: BookingSlot? = null
    private var loadingMsg: String? = null
    private var successMsg: String? = null
    /**
     * Animates from 0 to 1; its fraction drives the alpha and vertical offset of every view in the
     * reveal.
     */
    private val revealAnimator = ValueAnimator.ofFloat(0f, 1f)
    /**
     * Kept so onDestroy can remove the delayed navigation posted on rivConfirmedCoach.
     */
    private var pendingNavigation: Runnable? = null

    override fun inflateBinding() = FtActivationBinding.inflate(layoutInflater)

    override fun extractArguments(extras: Bundle) {
        // The typed getParcelable overload exists only from API 33 (TIRAMISU); older versions use
        // the untyped one.
        expert =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                extras.getParcelable(EXTRA_EXPERT, Expert::class.java)
            else extras.getParcelable(EXTRA_EXPERT)
        selectedSlot = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            extras.getParcelable(EXTRA_SLOT, BookingSlot::class.java)
        else extras.getParcelable(EXTRA_SLOT)
        loadingMsg = extras.getString(EXTRA_LOADING_TEXT)
        successMsg = extras.getString(EXTRA_SUCCESS_TEXT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copying the mutable fields into locals lets Kotlin smart-cast them to non-null after the
        // checks.
        val expert = this.expert
        if (expert == null) {
            val message = getString(StringResourceIds.genericError)
            try {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                // The toast is wrapped so that a failure to show it is reported, and finish still
                // runs.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.reportException(e, true)
            }
            finish()
            return
        }
        val selectedSlot = this.selectedSlot
        if (selectedSlot == null) {
            val message = getString(StringResourceIds.genericError)
            try {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.reportException(e, true)
            }
            finish()
            return
        }
        // 152 dp (76 × 2) converted to pixels is used as the placeholder's width and height, with
        // half of that as the last argument.
        val imageSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            76 * 2f,
            resources.displayMetrics
        ).toInt()
        val options =
            ImageOptionsFactory.createRoundTextDrawable(expert.name.orEmpty(), imageSize, imageSize, imageSize / 2)
        ImageLoader2.loadRoundedImage(this, expert.profile_pic, binding.rivConfirmedCoach, options)
        binding.tvCoachName.text = HtmlUtils.fromHtml(expert.name)
        binding.tvCoachDesignation.text = HtmlUtils.fromHtml(expert.designation)
        // Reads tvCoachName back, so it must be set before this line. The result is the loading
        // message, the coach name and a trailing space.
        binding.tvLoadingMsg.text =
            "${HtmlUtils.fromHtml(loadingMsg)} ${binding.tvCoachName.text} "
        // Time and date both come from the slot start time and fill slotTimeFormat as "time,
        // date".
        val startTime = BaseSlot.getFormattedTime(selectedSlot.getStartTime())
        val startDate = BaseSlot.getFormattedDate(selectedSlot.getStartTime())
        binding.tvSlotTime.text = HtmlUtils.fromHtml(
            getString(
                R.string.slotTimeFormat,
                "$startTime, $startDate"
            )
        )
        binding.tvSuccessMsg.text = HtmlUtils.fromHtml(successMsg)
        // The loading views become visible only when the enter transition ends or is cancelled.
        // The listener is removed in onDestroy.
        window.sharedElementEnterTransition.addListener(transitionListener)
        // The observer is registered before the activation call is made.
        observeViewModel()
        viewModel.activateFreeTrial(expert, selectedSlot)
    }

    /**
     * Success starts the reveal. A Failure shows the error's message and closes the screen. Any
     * other state shows a generic error toast and closes the screen.
     */
    private fun observeViewModel() = viewModel.statusLiveData.observe(this, StateObserver {
        when (it) {
            is ConsumableState.Success -> startRevealAnimation()
            is ConsumableState.Failure -> {
                ToastUtils.showMessageLong(ApiErrorUtils.getThrowableMessage(it.error))
                finish()
            }
            else -> {
                ObvivioUtils.showErrorToast()
                finish()
            }
        }
    })

    /**
     * Takes the current offsets of tvSuccessMsg and tvCoachName as starting offsets. Each frame
     * scales them by 1 − fraction, so views slide to 0 while fading in, and the loading views fade
     * out. Example: with a 40 px offset at fraction 0.25, the offset is 30 px and the alpha is
     * 0.25. successView follows the tvSuccessMsg offset.
     */
    private fun startRevealAnimation() {
        val baseLineTranslate = binding.tvSuccessMsg.getTranslationY()
        val baseMsgTranslate = binding.tvCoachName.getTranslationY()
        // Waits 1 s, then animates for 1 s. The accelerate-decelerate interpolator shapes the
        // fraction.
        revealAnimator.startDelay = 1000
        revealAnimator.duration = 1000
        revealAnimator.addUpdateListener {
            try {
                val animVal = it.animatedFraction
                val revAnimVal = 1 - animVal
                binding.successView.alpha = animVal
                binding.tvLoadingMsg.alpha = revAnimVal
                binding.loadingView.alpha = revAnimVal
                binding.successView.translationY = baseLineTranslate * revAnimVal
                binding.tvSuccessMsg.alpha = animVal
                binding.tvSuccessMsg.translationY = baseLineTranslate * revAnimVal
                binding.tvCoachDesignation.alpha = animVal
                binding.tvCoachDesignation.translationY = baseMsgTranslate * revAnimVal
                binding.tvSlotTime.alpha = animVal
                binding.tvSlotTime.translationY = baseMsgTranslate * revAnimVal
                binding.tvCoachName.alpha = animVal
                binding.tvCoachName.translationY = baseMsgTranslate * revAnimVal
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }
        revealAnimator.interpolator = AccelerateDecelerateInterpolator()
        // The listener schedules navigation when the animation ends or is cancelled.
        revealAnimator.addListener(animatorListener)
        revealAnimator.start()
    }

    /**
     * Listeners are removed before cancel(). Otherwise cancel would fire onAnimationCancel and
     * schedule navigation on a destroyed screen.
     */
    override fun onDestroy() {
        window.sharedElementEnterTransition.removeListener(transitionListener)
        revealAnimator.removeListener(animatorListener)
        revealAnimator.removeAllUpdateListeners()
        revealAnimator.cancel()
        // Drops the 3 s delayed navigation if it has not run yet.
        pendingNavigation?.let { binding.rivConfirmedCoach.removeCallbacks(it) }
        pendingNavigation = null
        super.onDestroy()
    }

    private val transitionListener by lazy {
        object : Transition.TransitionListener {
            /**
             * Fades the loading views to full opacity over 1 s. Both end and cancel call it, so
             * the views still appear if the transition is interrupted.
             */
            fun fadeInViews() {
                try {
                    val bounceInterpolator = AccelerateDecelerateInterpolator()
                    binding.loadingView.animate().alpha(1f).setDuration(1000)
                        .setInterpolator(bounceInterpolator).start()
                    binding.tvLoadingMsg.animate().alpha(1f).setDuration(1000)
                        .setInterpolator(bounceInterpolator).start()
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                }
            }

            override fun onTransitionStart(transition: Transition) {

            }

            override fun onTransitionEnd(transition: Transition) {
                fadeInViews()
            }

            override fun onTransitionCancel(transition: Transition) {
                fadeInViews()
            }

            override fun onTransitionPause(transition: Transition) {

            }

            override fun onTransitionResume(transition: Transition) {

            }
        }
    }

    private val animatorListener by lazy {
        object : AnimatorListenerAdapter() {
            /**
             * Posts a runnable on rivConfirmedCoach that runs 3000 ms later and is stored in
             * pendingNavigation for removal. When it runs, it opens the dashboard as a new task,
             * tracks the "view" action, then starts the success screen with the expert's username
             * and the slot. Errors inside the runnable are swallowed.
             */
            fun scheduleDashboardNavigation() {
                try {
                    binding.rivConfirmedCoach.postDelayed(Runnable {
                        try {
                            PremiumAppUtils.goToDashboardWithNewTask(this@FTActivationActivity)
                            FreeTrialV4Analytics.trackSuccessAnimationAction("view")
                            FtActivationSuccessActivityV2.startWithUsername(
                                this@FTActivationActivity,
                                this@FTActivationActivity.expert?.username,
                                this@FTActivationActivity.selectedSlot,
                                true
                            )
                        } catch (e: Exception) {
                            //Ignore
                        }
                    }.also { pendingNavigation = it }, 3000)
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                scheduleDashboardNavigation()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                scheduleDashboardNavigation()
            }
        }
    }

    /**
     * Back does nothing and super is not called, so the screen cannot be left with the back button
     * during activation.
     */
    override fun onBackPressed() {
        //Do Nothing
    }

    companion object {

        private const val EXTRA_EXPERT = "expert"
        private const val EXTRA_SLOT = "selected_slot"
        private const val EXTRA_LOADING_TEXT = "loading_msg"
        private const val EXTRA_SUCCESS_TEXT = "success_msg"

        /**
         * Accepts nulls, but onCreate finishes at once with an error toast when the expert or the
         * slot is null.
         */
        fun createIntent(
            context: Context,
            expert: Expert?,
            selectedSlot: BookingSlot?,
            loadingText: String?,
            successText: String?
        ) = Intent(context, FTActivationActivity::class.java).apply {
            putExtra(EXTRA_SLOT, selectedSlot)
            putExtra(EXTRA_EXPERT, expert)
            putExtra(EXTRA_LOADING_TEXT, loadingText)
            putExtra(EXTRA_SUCCESS_TEXT, successText)
        }

    }
}
