/*
 * Lists nutrient rows, optionally capped in count, where each row can expand to show a description
 * and rows past a given index are blurred while locked. Binding writes the row's text and stores
 * its holder and position as tags on the row view. The shared root click listener reads those tags
 * in onToggleClick to animate the description's scale and alpha and the arrow's rotation. When an
 * animation ends, its listener detaches itself, hides a collapsed description, and for row 0 while
 * locked calls the external OnItemClickListener. updateData and setLocked replace state and rebind
 * every row.
 */
package nutrient

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BlurMaskFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import databinding.GuidedCardBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.FoodLogUtils
import nutrition2.NutrientItem

class NutrientAdapter(
    private val context: Context,
    private var data: List<NutrientItem>,
    private var isLocked: Boolean,
    private val lockedPosition: Int = 0,
    private val maxListSize: Int = 0,
    private val canExpand: Boolean = true,
    private var clickListener: OnItemClickListener? = null,
) : RecyclerView.Adapter<NutrientAdapter.NutrientViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The radius is the blurRadius dimension divided by 2.5, so 25 px gives 10f. For the same
     * dimension this blurs more strongly than the single-row LockedAdapter.
     */
    private var blurFilter = BlurMaskFilter(
        (context.resources.getDimensionPixelSize(R.dimen.blurRadius) / 2.5).toFloat(),
        BlurMaskFilter.Blur.NORMAL
    )

    /**
     * One listener serves all rows. It finds the row from view tags instead of capturing a holder,
     * so recycled views resolve to their current row.
     */
    private val itemClickListener = View.OnClickListener { view ->
        onToggleClick(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setLocked(isLocked: Boolean) {
        this.isLocked = isLocked
        notifyDataSetChanged()
    }

    fun setClickListener(clickListener: OnItemClickListener?) {
        this.clickListener = clickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NutrientViewHolder {
        val binding = GuidedCardBinding.inflate(inflater, parent, false)
        val holder = NutrientViewHolder(binding)
        // With expanding turned off, taps on the row root do nothing.
        if (canExpand) {
            holder.binding.root.setOnClickListener(itemClickListener)
        } else {
            holder.binding.root.setOnClickListener(null)
        }
        return holder
    }

    /**
     * A maxListSize of 0 means no cap. Otherwise the smaller of the cap and the data size is used,
     * so 10 items with a cap of 3 show 3 rows, and 2 items show 2.
     */
    override fun getItemCount(): Int {
        if (this.maxListSize == 0) {
            return data.size
        }

        return if (maxListSize > data.size) {
            data.size
        } else this.maxListSize
    }

    override fun onBindViewHolder(holder: NutrientViewHolder, position: Int) {
        val item = data[position]

        holder.nameView.text = HtmlUtils.fromHtml(item.name)
        holder.quantityView.setTextColor(FoodLogUtils.getNutrientBalanceColor(context, item.balance))
        holder.quantityView.text = item.quantity
        holder.budgetView.text = item.budget
        // A pivot at the top makes scaleY shrink and grow the description from its top edge.
        holder.descriptionView.pivotY = 0f
        holder.descriptionView.text = HtmlUtils.fromHtml(item.description)
        // These tags are how onToggleClick and the animation listeners find this holder and its
        // position later.
        holder.itemView.setTag(R.id.viewHolderTag, holder)
        holder.itemView.setTag(R.id.positionTag, position)

        // Every bind sets the arrow's visibility, with 8 being View.GONE and 0 View.VISIBLE, so a
        // recycled holder does not keep the previous row's arrow state.
        if (item.description.isNullOrBlank() || !canExpand) {
            holder.descriptionView.animate().scaleY(0f).alpha(0f).setDuration(0).start()
            holder.dropDownView?.setVisibility(8)
        } else {
            holder.dropDownView?.setVisibility(0)
            // Row 0 binds expanded with the arrow turned 180 degrees. While locked, it also calls
            // the external listener on each bind of that row when it has a description.
            if (position == 0) {
                holder.descriptionView?.setVisibility(0)
                holder.descriptionView.animate().scaleY(1f).alpha(1f).setDuration(0).start()
                holder.dropDownView.animate().rotation(180f).setDuration(0).start()
                if (isLocked) {
                    clickListener?.onItemClick(holder.itemView)
                }
            } else {
                // Other rows bind collapsed with the arrow unturned.
                holder.descriptionView.animate().scaleY(0f).alpha(0f).setDuration(0).start()
                holder.descriptionView.visibility = View.GONE
                holder.dropDownView.animate().rotation(0f).setDuration(0).start()
            }
        }

        // Only rows after lockedPosition are blurred: with lockedPosition 0, rows 1 and up blur
        // and row 0 stays clear. Setting the arrow to 4, View.INVISIBLE, makes onToggleClick
        // ignore taps on blurred rows.
        if (isLocked && position > lockedPosition) {
            holder.nameView.paint.maskFilter = blurFilter
            holder.quantityView.paint.maskFilter = blurFilter
            holder.budgetView.paint.maskFilter = blurFilter
            holder.dropDownView?.setVisibility(4)
        } else {
            holder.nameView.paint.maskFilter = null
            holder.quantityView.paint.maskFilter = null
            holder.budgetView.paint.maskFilter = null
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(nutrientData: List<NutrientItem>, isLocked: Boolean) {
        this.data = nutrientData
        this.isLocked = isLocked
        notifyDataSetChanged()
    }

    // Expands or collapses the description of the tapped row, only while its drop-down arrow is shown.
    private fun onToggleClick(view: View) {
        val holder = view.getTag(R.id.viewHolderTag) as? NutrientViewHolder ?: return
        if (holder.dropDownView == null || holder.dropDownView?.visibility == View.GONE || !holder.dropDownView?.isVisible!!) {
            return
        }

        // A description that is gone or not visible counts as collapsed, so the tap expands it;
        // otherwise the tap collapses it.
        if (holder.descriptionView == null || holder.descriptionView?.visibility == View.GONE || !holder.descriptionView.isVisible) {
            // Visibility must be set before animating, or the scale and alpha change would run on
            // a view that is not drawn.
            holder.descriptionView?.visibility = View.VISIBLE
            holder.descriptionView.animate()
                .scaleY(1f)
                .alpha(1f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(ExpandAnimatorListener(holder, view, this))
                .setDuration(200).start()
            holder.dropDownView.animate()
                .rotation(180f)
                .setDuration(200).start()
        } else {
            holder.descriptionView.animate()
                .scaleY(0f)
                .alpha(0f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(CollapseAnimatorListener(holder, view, this))
                .setDuration(200).start()
            holder.dropDownView.animate()
                .rotation(0f)
                .setDuration(200).start()
        }
    }

    /**
     * Receives the row view of row 0 when that row is bound or finishes toggling while the adapter
     * is locked.
     */
    interface OnItemClickListener {
        fun onItemClick(itemView: View)
    }

    internal class ExpandAnimatorListener(
        private val holder: NutrientViewHolder,
        private val view: View,
        private val adapter: NutrientAdapter
    ) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // The view's animator is reused for later animations, so the listener is removed to
            // keep it from firing on them.
            holder.descriptionView.animate().setListener(null)
            // The position is read from the tag when the animation ends, so it reflects the latest
            // bind of this view. An untagged view stops here.
            val position = view.getTag(R.id.positionTag) as? Int ?: return
            if (adapter.isLocked && position == 0) {
                adapter.clickListener?.onItemClick(holder.itemView)
            }
        }
    }

    internal class CollapseAnimatorListener(
        private val holder: NutrientViewHolder,
        private val view: View,
        private val adapter: NutrientAdapter
    ) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            holder.descriptionView.animate().setListener(null)
            // Hiding only after the animation lets the shrink be seen. Once gone, the description
            // takes no space, and the next tap expands it.
            holder.descriptionView?.visibility = View.GONE

            val position = view.getTag(R.id.positionTag) as? Int ?: return
            if (adapter.isLocked && position == 0) {
                adapter.clickListener?.onItemClick(holder.itemView)
            }
        }
    }

    /**
     * Only the three blurrable text views get software layers, since the blur filter is not drawn
     * on hardware layers. The description and the arrow keep their default layers.
     */
    class NutrientViewHolder(val binding: GuidedCardBinding) : RecyclerView.ViewHolder(binding.root) {

        val nameView: TextView = binding.tvNutrientName
        val quantityView: TextView = binding.tvNutrientQuantity
        val budgetView: TextView = binding.tvNutrientBudget
        val descriptionView: TextView = binding.tvNutrientDescription
        val dropDownView: ImageView = binding.ivDropDown

        init {
            nameView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            quantityView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            budgetView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

}
