package extensions

import android.view.View

/**
 * Shows the view when [show] is true and removes it from the layout (GONE) otherwise.
 */
fun View.showOrHide(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}
