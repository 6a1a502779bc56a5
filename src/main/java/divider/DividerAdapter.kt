package divider

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R

/**
 * A divider row between two sections of a concatenated list: one row (the app's `layout_divider`,
 * tagged with [tag]) while visible, none while hidden.
 */
class DividerAdapter(
    private var isVisible: Boolean,
    private val tag: String
) : RecyclerView.Adapter<DividerAdapter.DividerViewHolder>() {

    @SuppressLint("NotifyDataSetChanged")
    fun setVisibility(visible: Boolean) {
        if (isVisible == visible) return
        isVisible = visible
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (isVisible) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DividerViewHolder =
        DividerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_divider, parent, false))

    override fun onBindViewHolder(holder: DividerViewHolder, position: Int) {
        holder.itemView.tag = tag
    }

    class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
