/*
 * A RecyclerView adapter that always shows exactly one card inflated from CardImageBinding. Each
 * bind attaches the same click listener to that card.
 */
package ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardImageBinding

class SingleItemAdapter(context: Context, private var clickListener: View.OnClickListener) :
    RecyclerView.Adapter<SingleItemAdapter.ItemViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // No data is bound, so the card shows whatever its layout defines. Only the click listener
        // changes per bind.
        holder.itemView.setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder.create(inflater, parent)
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * The private constructor means holders are made only through create.
     */
    class ItemViewHolder private constructor(binding: CardImageBinding): RecyclerView.ViewHolder(binding.root) {

        companion object {

            fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder {
                // Passing false leaves attaching the view to the RecyclerView.
                val binding = CardImageBinding.inflate(inflater, parent, false)
                return ItemViewHolder(binding)
            }
        }
    }
}
