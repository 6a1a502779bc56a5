/*
 * Runs an onboarding screen that asks the user to connect Google Fit. It streams screen content
 * from the view model under a fixed key and fills the labels and two buttons, using string
 * resources wherever a field is null or empty. The secondary button starts the base permission
 * request, and the primary button finishes with RESULT_OK. Grant results arrive both through
 * base-class callbacks and through GrantState events on the event bus, which is subscribed only
 * between onStart and onStop. A successful grant shows a done state whose animation, on end or
 * cancel, finishes the activity with RESULT_OK.
 */
package com.obvivio.basic.activities

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import analytics4.PermissionFlowTracker
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.rest.models.PassiveTrackingScreen
import com.obvivio.basic.utils.GoogleFitUtils
import com.obvivio.basic.viewmodel.PassiveTrackingObViewModel
import app.binding3.ActionButtonsBinding
import app.schedule.GrantState
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.coach5.gone
import viewutils.isCtaDisabled
import viewutils.setDisabledState
import viewutils.updatePlz

class GoogleFitObActivity : GoogleFitObBaseActivity<ActionButtonsBinding>() {

    /**
     * Activity-scoped view model that supplies the content flow, plus the `screen` property that
     * updateCtaText reads back later.
     */
    private val viewModel by viewModels<PassiveTrackingObViewModel>()

    override fun inflateBinding(): ActionButtonsBinding {
        return ActionButtonsBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // no-op
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PermissionFlowTracker.trackSource()
        lifecycleScope.launch {
            // Each emission repopulates the whole UI; a null emission yields every fallback string
            // and the demo drawable.
            viewModel.getScreenContent(PERMISSION_KEY).collect(::populateUI)
        }
    }

    /**
     * Without calling super, the back action never finishes the activity, so the user leaves only
     * through the buttons or the success animation.
     */
    override fun onBackPressed() {
        // Back press is ignored on this screen
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so GrantState events reach this
        // subscriber only while the activity is started.
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    /**
     * MAIN thread mode keeps the view and toast calls in this handler on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: GrantState) {
        // On a grant, the CTA is styled as done before connecting; the done state follows only if
        // the connection callback reports success, otherwise the disabled CTA stays.
        if (event.isGranted) {
            applyCtaStyle()
            GoogleFitUtils.onGoogleFitTrackerConnected(this) { success ->
                if (success) {
                    showDonePermissionState()
                }
            }
        } else {
            PermissionFlowTracker.onPermissionDenied()

            // Restores the auto-tracking CTA text from the view model's current screen data.
            updateCtaText()
            // Toast failures are reported to CrashReporter instead of propagating out of the event
            // handler.
            try {
                Toast.makeText(this, R.string.google_fit_denial, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
        }
    }

    override fun onPermissionDenied(dismissedByUser: Boolean) {
        super.onPermissionDenied(dismissedByUser)
        updateCtaText()
        PermissionFlowTracker.onPermissionDenied()
    }

    override fun onPermissionGranted(isReset: Boolean) {
        super.onPermissionGranted(isReset)
        // The done state appears only once the base class reports no pending permissions for these
        // arguments.
        if (!hasPendingPermissions(true, false)) {
            showDonePermissionState()
        }
    }

    private fun showDonePermissionState() {
        // Footer visibility acts as a one-time guard, since this branch makes it visible; a second
        // grant notification, from the event or the callback, does not replay tracking or the
        // animation.
        if (!binding.footer.isVisible) {
            PermissionFlowTracker.onPermissionGiven()
            PermissionFlowTracker.onSuccessAnimationShown()
            // isInvisible hides the content but keeps its layout space, unlike gone() on the
            // secondary button.
            binding.container.isInvisible = true
            binding.secondaryButton.gone()
            binding.titleText.text = getString(
                R.string.passive_calorie_tracking_back_home,
                getString(R.string.google_fit)
            )
            binding.footer.isVisible = true
            binding.animation.run {
                isVisible = true
                playAnimation()
                // Cancel forwards to end, so either outcome finishes with success; runCatching
                // discards any exception from finishing.
                addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit
                    override fun onAnimationEnd(animation: Animator) {
                        runCatching { finishWithSuccess() }
                    }

                    override fun onAnimationCancel(animation: Animator) = onAnimationEnd(animation)
                    override fun onAnimationRepeat(animation: Animator) = Unit
                })
            }
        }
    }

    private fun onAutoTrackingClick() {
        PermissionFlowTracker.onEnableCtaClick()
        // Both click handlers check the secondary button, because applyCtaStyle disables only that
        // view; once it is disabled, either click shows the revoked-permission toast instead of
        // acting.
        if (binding.secondaryButton.isCtaDisabled()) {
            try {
                Toast.makeText(this, R.string.revoked_permission_message, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
        } else {
            startPermissionRequest()
        }
    }

    private fun onManualTrackingClick() {
        PermissionFlowTracker.onSkipCtaClick()
        if (binding.secondaryButton.isCtaDisabled()) {
            try {
                Toast.makeText(this, R.string.revoked_permission_message, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
        } else {
            finishWithSuccess()
        }
    }

    /**
     * Listeners are reassigned on every emission, replacing the previous ones rather than
     * stacking.
     */
    private fun populateUI(data: PassiveTrackingScreen?) = with(binding) {
        ImageLoader2.loadImage(this@GoogleFitObActivity, data?.imageUrl, icon, R.drawable.demo_fit)
        labelThree.text = getTitleText(data)
        labelTwo.text = getSubtitleText(data)
        val socialText = data?.socialText.orEmpty()
        labelOne.text = socialText
        // A null, empty or whitespace-only social text hides the label.
        labelOne.isVisible = socialText.isNotBlank()
        secondaryButton.run {
            text = getAutoTrackingCtaText(data)
            setOnClickListener {
                onAutoTrackingClick()
            }
        }
        primaryButton.run {
            text = getManualTrackingCtaText(data)
            setOnClickListener {
                onManualTrackingClick()
            }
        }
    }

    private fun applyCtaStyle() = with(binding) {
        secondaryButton.setDisabledState(
            bgColor = ContextCompat.getColor(this@GoogleFitObActivity, R.color.ctaDoneBackground),
            strokeWidth = 2,
            disableClickText = getString(com.obvivio.base.R.string.ALREADY_DONE),
        )
    }

    /**
     * The fallback applies only to null or "", so a value of " " is shown as is; the other text
     * getters follow the same rule.
     */
    private fun getManualTrackingCtaText(data: PassiveTrackingScreen?): String {
        val disableCta = data?.manualTrackingCta
        return if (disableCta.isNullOrEmpty()) {
            getString(R.string.not_now)
        } else {
            disableCta
        }
    }

    private fun finishWithSuccess() {
        // RESULT_OK is delivered to the caller's ActivityResultLauncher callback.
        setResult(RESULT_OK)
        finish()
    }

    private fun getSubtitleText(data: PassiveTrackingScreen?): String {
        return if (data?.subtitle.isNullOrEmpty()) {
            getString(R.string.google_fit_subtitle)
        } else {
            data?.subtitle.orEmpty()
        }
    }

    private fun getTitleText(data: PassiveTrackingScreen?): String {
        return if (data?.title.isNullOrEmpty()) {
            getString(R.string.google_fit_track)
        } else {
            data?.title.orEmpty()
        }
    }

    private fun getAutoTrackingCtaText(data: PassiveTrackingScreen?): String {
        return if (data?.autoTrackingCta.isNullOrEmpty()) {
            getString(R.string.oblg_google_fit_button)
        } else {
            data?.autoTrackingCta.orEmpty()
        }
    }

    private fun updateCtaText() {
        // Reads the view model's `screen` rather than a value passed in; if it is null, the
        // resource default is used.
        val data = viewModel.screen
        val updatedText = getAutoTrackingCtaText(data)
        binding.secondaryButton.updatePlz(updatedText)
    }

    companion object {
        /**
         * Content key passed to getScreenContent.
         */
        private const val PERMISSION_KEY = "passive_tracking_google_fit"

        fun createIntent(context: Context) = Intent(context, GoogleFitObActivity::class.java)

        /**
         * JvmStatic lets Java callers invoke launch directly on the class, without Companion.
         */
        @JvmStatic
        fun launch(context: Context, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(createIntent(context))
        }
    }
}
