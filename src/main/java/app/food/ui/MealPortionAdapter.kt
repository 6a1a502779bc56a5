/*
 * Adapts a fixed list of recommended foods to RecyclerView rows of five text fields. The adapter
 * builds one blur filter and one fallback colour from resources. Each holder puts its text views
 * on software layers when it is created, and bind fills them from the food at its position.
 * Optional fields are hidden when blank, and showLockState blurs or unblurs all five texts on
 * every bind.
 */
package app.food.ui

import android.content.Context
import android.graphics.BlurMaskFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.insights.card.RecommendedFood
import com.obvivio.basic.R
import app.ui.binding2.DetailRowBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import insights.util.MealTextFormatter

class MealPortionAdapter(context: Context, private val foods: List<RecommendedFood>, private val showLockState: Boolean) : RecyclerView.Adapter<MealPortionAdapter.PortionViewHolder>() {

    /**
     * A single filter is shared by every holder; the radius is blurRadius over 2.5, so 10 px gives
     * 4.0.
     */
    private val blurMaskFilter = BlurMaskFilter(context.resources.getDimensionPixelSize(R.dimen.blurRadius) / 2.5F, BlurMaskFilter.Blur.NORMAL)
    /**
     * Used for the calorie text only when a food has no recommended quantity info.
     */
    private val lockColor = ContextCompat.getColor(context, R.color.defaultCaloriesTextColor)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortionViewHolder {
        val binding: DetailRowBinding = DetailRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PortionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PortionViewHolder, position: Int) {
        val food = foods[position]
        holder.bind(food)
    }

    override fun getItemCount(): Int = foods.size

    inner class PortionViewHolder(private val binding: DetailRowBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Many Android versions do not draw text paint mask filters with hardware
            // acceleration, so each text view gets a software layer once per holder.
            binding.statusText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            binding.labelText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            binding.footerText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            binding.noteText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            binding.valueText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        fun bind(food: RecommendedFood) {
            // Parsed on each bind from the food's own colour, with defaultFoodInfoColor passed as
            // the fallback; it tints the footer and calorie text together.
            val messageColor = ViewUtils2.getParsedColor(food.foodInfoColour, ContextCompat.getColor(binding.root.context, R.color.defaultFoodInfoColor))
            binding.contentLayout.tag = "portions_item_tag_${food.foodId}"
            binding.statusText.text = food.name
            binding.labelText.text = MealTextFormatter.formatCalorieBudget(binding.root.context, food.calories)

            // Both branches set the calorie colour and the footer visibility, because a reused
            // holder keeps the previous food's state.
            if (!food.recommendedQtyInfo.isNullOrBlank()) {
                binding.footerText.visibility = View.VISIBLE
                binding.footerText.text = food.recommendedQtyInfo
                binding.footerText.setTextColor(messageColor)
                binding.labelText.setTextColor(messageColor)
            } else {
                binding.footerText.visibility = View.GONE
                binding.labelText.setTextColor(lockColor)
            }

            if (food.quantity.isNullOrBlank().not()) {
                binding.noteText.visibility = View.VISIBLE
                // Quantity and feedback are rendered as HTML, unlike the plain name.
                binding.noteText.text = HtmlUtils.fromHtml(food.quantity)
            } else {
                binding.noteText.visibility = View.GONE
            }

            if (food.positiveFeedback.isNullOrBlank().not()) {
                binding.valueText.visibility = View.VISIBLE
                binding.valueText.text = HtmlUtils.fromHtml(food.positiveFeedback)
            } else {
                binding.valueText.visibility = View.GONE
            }

            // Filters are cleared in the else branch too, since a recycled holder's paints keep
            // the last filter.
            if (showLockState) {
                binding.statusText.paint.maskFilter = blurMaskFilter
                binding.labelText.paint.maskFilter = blurMaskFilter
                binding.footerText.paint.maskFilter = blurMaskFilter
                binding.noteText.paint.maskFilter = blurMaskFilter
                binding.valueText.paint.maskFilter = blurMaskFilter
            } else {
                binding.statusText.paint.maskFilter = null
                binding.labelText.paint.maskFilter = null
                binding.footerText.paint.maskFilter = null
                binding.noteText.paint.maskFilter = null
                binding.valueText.paint.maskFilter = null
            }
        }
    }
}
