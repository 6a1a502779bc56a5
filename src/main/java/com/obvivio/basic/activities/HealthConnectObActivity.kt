/*
 * Runs an onboarding screen that asks the user to grant Health Connect access or skip it, and
 * returns RESULT_OK or RESULT_CANCELED to whoever launched it. onCreate exits at once when Health
 * Connect is unsupported or permission is already granted; otherwise it observes three LiveData
 * streams from the inherited connectionViewModel. A usable status triggers a permission fetch and
 * loads the screen text from PassiveTrackingObViewModel. The top button requests permissions, and
 * after two failures it opens the settings page instead. A partial or additional grant plays a
 * success animation that finishes the activity.
 */
package com.obvivio.basic.activities

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import analytics4.PermissionFlowTracker
import app.extensions.setButtonText as hideProgress
import app.extensions.isIconIndeterminate as isProgressActive
import app.extensions.setLoadingIcon as showProgress
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.rest.models.PassiveTrackingScreen
import com.obvivio.basic.viewmodel.PassiveTrackingObViewModel
import com.obvivio.healthconnect.domain.model.HealthConnectStatus
import app.binding3.ActionButtonsBinding
import analytics.SingleEventObserver
import kotlinx.coroutines.launch
import app.health.model.PermissionStatus as HealthConnectPermissionState
import com.obvivio.basic.activities.HealthConnectObBaseActivity as BaseHealthConnectPermissionActivity

class HealthConnectObActivity : BaseHealthConnectPermissionActivity<ActionButtonsBinding>() {

    /**
     * Provides the screen copy; updateTopButtonText reads its cached screen value so it can
     * relabel the button without collecting again.
     */
    private val viewModel: PassiveTrackingObViewModel by viewModels()
    /**
     * Incremented only in onHealthConnectReady and never reset here, so once it reaches the limit
     * the top button stays in settings mode for the life of this instance.
     */
    private var attemptCount = 0

    override val optInForEdgeToEdge: Boolean = true
    override val applyTopInset: Boolean = true
    override val applyBottomInset: Boolean = true

    /**
     * Every emission reruns populateUI, which resets all labels and reattaches both click
     * listeners.
     */
    private fun getScreenContent() {
      lifecycleScope.launch {
        viewModel.getScreenContent("passive_tracking_health_connect")
          .collect { populateUI(it) }
      }
    }

    private fun isRetryLimitReached(): Boolean {
      // Example: the first call to onHealthConnectReady gives 1 (still retrying); the second gives
      // 2, and from then on the top button opens settings.
      return attemptCount >= 2 // Manual permission setup required after 2 attempts
    }

    private fun populateUI(state: PassiveTrackingScreen?) {
      // The splash drawable is used when the state or its imageUrl is null.
      ImageLoader2.loadImage(this, state?.imageUrl, binding.icon, R.drawable.ic_cgm_splash)

      binding.labelThree.text = titleText(state)
      binding.labelTwo.text = subtitleText(state)
      val title = state?.socialText.orEmpty()
      binding.labelOne.text = title
      // A null or blank social text hides the label completely rather than leaving an empty gap.
      binding.labelOne.visibility = if (title.isNotBlank()) View.VISIBLE else View.GONE

      binding.secondaryButton.apply {
        text = autoTrackingCtaText(state)
        setOnClickListener { onTopButtonClick() }
      }
      binding.primaryButton.apply {
        text = manualTrackingCtaText(state)
        setOnClickListener { onBottomButtonClick() }
      }
    }

    /**
     * Falls back to the string resource when the state is null or the title is null or empty; a
     * whitespace-only title is not empty, so it is shown as is.
     */
    private fun titleText(state: PassiveTrackingScreen?): String {
      return if (state?.title.isNullOrEmpty()) {
        getString(R.string.passive_tracking_title)
      } else {
        state?.title ?: ""
      }
    }

    private fun subtitleText(state: PassiveTrackingScreen?): String {
      return if (state?.subtitle.isNullOrEmpty()) {
        getString(R.string.passive_tracking_subtitle)
      } else {
        state?.subtitle ?: ""
      }
    }

    private fun manualTrackingCtaText(state: PassiveTrackingScreen?): String {
      return if (state?.manualTrackingCta.isNullOrEmpty()) {
        getString(R.string.manual_tracking_cta)
      } else {
        state?.manualTrackingCta ?: ""
      }
    }

    /**
     * The retry check comes first, so after two failures the settings label replaces any
     * server-provided call-to-action text.
     */
    private fun autoTrackingCtaText(state: PassiveTrackingScreen?): String {
      return if (isRetryLimitReached()) {
        getString(R.string.open_health_connect_settings)
      } else if (state?.autoTrackingCta.isNullOrEmpty()) {
        getString(R.string.connect_health_connect)
      } else {
        state?.autoTrackingCta ?: ""
      }
    }

    private fun onTopButtonClick() {
      // enable Health connect tracking
      PermissionFlowTracker.onEnableCtaClick()
      // While the top button shows its progress icon, a request is already in flight, so another
      // tap only shows a toast.
      if (binding.secondaryButton.isProgressActive()) {
        showToast(R.string.please_wait)
        return
      }
      if (isRetryLimitReached()) {
        connectionViewModel.openPermissionSettings(this)   // Permanent denial state -> Show manual instructions for permission.
      } else {
        // The progress style is applied before the request so that the isProgressActive check
        // blocks repeat taps.
        styleTopButton()
        requestHealthPermissions()
      }
    }

    private fun updateTopButtonText() {
      // Rebuilds the label from attemptCount and the cached screen, so it switches to the settings
      // text once the limit is reached.
      binding.secondaryButton.hideProgress(autoTrackingCtaText(viewModel.screen))
    }

    private fun onBottomButtonClick() {
      // finish without enabling Health connect
      PermissionFlowTracker.onSkipCtaClick()
      // Skipping is also blocked while the top button is loading, so the activity cannot finish
      // during a pending request.
      if (binding.secondaryButton.isProgressActive()) {
        showToast(R.string.please_wait)
        return
      }
      finishOk()
    }

    override fun onHealthConnectReady() { // Tracking attempt failed
      PermissionFlowTracker.onPermissionDenied()
      // Counted before the limit check, so the second call already shows the settings toast.
      attemptCount++
      if (isRetryLimitReached()) { // Manual permission setup required after 2 attempts
        showToast(R.string.enable_permissions_in_settings)
      } else {
        showToast(getString(R.string.permission_denied_retry))
      }

      updateTopButtonText()
    }

    override fun inflateBinding(): ActionButtonsBinding {
      return ActionButtonsBinding.inflate(layoutInflater)
    }

    // Back navigation is disabled on this screen
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // Both early exits return before any observer is registered, so no status or permission
      // callbacks run for a finishing activity.
      if (connectionViewModel.currentStatus == HealthConnectStatus.NOT_SUPPORTED) { // Health Connect not supported
        showToast(StringResourceIds.health_connect_not_supported)
        finishCancelled()
        return
      }
      if (connectionViewModel.isPermissionGranted()) {  // Already given permission, return early
        finishOk()
        return
      }
      PermissionFlowTracker.trackSource()
      // Automatic checking is switched off before the observers are attached, and permission
      // status is fetched explicitly in handleHealthConnectStatus.
      connectionViewModel.setAutomaticPermissionCheck(false)
      connectionViewModel.statusData.observe(this) { status ->
        handleHealthConnectStatus(status)
      }

      connectionViewModel.permissionStateData.observe(this) { state ->
        showDoneIfReady(state)
      }

      connectionViewModel.connectStateData.observe(this, SingleEventObserver { result ->
        handleAutoTrackingResult(result)
      })
    }

    private fun handleHealthConnectStatus(status: HealthConnectStatus?) {
      when (status) {
        // A null status is not listed here, so it falls through to the else branch and is treated
        // as usable.
        HealthConnectStatus.NOT_INSTALLED,
        HealthConnectStatus.NOT_SUPPORTED,
        HealthConnectStatus.INSTALLED_UPDATE_REQUIRED,
        HealthConnectStatus.SCREEN_LOCK_DISABLED -> {
          // Show error Not Supported / Device Not Compatible
          showToast(StringResourceIds.health_connect_not_supported)
          finishCancelled()
        }

        else -> {
          // The fetch result arrives through permissionStateData and is handled by
          // showDoneIfReady.
          connectionViewModel.fetchPermissionStatus()       // All good now, check the permissions.
          getScreenContent()
        }
      }
    }

    private fun showDoneIfReady(state: UiState<HealthConnectPermissionState>?) {
      // Show Done UI only when some, but not all, permissions are granted
      if (state is UiState.Success) {
        val status = state.data
        // Example: with every permission granted, or with none, nothing happens here; only a
        // partial grant shows the done UI.
        if (!status.hasAllPermission && status.hasSomePermission) {
          showDoneState()
        }
      }
    }

    // Result of the additional permission request
    private fun handleAutoTrackingResult(result: UiState<Boolean>) {
      // Any non-Success state puts the top button back into its progress style.
      if (result is UiState.Success) {
        val hasAdditionalPermission = result.data
        if (hasAdditionalPermission) {
          showDoneState()
        } else {
          showToast(StringResourceIds.additional_permission_not_granted)
          // The button loses its progress icon and gets the current label again, so the user can
          // retry.
          updateTopButtonText()
        }
      } else {
        styleTopButton()
      }
    }

    private fun styleTopButton() {
      // Arguments are the progress color, the value 2 passed to showProgress, and the loading
      // text.
      binding.secondaryButton.showProgress(
        ContextCompat.getColor(this, R.color.progress_color),
        2,
        getString(R.string.loading)
      )
    }

    private fun showDoneState() {
      // Both permissionStateData and connectStateData can reach this method, and the visible
      // footer stops the analytics events and the animation from running twice.
      if(binding.footer.visibility == View.VISIBLE) return

      PermissionFlowTracker.onPermissionGiven()
      PermissionFlowTracker.onSuccessAnimationShown()
      // container is nullable on this binding, so the safe call skips it when it is absent.
      binding.container?.visibility = View.INVISIBLE
      binding.secondaryButton.hideProgress()

      binding.titleText.text = getString(R.string.permission_done_message, getString(R.string.health_connect))
      binding.footer.visibility = View.VISIBLE
      binding.animation.apply {
        visibility = View.VISIBLE
        playAnimation()
        addAnimatorListener(
          object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }
            override fun onAnimationEnd(animator: Animator) {
              // Cancel also routes here, and runCatching keeps any exception thrown by finishOk
              // inside the animator callback.
              runCatching { finishOk() }
            }
            override fun onAnimationCancel(animator: Animator) {
              onAnimationEnd(animator)
            }
            override fun onAnimationRepeat(animator: Animator) {
            }
          }
        )
      }
    }

    /**
     * The toast is shown before the looper check, so an off-main-thread call is only logged, and
     * any exception thrown by makeText or show is sent to CrashReporter.
     */
    private fun showToast(resId: Int) {
        try {
            Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
    }

    /**
     * Same as the resource overload, but it takes already-resolved text.
     */
    private fun showToast(text: String) {
        try {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.logDebug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
    }

    private fun finishOk() {
        // The result is set before finish so the launcher receives it.
        setResult(RESULT_OK)
        finish()
    }

    private fun finishCancelled() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Callers should start this screen through an ActivityResultLauncher so they receive the OK or
     * cancelled result.
     */
    companion object IntentLauncher {
      fun createIntent(context: Context): Intent {
        return Intent(context, HealthConnectObActivity::class.java)
      }
      @JvmStatic
      fun launchActivity(context: Context, launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(createIntent(context))
      }
    }
}
