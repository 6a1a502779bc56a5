/*
 * Waits until the list has laid out the row at the given position, then shows hook onboarding
 * anchored to that row's hook layout and unregisters itself.
 */
package com.obvivio.food_ui.food_logs.view

import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R

class HookLayoutListener(
    private val recyclerView: RecyclerView,
    private val position: Int,
    private val activity: FoodLogsActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // With no layout manager nothing can be found yet, so the call simply returns and the
        // check runs again on the next layout pass.
        if (recyclerView.layoutManager == null) {
            return
        }

        try {
            val hookLayout = recyclerView.layoutManager
                ?.findViewByPosition(position)
                ?.findViewById<ConstraintLayout>(R.id.log_hook_layout)
            // Keeps listening until the hook row has been laid out
            if (hookLayout != null) {
                FoodLogsActivity.showHookOnboardingFrom(activity, hookLayout)
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        } catch (e: Throwable) {
            // Errors are reported rather than thrown, and the listener stays registered when that
            // happens.
            CrashReporter.logException(e)
        }
    }
}
