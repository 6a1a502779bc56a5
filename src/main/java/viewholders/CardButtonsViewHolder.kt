/*
 * Keeps its CardButtonsBinding2 for adapters to fill; the binding root is the item view.
 */
package viewholders

import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardButtonsBinding2

class CardButtonsViewHolder(val binding: CardButtonsBinding2) :
        RecyclerView.ViewHolder(binding.root)
