/*
 * Lists a meal-type header followed by one card per macronutrient for a single meal item. The list
 * is empty until updateBudget supplies a budget and a balance calculator. After that, the row
 * count is 1 plus the number of MacroNutrient entries. Row 0 is the header, titled once when it is
 * created. Each later row maps position − 1 to a nutrient index, which selects the label, icon and
 * meal value, and also the MacroNutrient entry used for the budget denominator and the balance
 * colour. The index-based choices line up with that entry only while the entries keep the order
 * protein, fat, carbs, fibre.
 */
package app.norvotor

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.GuidedCardBinding
import app.binding3.GuidelineTextBinding
import app.diy.model.MealItem
import com.obvivio.basic.R
import com.obvivio.basic.constants.UtilityConstants
import com.obvivio.basic.helpers.MacroBalanceCalculator
import com.obvivio.basic.models.PFCFBudget
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.mealtype.MealTypeInterface

class NorvoTorAdapter(
    private val context: Context, private val mealType: MealTypeInterface.MealType?, private val mealItem: MealItem
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Gates getItemCount, so no rows are shown before updateBudget runs.
     */
    private var budgetSet = false
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Colours are resolved once. They are applied to the value text according to the calculator's
     * balance for each nutrient.
     */
    private val neutralColor = ContextCompat.getColor(context, R.color.nutrientDefault)
    private val balancedColor = ContextCompat.getColor(context, R.color.nutrientBalanced)
    private val highColor = ContextCompat.getColor(context, R.color.nutrientHigh)
    private var budget: PFCFBudget? = null
    private var balanceCalculator: MacroBalanceCalculator? = null

    @DrawableRes
    private fun getNutrientIconRes(pos: Int) = when (pos) {
        0 -> R.drawable.icProtein
        1 -> R.drawable.icFat
        2 -> R.drawable.icCarbs
        else -> R.drawable.icFibre
    }

    private fun getNutrientLabel(pos: Int): CharSequence {
        val labelResId = when (pos) {
            0 -> R.string.protein
            1 -> R.string.fat
            2 -> R.string.carbs
            else -> R.string.fibre
        }
        return context.getString(labelResId)
    }

    /**
     * The meal's own amount for the nutrient, rounded by ceilRoundToDoubleDecimal and then
     * formatted.
     */
    private fun getNutrientValueText(pos: Int): CharSequence {
        val value = when (pos) {
            0 -> mealItem.protein
            1 -> mealItem.fats
            2 -> mealItem.carbs
            else -> mealItem.fibre
        }
        return context.getString(
            R.string.nutrientValueFormat, ObvivioUtils.ceilRoundToDoubleDecimal(value)
        )
    }

    /**
     * Sets both inputs together and redraws everything, because every nutrient row depends on the
     * new budget.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateBudget(pfcfBudget: PFCFBudget, pfcfBalanceCalculator: MacroBalanceCalculator) {
        this.budget = pfcfBudget
        this.balanceCalculator = pfcfBalanceCalculator
        budgetSet = true
        notifyDataSetChanged()
    }

    /**
     * Example: with four MacroNutrient entries there are 5 rows, the header at 0 and the nutrients
     * at 1 to 4.
     */
    override fun getItemCount() = if (budgetSet) {
        1 /* MealType */ + UtilityConstants.MacroNutrient.entries.size
    } else {
        0
    }

    override fun getItemViewType(position: Int) = if (position == 0) {
        TYPE_MEAL_TYPE
    } else {
        TYPE_NUTRIENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_MEAL_TYPE) {
            val binding: GuidelineTextBinding = GuidelineTextBinding.inflate(inflater, parent, false)
            val viewHolder = MealTypeViewHolder(binding)
            // The title is set here rather than in onBindViewHolder, since mealType is fixed for
            // the adapter's life and there is a single header row. It falls back to a default
            // string when mealType is null.
            viewHolder.titleView.text = mealType?.displayName ?: context.getString(R.string.mealTypeDefault)
            return viewHolder
        } else {
            val binding: GuidedCardBinding = GuidedCardBinding.inflate(inflater, parent, false)
            return NutrientViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header holders are skipped, because they were filled at creation.
        if (holder is NutrientViewHolder) {
            // Example: position 3 gives index 2, which yields the carbs label and icon,
            // mealItem.carbs, and entries[2].
            val index = position - 1
            val nutrient = UtilityConstants.MacroNutrient.entries[index]
            holder.nameView.text = getNutrientLabel(index)
            holder.iconView.setImageResource(getNutrientIconRes(index))
            holder.valueView.text = getNutrientValueText(index)
            val balanceCalculator = this.balanceCalculator
            val budget = this.budget
            // Both values are set only through updateBudget. Until then the budget text and colour
            // are left untouched.
            if (balanceCalculator != null && budget != null) {
                val nutrientBalance = balanceCalculator.getNutrientBalance(nutrient)
                holder.budgetView.text = context.getString(
                    R.string.nutrientValueFormat,
                    ObvivioUtils.ceilRoundToDoubleDecimal(budget.getNutrientDenominator(nutrient))
                )
                // Every branch sets a colour, so a recycled holder never keeps the colour of a
                // previous nutrient.
                when (nutrientBalance) {
                    UtilityConstants.NutrientBalance.BALANCED -> holder.valueView.setTextColor(balancedColor)
                    UtilityConstants.NutrientBalance.HIGH -> holder.valueView.setTextColor(highColor)
                    else -> holder.valueView.setTextColor(neutralColor)
                }
            }
        }
    }

    inner class NutrientViewHolder(binding: GuidedCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val nameView: TextView = binding.titleText
        val budgetView: TextView = binding.subtitleText
        val iconView: ImageView = binding.image
        val valueView: TextView = binding.bodyText
    }

    inner class MealTypeViewHolder(binding: GuidelineTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val titleView: TextView = binding.titleText
    }

    companion object {
        /**
         * These values are only compared with each other in getItemViewType and
         * onCreateViewHolder, so they simply need to differ.
         */
        private const val TYPE_MEAL_TYPE = 0xF
        private const val TYPE_NUTRIENT = 0x10
    }
}
