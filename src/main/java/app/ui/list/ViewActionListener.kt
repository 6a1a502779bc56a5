/*
 * Callback that receives a view action with its data and may supply a scroll listener.
 */
package app.ui.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

interface ViewActionListener {
    fun onViewAction(view: View, data: Any)
    fun getScrollListener(): RecyclerView.OnScrollListener?
}
