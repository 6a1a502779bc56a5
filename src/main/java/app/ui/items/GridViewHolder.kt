/*
 * Sets the base class's inner RecyclerView to a GridAdapter built from the item context and the
 * listener; getImageView hands back no view.
 */
package app.ui.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.showcase.GridAdapter
import app.snap.events.SnapConfigListener

class GridViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, listener: SnapConfigListener) :
    BaseListViewHolder(layoutInflater, parent, null) {

    init {
        getRecyclerView().adapter = GridAdapter(itemView.context, listener)
    }

    override fun getImageView(): View? {
        return null
    }

}
