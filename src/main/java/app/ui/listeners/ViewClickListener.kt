/*
 * Callback that receives the clicked View, so one handler can tell views apart.
 */
package app.ui.listeners

import android.view.View

interface ViewClickListener {
    fun onViewClicked(view: View)
}
