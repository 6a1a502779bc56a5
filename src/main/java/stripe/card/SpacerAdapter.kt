/*
 * Supplies exactly one row that serves as a colored spacer, filled with the given color or the
 * spacerBackgroundColor resource by default.
 */
package stripe.card

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.obvivio.basic.R
import payment.view.LayoutViewHolder

class SpacerAdapter(
        context: Context,
        private val color: Int = ContextCompat.getColor(context, R.color.spacerBackgroundColor)
        ) : RecyclerView.Adapter<LayoutViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutViewHolder {
        val holder = LayoutViewHolder(inflater, parent)
        val layoutParams = holder.itemView.layoutParams
        // Under a staggered grid the spacer spans all columns instead of one cell; other layout
        // managers' params are left untouched.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
        return holder
    }

    override fun onBindViewHolder(holder: LayoutViewHolder, position: Int) {
        // Binding only paints the background, since the single row carries no data.
        holder.itemView.setBackgroundColor(color)
    }

    override fun getItemCount(): Int {
        return 1
    }
}
