/*
 * Keeps its LinearCardBinding for adapters to fill; the binding root is the item view.
 */
package viewholders

import androidx.recyclerview.widget.RecyclerView
import app.binding3.LinearCardBinding

class LinearCardViewHolder(val binding: LinearCardBinding) :
        RecyclerView.ViewHolder(binding.root)
