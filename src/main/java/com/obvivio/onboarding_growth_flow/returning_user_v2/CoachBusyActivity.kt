/*
 * Shows a saved "coach busy" screen for a few seconds, then sends the user on to a follow-up
 * deeplink. The activity reads the deeplink from its intent and observes the view model's UI
 * state. On success it fills the layout and starts watching the view model's countdown. When the
 * countdown reaches zero, or when there is no saved config, it clears the stored config, hands the
 * deeplink to the app component and finishes; hasSavedConfig lets callers check first whether
 * there is anything to show.
 */
package com.obvivio.onboarding_growth_flow.returning_user_v2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.obvivio.base.BaseApplication.AppComponentHolder
import com.obvivio.base.AppLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import app.binding4.SummaryItemBinding
import app.res2.CoroutineHelper
import com.obvivio.basic.R
import android.utils.setLightStatusBar

class CoachBusyActivity : CoachBusyBaseActivity<SummaryItemBinding>() {

    /**
     * Fallback target, used until extractArguments replaces it with the intent extra.
     */
    private var followUpDeeplink: String = "hmein://activity/DashboardActivity"
    private val viewModel by viewModels<CoachBusyViewModel>()


    override fun inflateBinding(): SummaryItemBinding = SummaryItemBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // Bundle.getString with a default also returns the default when the extra was stored as
        // null, so start(context, null) still leads to the dashboard.
        followUpDeeplink = arguments.getString("follow_up_deeplink", "hmein://activity/DashboardActivity")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.d(TAG, "onCreate")
        setLightStatusBar()
        observeViewModel()
    }


    private fun fireFollowUpDeeplink() {
        // The stored config is cleared before navigating, on both the timeout path and the error
        // path.
        CoroutineHelper().clearCoachBusyErrorConfig()
        AppLogger.d("CoachBusyActivity", "Fire deeplink $followUpDeeplink")
        AppComponentHolder.getInstance().handleDeepLink(
            this,
            followUpDeeplink,
            null
        )
    }

    private fun observeViewModel() {
        viewModel.uiState.observe(this, { handleState(it) })
    }

    private fun handleState(state: UiState<CoachBusyConfigUIModel>) {
        when (state) {
            is UiState.Success -> showConfig(state.data)
            is UiState.Loading -> AppLogger.d(TAG, "No loading state present")
            is UiState.Error -> {
                // No saved config, so the screen is skipped and the user goes straight to the
                // follow-up target.
                fireFollowUpDeeplink()
                finish()
            }
        }
    }


    private fun showConfig(config: CoachBusyConfigUIModel) {
        ImageLoader2.loadImage(this, config.imageUrl, binding.image)
        binding.date.text = config.title
        binding.subtitle.text = config.subtitle
        binding.title.text = config.redirectionText

        // Analytics falls back to 3 seconds here, while the view model counts down from 5 when
        // duration is null.
        WelcomeBackAnalytics.sendErrorAnimationEvent(config.duration ?: 3)

        // Subscribed only after success; LiveData hands over the latest value on subscription, so
        // the first tick with the full duration is not missed.
        viewModel.countdown.observe(this) { handleCountdown(it) }
    }

    private fun handleCountdown(remaining: Int) {
        // With duration 3 the text shows 3, 2 and 1, and the value 0 triggers navigation; a zero
        // or negative duration navigates on the first value.
        if (remaining > 0) {
            binding.price.text = String.format(getString(R.string.countdownText), remaining)
        } else {
            fireFollowUpDeeplink()
            finish()
        }
    }


    companion object {

        @JvmStatic
        fun start(context: Context, followupDeeplink: String?) {
            val intent = Intent(context, CoachBusyActivity::class.java)
            intent.putExtra("follow_up_deeplink", followupDeeplink)
            context.startActivity(intent)
        }

        @JvmStatic
        fun hasSavedConfig(): Boolean {
            return CoroutineHelper().getCoachBusyErrorConfigData() != null
        }
    }

}
