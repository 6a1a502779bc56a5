package planrecoutils

import android.view.View

/**
 * The full-screen loader of the plan recommendation and NPU question screens: attach starts it
 * hidden, show and hide switch it on and off.
 */
object LoadingViewUtils {

    @JvmStatic
    fun attach(loader: View) {
        loader.visibility = View.GONE
    }

    @JvmStatic
    fun show(loader: View) {
        loader.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(loader: View) {
        loader.visibility = View.GONE
    }
}
