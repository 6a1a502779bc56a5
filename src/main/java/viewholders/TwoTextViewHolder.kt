/*
 * Keeps its TwoTextBinding7 for adapters to fill; the binding root is the item view.
 */
package viewholders

import androidx.recyclerview.widget.RecyclerView
import app.binding3.TwoTextBinding7

class TwoTextViewHolder(val binding: TwoTextBinding7) :
        RecyclerView.ViewHolder(binding.root)
