package nutrientcards

import android.view.View
import android.widget.TextView
import databinding.MicroNutrientsSummaryCardBinding
import databinding.NutrientsAnalysisCardBinding
import nutrition2.NutrientItem

/**
 * Fills the other-nutrients summary cards: the nutrients the day met and those it missed, each
 * card listing names, and the analysis card in their place when the day has neither.
 */
object NutrientCardsBinder {

    /**
     * @param betterWorse the met nutrients first, the missed ones second
     */
    @JvmStatic
    fun bind(
        betterWorse: Pair<List<NutrientItem>, List<NutrientItem>>,
        betterCard: MicroNutrientsSummaryCardBinding,
        worseCard: MicroNutrientsSummaryCardBinding,
        analysisCard: NutrientsAnalysisCardBinding
    ) {
        // The analysis card shows only when both lists are empty; then both summary cards hide.
        if (betterWorse.first.isEmpty() && betterWorse.second.isEmpty()) {
            analysisCard.root.visibility = View.VISIBLE
            betterCard.root.visibility = View.GONE
            worseCard.root.visibility = View.GONE
            return
        }
        analysisCard.root.visibility = View.GONE
        bindCard(betterWorse.first, betterCard)
        bindCard(betterWorse.second, worseCard)
    }

    private fun bindCard(nutrients: List<NutrientItem>, card: MicroNutrientsSummaryCardBinding) {
        if (nutrients.isEmpty()) {
            card.root.visibility = View.GONE
        } else {
            card.root.visibility = View.VISIBLE
            setNutrientText(nutrients, card.tvMicroNutrientsDetail)
        }
    }

    /** The names comma-separated, e.g. "Iron, Zinc". */
    private fun setNutrientText(nutrients: List<NutrientItem>, textView: TextView) {
        textView.text = nutrients.joinToString(", ") { it.name }
    }
}
