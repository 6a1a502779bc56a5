/*
 * Lists micro-nutrients as RecyclerView rows over a fixed list, one row per entry. Each holder
 * resolves one colour per nutrient and uses it for a square indicator beside the name and for the
 * percentage text. It then writes the consumed-versus-budget line and applies or clears the shared
 * blur filter. The empty flag greys every row, while the lock flag makes the fallback colour
 * inactive and blurs the text.
 */
package insights.ui

import android.content.Context
import android.graphics.BlurMaskFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import app.insights.card.MicroNutrientsInfo
import app.ui.binding2.TextLinearBinding
import com.obvivio.base.utils.createSolidDrawable
import com.obvivio.base.utils.ViewUtils2

class MicroNutrientsAdapter(
    private val context: Context,
    private val nutrients: List<MicroNutrientsInfo>,
    private val shouldShowEmptyState: Boolean,
    private val shouldShowLockState: Boolean,
    private val blurFilter: BlurMaskFilter
) : RecyclerView.Adapter<MicroNutrientsAdapter.NutrientViewHolder>() {
    /**
     * The inflater and indicator size are read once here instead of on every bind.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val iconSize = context.resources.getDimensionPixelSize(R.dimen.indicatorSize)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NutrientViewHolder {
        val binding = TextLinearBinding.inflate(inflater, parent, false).apply {
            // Software layers let the blur mask filter paint on these texts.
            subtitleText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            titleText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            valueText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        return NutrientViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NutrientViewHolder, position: Int) {
        holder.bind(nutrients[position])
    }

    override fun getItemCount(): Int = nutrients.size

    inner class NutrientViewHolder(
        private val binding: TextLinearBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(param: MicroNutrientsInfo) {
            binding.root.tag = "micro_nutrients_item_tag_${param.renteTorName}"

            val color = resolveColor(context, param)
            val indicatorDrawable = createSolidDrawable(
                color,
                iconSize,
                iconSize
            )
            // The relative start position puts the indicator on the left in left-to-right layouts
            // and on the right in right-to-left ones.
            binding.subtitleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                indicatorDrawable,
                null,
                null,
                null
            )
            binding.subtitleText.text = param.renteTorName
            binding.titleText.text = formatSubtitle(context, param)
            binding.valueText.text = formatPercent(param)
            binding.valueText.setTextColor(color)

            // Set in both branches because a recycled holder keeps its last mask filter.
            if (shouldShowLockState) {
                binding.subtitleText.paint.maskFilter = blurFilter
                binding.titleText.paint.maskFilter = blurFilter
                binding.valueText.paint.maskFilter = blurFilter
            } else {
                binding.subtitleText.paint.maskFilter = null
                binding.titleText.paint.maskFilter = null
                binding.valueText.paint.maskFilter = null
            }
        }

        @ColorInt
        private fun resolveColor(context: Context, data: MicroNutrientsInfo): Int {
            // Empty state overrides everything, including a nutrient's own fill colour.
            if (shouldShowEmptyState) {
                return ContextCompat.getColor(context, R.color.inactiveColor)
            }

            // The nutrient's own fill colour wins; the status colour is the fallback
            val defaultColorId = when {
                shouldShowLockState -> R.color.inactiveColor
                else -> when (data.status) {
                    // E.g. status 1 when unlocked falls back to nutrientStatusOne, and status 3 or
                    // a negative status falls back to neutralColor.
                    0 -> R.color.nutrientStatusZero
                    1 -> R.color.nutrientStatusOne
                    2 -> R.color.nutrientStatusTwo
                    else -> R.color.neutralColor
                }
            }
            return ViewUtils2.getParsedColor(data.fillColor, ContextCompat.getColor(context, defaultColorId))
        }

        private fun formatSubtitle(context: Context, data: MicroNutrientsInfo): String {
            // Arguments are passed in the order consumed, budget, unit to fill the resource's
            // format.
            return context.getString(R.string.renteTorConsumed, data.consumed, data.budget, data.unit)
        }

        private fun formatPercent(data: MicroNutrientsInfo): String {
            // The value is printed as is with a percent sign, e.g. 45 becomes 45%; no rounding is
            // done here.
            return "${data.percentageConsumed}%"
        }
    }
}
