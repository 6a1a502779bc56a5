/*
 * Shows a list of Steps rows, each with an icon loaded from a URL, a text line and a divider that
 * is hidden on the last row. setItems replaces the whole backing list. onBindViewHolder passes the
 * item, the list size and the position to the holder, which sets all three views.
 */
package app.coach.ui3

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import databinding.ItemHeaderBinding
import steps.StepsInfo.Steps

internal class EntryAdapter(val context: Context) :
    RecyclerView.Adapter<EntryAdapter.EntryViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Holds its own copy: setItems copies the given list, so later changes to the caller's list do
     * not show until setItems is called again.
     */
    private val items: MutableList<Steps> = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<Steps>) {
        items.clear()
        items.addAll(list)
        // A full refresh is needed because the divider depends on the list size: after a change,
        // the row that used to be last must be rebound to show its divider again.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryViewHolder =
        EntryViewHolder(ItemHeaderBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: EntryViewHolder, position: Int) =
        holder.bind(items[position], items.size, position)

    override fun getItemCount() = items.size

    /**
     * Binding is driven by position, so divider visibility is set again on every bind of a recycled
     * holder.
     */
    inner class EntryViewHolder(private val binding: ItemHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: Steps, size: Int, currentPosition: Int) {
            // The placeholder drawable is passed to the loader together with the icon URL.
            ImageLoader2.loadImage(context, data.iconUrl, binding.ivIcon,
                ContextCompat.getDrawable(context, R.drawable.imagePlaceholder))
            binding.tvText.text = data.text

            // The last entry has no divider below it
            if (currentPosition == size - 1) {
                // With 3 items, only position 2 equals size - 1, so positions 0 and 1 take the
                // else branch. The safe call leaves visibility unchanged when the binding has no
                // divider view.
                binding.divider?.visibility = View.GONE
            } else {
                binding.divider?.visibility = View.VISIBLE
            }
        }
    }
}
