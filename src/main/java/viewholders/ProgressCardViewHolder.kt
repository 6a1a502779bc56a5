/*
 * Keeps its CardProgressBinding2 for adapters to fill; the binding root is the item view.
 */
package viewholders

import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardProgressBinding2

class ProgressCardViewHolder(val binding: CardProgressBinding2) :
        RecyclerView.ViewHolder(binding.root)
