/*
 * Holds a loading-placeholder row and looks up its shimmerLayout once, so binding code can start
 * the animation.
 */
package app.weight.photos

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.obvivio.basic.R

class ShimmerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val shimmerLayout: ShimmerFrameLayout = itemView.findViewById(R.id.shimmerLayout)
}
