/*
 * Shows a progress bar until the injected presenter's callbacks emit text. Each emission then
 * hides the bar and appends the text to the text view. Callbacks are torn down in onDestroy.
 */
package com.obvivio.settings

import android.os.Bundle
import android.view.View
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import app.contract.CoachScreenPresenter
import app.view.binding2.ProgressTextBinding
import org.koin.android.ext.android.inject

class StreakInfoInternalActivity : BindingActivity<ProgressTextBinding>() {
    private val streakTracker by inject<CoachScreenPresenter>()

    override fun inflateBinding(): ProgressTextBinding = ProgressTextBinding.inflate(layoutInflater)
    /**
     * This screen reads no launch arguments.
     */
    override fun extractArguments(arguments: Bundle) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            progressBar?.visibility = View.VISIBLE
        }

        streakTracker.callbacks.observeValue {
            try {
                with(binding) {
                    progressBar?.visibility = View.GONE
                    // Appends rather than replaces, so the text view accumulates every emitted
                    // value.
                    textView.append(it)
                }
            } catch (e: Exception) {
                // A failure while updating the views is logged and does not stop later emissions
                // from being handled.
                IxtevoLogger.logStackTrace(e)
            }
        }
    }

    override fun onDestroy() {
        // Runs before super.onDestroy, so the callbacks are released while the activity is still
        // intact.
        streakTracker.callbacks.onDestroy()
        super.onDestroy()
    }

}
