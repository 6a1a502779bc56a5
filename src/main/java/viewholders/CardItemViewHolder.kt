/*
 * Keeps its CardItemBinding16 for adapters to fill; the binding root is the item view.
 */
package viewholders

import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardItemBinding16

class CardItemViewHolder(val binding: CardItemBinding16) :
        RecyclerView.ViewHolder(binding.root)
