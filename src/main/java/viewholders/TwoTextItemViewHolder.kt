/*
 * Keeps its TwoTextBinding8 for adapters to fill; the binding root is the item view.
 */
package viewholders

import androidx.recyclerview.widget.RecyclerView
import app.binding3.TwoTextBinding8

class TwoTextItemViewHolder(val binding: TwoTextBinding8) :
        RecyclerView.ViewHolder(binding.root)
