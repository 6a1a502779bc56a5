/*
 * Keeps its CardProgressBinding for adapters to fill; the binding root is the item view.
 */
package viewholders

import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardProgressBinding

class CardProgressViewHolder(val binding: CardProgressBinding) :
        RecyclerView.ViewHolder(binding.root)
