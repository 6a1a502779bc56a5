/*
 * Hosts the sleep goal flow: it finishes at once when sleep tracking is off, and otherwise lets
 * view model state choose between the goal fragment and the onboarding fragment. When the
 * goal-enabled flag turns false it shows a progress dialog and asks the view model to load it
 * again. Once it becomes true with the goal not disabled, it opens NorleFenMainActivity with the
 * same source and closes. Errors dismiss the dialog, and one request id also finishes the screen
 * with a toast.
 */
package com.obvivio.trackers.sleep.presentation.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.viewModels
import analytics.ChangeObserver
import app.binding.FrameContainerBinding
import com.obvivio.basic.R
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.trackers.sleep.presentation.fragments.NorleFenGoalFragment
import com.obvivio.trackers.sleep.presentation.fragments.NorleFenOnboardingFragment
import com.obvivio.trackers.sleep.presentation.viewmodel.NorleFenGoalViewModel

class SleepTrackerGoalActivity : BindingActivity<FrameContainerBinding>() {
    /**
     * Falls back to "unknown_source" when the extra is missing; forwarded to the goal fragment and
     * to NorleFenMainActivity.
     */
    private var source = "unknown_source"
    private val viewModel: NorleFenGoalViewModel by viewModels()
    override fun inflateBinding(): FrameContainerBinding = FrameContainerBinding.inflate(layoutInflater)

    /**
     * Set when a reload starts, so only a true value that follows that reload opens the main
     * screen; a true value seen first is ignored.
     */
    private var awaitingGoalSave = false

    override val optInForEdgeToEdge = true
    override val applyBottomInset = true
    override val applyTopInset = true
    override var isLightStatusBars = false

    /**
     * Reads the key written by createIntent; a missing or null value keeps the fallback.
     */
    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        source = arguments.getString("source") ?: "unknown_source"
    }

    override fun onBackPressed() {
        // The view model gets first say: default back handling runs only when checkGoalStatus
        // returns false.
        if (!viewModel.checkGoalStatus()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning before initObservers means no observers are registered for a screen that is
        // already closing.
        if (!viewModel.isSleepTrackingEnabled()) {
            finish()
            return
        }
        initObservers()
    }

    private fun initObservers() {
        viewModel.getGoalStatus().observe(this, ChangeObserver(::loadFragment))

        viewModel.getGoalEnabled().observe(this, ChangeObserver { goalEnabled ->
            if (!goalEnabled) {
                awaitingGoalSave = true
                startProgressDialog(null, getString(R.string.updating_info_title), false)
                viewModel.loadGoalEnabled()
            } else {
                // Example: false sets the flag and shows the dialog; a later true with the goal
                // not disabled clears the flag, dismisses the dialog, starts the main screen and
                // finishes this one.
                if (!viewModel.isSleepGoalDisabled() && awaitingGoalSave) {
                    awaitingGoalSave = false
                    dismissProgressDialog()
                    NorleFenMainActivity.start(this, source)
                    finish()
                }
            }
        })

        viewModel.errors.observe(this, ChangeObserver { error ->
            dismissProgressDialog()
            // The dialog is dismissed for every error, but only requestId 1111 also finishes the
            // screen and shows the toast.
            if (error.requestId == 1111) {
                finish()
                try {
                    Toast.makeText(this, StringResourceIds.error_message, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.reportException(e, true)
                }
            }
        })
    }

    /**
     * State 1 shows the goal fragment with the source and 0 the onboarding fragment; any other
     * value leaves the container unchanged. Both use the goal fragment's class name as the tag.
     */
    private fun loadFragment(viewState: Int) {
        when (viewState) {
            1 -> {
                FragmentUtils.replaceFragmentWithTag(
                    supportFragmentManager,
                    NorleFenGoalFragment.newInstance(source),
                    R.id.fragment_container,
                    NorleFenGoalFragment::class.java.simpleName
                )
            }
            0 -> {
                FragmentUtils.replaceFragmentWithTag(
                    supportFragmentManager,
                    NorleFenOnboardingFragment(),
                    R.id.fragment_container,
                    NorleFenGoalFragment::class.java.simpleName
                )
            }
        }
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context, source: String): Intent {
            return Intent(context, SleepTrackerGoalActivity::class.java).apply {
                putExtra("source", source)
            }
        }

        @JvmStatic
        fun start(context: Context, source: String) {
            context.startActivity(createIntent(context, source))
        }
    }
}
