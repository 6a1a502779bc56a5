/*
 * Holds one row inflated from R.layout.optionalRow, or none, depending on a visibility flag.
 * Binding does nothing, so the row is static layout, and setVisible changes the count that
 * getItemCount returns.
 */
package app.expert.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R

/**
 * An adapter that shows a single item only when [visible] is true.
 */
class LineDividerAdapter(private val context: Context) :
    RecyclerView.Adapter<LineDividerAdapter.ThanksViewHolder>() {

    private var visible = true

    override fun onBindViewHolder(holder: ThanksViewHolder, position: Int) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThanksViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.optionalRow, parent, false)
        return ThanksViewHolder(view)
    }

    fun setVisible(shouldShow : Boolean){
        visible = shouldShow
        // A full refresh is needed because the count jumps between 0 and 1; without it the
        // RecyclerView would keep the old count.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (visible) 1 else 0
    }

    inner class ThanksViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val view: View = itemView
    }
}
