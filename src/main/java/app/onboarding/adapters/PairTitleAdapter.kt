/*
 * Lists pairs as single-text rows labelled by each pair's Int string resource, keeping the
 * nullable String only for the click callback. Each bind stores the row position in the root
 * view's tag and attaches one shared listener, which finds the tapped pair by that tag and
 * forwards it to the optional OnPairItemClickListener.
 */
package app.onboarding.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TwoTextBinding3

class PairTitleAdapter(
    context: Context,
    list: List<Pair<String?, Int>>,
    onItemClickListener: OnPairItemClickListener?
) : RecyclerView.Adapter<PairTitleAdapter.PairTitleViewHolder>() {
    private var items: List<Pair<String?, Int>> = list
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val clickListener = View.OnClickListener { dispatchItemClick(onItemClickListener, it) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PairTitleViewHolder {
        return PairTitleViewHolder(TwoTextBinding3.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: PairTitleViewHolder, position: Int) {
        val item = items[position]
        // setText(Int) resolves item.second as a string resource, so it must name an existing
        // resource.
        holder.binding.firstText.setText(item.second)
        holder.binding.root.setTag(position)
        holder.binding.root.setOnClickListener(clickListener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface OnPairItemClickListener {
        fun onItemClick(pair: Pair<String?, Int>)
    }

    class PairTitleViewHolder(
        val binding: TwoTextBinding3
    ) : RecyclerView.ViewHolder(
        binding.root
    )

    private fun dispatchItemClick(listener: OnPairItemClickListener?, view: View?) {
        if (view != null) {
            // Relies on onBindViewHolder having set the tag; the position is the one from the
            // latest bind and indexes items directly.
            val position = view.getTag() as Int
            listener?.onItemClick(this.items[position])
        }
    }
}
