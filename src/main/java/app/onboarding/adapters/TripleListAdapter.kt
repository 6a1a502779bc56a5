/*
 * Lists triples as single-text rows labelled by each triple's third component, an Int string
 * resource. The two nullable strings are not displayed and only travel back through the click
 * callback. Each bind puts the row position in the root view's tag, and one shared listener uses
 * that tag to find the tapped triple for the optional OnItemClickListener.
 */
package app.onboarding.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TwoTextBinding3

class TripleListAdapter(
    context: Context,
    list: List<Triple<String?, String?, Int>>,
    onItemClickListener: OnItemClickListener?
) : RecyclerView.Adapter<TripleListAdapter.TripleViewHolder>() {
    private var items: List<Triple<String?, String?, Int>> = list
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val clickListener = View.OnClickListener { dispatchItemClick(onItemClickListener, it) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripleViewHolder {
        return TripleViewHolder(TwoTextBinding3.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: TripleViewHolder, position: Int) {
        val item = items[position]
        // item.third is passed to setText(Int), so it is resolved as a string resource ID.
        holder.binding.firstText.setText(item.third)
        holder.binding.root.setTag(position)
        holder.binding.root.setOnClickListener(clickListener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface OnItemClickListener {
        fun onItemClick(pair: Triple<String?, String?, Int>)
    }

    class TripleViewHolder(
        val binding: TwoTextBinding3
    ) : RecyclerView.ViewHolder(
        binding.root
    )

    private fun dispatchItemClick(listener: OnItemClickListener?, view: View?) {
        if (view != null) {
            // The tag holds the position from the most recent bind and indexes items directly.
            val position = view.getTag() as Int
            listener?.onItemClick(this.items[position])
        }
    }
}
