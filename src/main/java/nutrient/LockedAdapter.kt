/*
 * Shows a single text row that is either blurred and dimmed or drawn clearly, depending on a lock
 * flag. setLocked stores the flag and rebinds, and onBindViewHolder then applies or clears one
 * shared blur filter and sets the alpha of the three text views. The holder puts those views on
 * software layers when it is created, because a BlurMaskFilter on a paint is not drawn under
 * hardware acceleration.
 */
package nutrient

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BlurMaskFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.GuidedTextBinding
import com.obvivio.basic.R

class LockedAdapter(private val context: Context, private var isLocked: Boolean = false) :
    RecyclerView.Adapter<LockedAdapter.LockedViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The radius is the blurRadius dimension in pixels divided by 3.5, so 14 px gives 4f. One
     * instance is shared by every view it is set on.
     */
    private var blurFilter = BlurMaskFilter(
            (context.resources.getDimensionPixelSize(R.dimen.blurRadius) / 3.5).toFloat(),
            BlurMaskFilter.Blur.NORMAL)

    /**
     * Rebinds the whole list because the flag changes how the row draws.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setLocked(isLocked: Boolean) {
        this.isLocked = isLocked
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LockedViewHolder {
        val binding = GuidedTextBinding.inflate(inflater, parent, false)
        return LockedViewHolder(binding)
    }

    /**
     * Only styling depends on the flag. No text is set here, so the row shows whatever the
     * inflated layout holds. A duration of 0 applies the alpha of 0.7 or 1 with no visible
     * transition.
     */
    override fun onBindViewHolder(holder: LockedViewHolder, position: Int) {
        if (isLocked) {
            holder.nameView.paint.maskFilter = blurFilter
            holder.nameView.animate().alpha(0.7f).setDuration(0).start()
            holder.quantityView.paint.maskFilter = blurFilter;
            holder.quantityView.animate().alpha(0.7f).setDuration(0).start()
            holder.budgetView.paint.maskFilter = blurFilter;
            holder.budgetView.animate().alpha(0.7f).setDuration(0).start()
        } else {
            holder.nameView.paint.maskFilter = null
            holder.nameView.animate().alpha(1f).setDuration(0).start()
            holder.quantityView.paint.maskFilter = null;
            holder.quantityView.animate().alpha(1f).setDuration(0).start()
            holder.budgetView.paint.maskFilter = null;
            holder.budgetView.animate().alpha(1f).setDuration(0).start()
        }
    }

    override fun getItemCount(): Int {
        return 1
    }

    class LockedViewHolder(private val binding: GuidedTextBinding) : RecyclerView.ViewHolder(binding.root) {

        val nameView: TextView = binding.tvNutrient
        val quantityView: TextView = binding.tvQuantity
        val budgetView: TextView = binding.tvBudget

        init {
            nameView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            quantityView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            budgetView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }
}
