/*
 * Keeps its ItemHeaderBinding3 for adapters to fill; the binding root is the item view.
 */
package viewholders

import androidx.recyclerview.widget.RecyclerView
import app.binding3.ItemHeaderBinding3

class ItemHeaderViewHolder(val binding: ItemHeaderBinding3) :
        RecyclerView.ViewHolder(binding.root)
