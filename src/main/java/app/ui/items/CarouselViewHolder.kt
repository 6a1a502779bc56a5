/*
 * Wraps a list row whose inner RecyclerView, supplied by the base class, gets a CarouselAdapter
 * built from the item view's context and the shared listener.
 */
package app.ui.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.quaririo.CarouselAdapter
import app.snap.events.SnapConfigListener

class CarouselViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, listener: SnapConfigListener) :
    BaseListViewHolder(layoutInflater, parent, null) {

    init {
        getRecyclerView().adapter = CarouselAdapter(itemView.context, listener)
    }

    override fun getImageView(): View? {
        return null
    }

}
