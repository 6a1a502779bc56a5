/*
 * Keeps a CardListBinding5 for adapters to fill; the binding root is the item view.
 */
package viewholders

import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardListBinding5

class CardListViewHolder(val binding: CardListBinding5) :
        RecyclerView.ViewHolder(binding.root)
