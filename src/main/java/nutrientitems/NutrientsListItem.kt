package nutrientitems

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nutrient.NutrientAdapter
import nutrition2.NutrientItem

/**
 * The nutrients section of the all-nutrients list: one row holding every nutrient (a
 * [NutrientAdapter] list, rows after [lockedPosition] blurred while locked). Once the row is laid
 * out its view goes to the [OnLayoutListener], so the screen can place views below it; with
 * [animationEnabled] the row fades in when shown.
 */
class NutrientsListItem(
    private val context: Context,
    private val nutrients: List<NutrientItem>,
    private val isLocked: Boolean,
    private val lockedPosition: Int
) : RecyclerView.Adapter<NutrientsListItem.ListViewHolder>() {

    interface OnLayoutListener {
        fun onLayout(view: View)
    }

    var animationEnabled: Boolean = false

    private var onLayoutListener: OnLayoutListener? = null

    fun setOnLayoutListener(listener: OnLayoutListener?) {
        onLayoutListener = listener
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
        val list = RecyclerView(context)
        list.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        list.layoutManager = LinearLayoutManager(context)
        list.isNestedScrollingEnabled = false
        return ListViewHolder(list)
    }

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        holder.list.adapter = NutrientAdapter(context, nutrients, isLocked, lockedPosition)
        val listener = onLayoutListener
        if (listener != null) {
            // Reported after the next layout pass, when the row has its final height.
            holder.list.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    listener.onLayout(v)
                }
            })
            holder.list.requestLayout()
        }
        if (animationEnabled) {
            holder.list.alpha = 0f
            holder.list.animate().alpha(1f).setDuration(450L).start()
        }
    }

    class ListViewHolder(val list: RecyclerView) : RecyclerView.ViewHolder(list)
}
