/*
 * Shows exactly one row holding the heading text given at construction. onBindViewHolder casts the
 * holder it receives to HeadingViewHolder, which onCreateViewHolder always creates.
 */
package help.faq.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.SingleTextBinding3

/**
 * Adapter showing a single heading row
 */
class HeadingAdapter(context: Context, private val headingText: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The row count is always one, even when headingText is empty.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val headingHolder = holder as HeadingViewHolder
        headingHolder.binding.text.text = headingText
    }

    /**
     * viewType is ignored because there is only one row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder =
            HeadingViewHolder(SingleTextBinding3.inflate(inflater, parent, false))
        return viewHolder
    }

    /**
     * A viewHolder representation of heading item view
     */
    class HeadingViewHolder(val binding: SingleTextBinding3) : RecyclerView.ViewHolder(binding.root)
}
