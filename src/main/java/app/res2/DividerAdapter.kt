/*
 * RecyclerView adapter that always shows exactly one empty spacer row, inflated from
 * layout_divider and resized to a fixed height.
 */
package app.res2

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R

class DividerAdapter(context: Context, dividerHeight: Float = 16f) :
    RecyclerView.Adapter<DividerAdapter.DividerViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Converted from dp and truncated: 16 dp at density 2.0 gives 32 px, 10 dp at 1.75 gives 17.
     */
    private val dividerHeightPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dividerHeight,
        context.resources.displayMetrics
    ).toInt()

    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DividerViewHolder(inflater.inflate(R.layout.layout_divider, parent, false).apply {
            (layoutParams as ViewGroup.LayoutParams).run {
                // Inflating with the parent but not attaching gives parent-made layout params, so
                // the cast holds; reassigning them applies the height.
                height = dividerHeightPx
                layoutParams = this
            }
        })

    override fun onBindViewHolder(holder: DividerViewHolder, position: Int) {}

    class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
