/*
 * A view holder for one filter tag, inflated from either the applied or the plain tag layout, that
 * sends clicks on the whole view to the given listener; Factory.create is the only way to build
 * one.
 */
package pelmetor.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R

class FilterTagHolder private constructor(val mainView: View, clickListener: View.OnClickListener) :
    RecyclerView.ViewHolder(mainView) {

    init {
        mainView.setOnClickListener(clickListener)
    }

    companion object Factory {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            applied: Boolean,
            clickListener: View.OnClickListener
        ): FilterTagHolder {
            // The layout is fixed at creation, so the holder is only reused for rows of the same
            // applied state.
            val layout = if (applied) R.layout.filterTagApplied else R.layout.filterTag
            return FilterTagHolder(inflater.inflate(layout, parent, false), clickListener)
        }
    }
}
