/*
 * Runnable that, when run, requests a fresh window-insets dispatch for targetView.
 */
package app.extensions

import android.view.View
import androidx.core.view.ViewCompat

class ViewInsetsRequestRunnable(private val view: View, private val targetView: View) : Runnable {
    override fun run() {
        ViewCompat.requestApplyInsets(targetView)
    }
}
