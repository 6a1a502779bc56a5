/*
 * Delayed task that sets the view to GONE (skipped if null), then calls onHidden; any exception
 * from either step is swallowed.
 */
package app.quaririo

import android.view.View

class HideViewRunnable(
    private val view: View?,
    private val listener: QuariRioHelper.LoaderTimer.HideListener
) : Runnable {
    override fun run() {
        try {
            view?.visibility = View.GONE
            listener.onHidden()
        } catch (ignored: Exception) {
        }
    }
}
