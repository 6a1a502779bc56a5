/*
 * Holds a list of HorizontalItem entries and binds each one to a HorizontalItemViewHolder built
 * with the width, height and listener passed to the constructor, so subclasses only choose the
 * card size.
 */
package app.showcase

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config3.HorizontalItem
import app.snap.events.SnapConfigListener
import app.ui.items.HorizontalItemViewHolder

/**
 * Base adapter for card lists whose cards have the given width and height.
 * Shared by LargeCardAdapter and SmallCardAdapter.
 */
abstract class BaseSheetAdapter(
    private val context: Context,
    private val listener: SnapConfigListener,
    private val width: Int,
    private val height: Int
) : RecyclerView.Adapter<HorizontalItemViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items = mutableListOf<HorizontalItem>()

    /**
     * Every holder gets the same fixed width and height, and viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalItemViewHolder {
        return HorizontalItemViewHolder(inflater, parent, width, height, listener)
    }

    override fun onBindViewHolder(holder: HorizontalItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * A null list empties the adapter. The elements are copied into the owned list, so later
     * changes to the caller's list are not seen until this is called again.
     */
    fun setItems(list: List<HorizontalItem>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }
}
