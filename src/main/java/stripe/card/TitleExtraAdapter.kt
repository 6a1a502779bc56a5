/*
 * Shows one row with a fixed title and, when hasMore is true, a visible extra text; the row
 * becomes clickable with a selectable background only if a listener was also given.
 */
package stripe.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TwoTextBinding4
import com.obvivio.basic.R

class TitleExtraAdapter(
        context: Context,
        private val title: String,
        private var extra: String,
        private var listener: View.OnClickListener?,
        private var hasMore: Boolean
        ) : RecyclerView.Adapter<TitleExtraAdapter.TitleExtraViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    class TitleExtraViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: TwoTextBinding4 = TwoTextBinding4.bind(itemView)
        val titleView: TextView = binding.firstText
        val extraView: TextView = binding.secondText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleExtraViewHolder {
        val itemView: View = inflater.inflate(R.layout.titleExtraItem, parent, false)
        return TitleExtraViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: TitleExtraViewHolder, position: Int) {
        holder.titleView.text = title

        if (hasMore) {
            holder.extraView.text = extra
            holder.extraView.visibility = View.VISIBLE

            // With hasMore true but a null listener, the row keeps whatever click listener and
            // background it already had.
            if (listener != null) {
                holder.itemView.setOnClickListener(listener)
                holder.itemView.setBackgroundResource(R.drawable.selectableBackground)
            }
        } else {
            // Without more content the extra text is hidden and click handling is removed, so the
            // row is inert.
            holder.itemView.setOnClickListener(null)
            // Resource id 0 removes the background, undoing the selectable background set in the
            // other branch.
            holder.itemView.setBackgroundResource(0)
            holder.extraView.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return 1
    }
}
