/*
 * Shows pairs as rows titled by each pair's Int string resource, with a second line taken from a
 * parallel subtext list matched by index. One shared click listener serves every row: binding
 * stores the row position in the item view's tag, and dispatchItemClick reads it back to pass the
 * matching pair to the optional listener.
 */
package app.onboarding.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.LinearTextPairBinding

class PairSubTextAdapter(
    context: Context,
    list: List<Pair<String, Int>>,
    subTextList: List<String>,
    onItemClickListener: OnPairClickListener?
) : RecyclerView.Adapter<PairSubTextAdapter.PairSubTextViewHolder>() {
    private var items: List<Pair<String, Int>> = list
    private var subTexts: List<String> = subTextList
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Created once and reused for all rows, so the row's tag, not the listener, identifies which
     * item was tapped.
     */
    private val clickListener = View.OnClickListener { dispatchItemClick(onItemClickListener, it) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PairSubTextViewHolder {
        return PairSubTextViewHolder(
            LinearTextPairBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: PairSubTextViewHolder, position: Int) {
        val item = items[position]
        // The Int component is a string resource ID; the String component is never displayed and
        // only comes back through the click callback.
        holder.title.setText(item.second)
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(clickListener)
        holder.subText.visibility = View.VISIBLE
        // Subtexts may be fewer than items: with 3 items and 2 subtexts, row 2 shows an empty
        // string. Visibility is reset on every bind.
        holder.subText.text = if (position >= subTexts.size) "" else subTexts[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface OnPairClickListener {
        fun onPairClick(pair: Pair<String, Int>)
    }

    inner class PairSubTextViewHolder(private val binding: LinearTextPairBinding) : RecyclerView.ViewHolder(binding.root) {
        val title: TextView = binding.firstText
        val subText: TextView = binding.secondText
    }

    private fun dispatchItemClick(listener: OnPairClickListener?, view: View) {

        // A null tag means the view was never bound, so the click is dropped.
        val position = view.tag as Int?

        if (position != null) {
            listener?.onPairClick(this.items[position])
        }
    }
}
