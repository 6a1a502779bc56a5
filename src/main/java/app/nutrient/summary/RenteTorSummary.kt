package app.nutrient.summary

import android.view.View
import android.widget.TextView
import app.binding3.ButtonImageBinding2
import app.binding3.ImageTextBinding18
import app.binding3.ImageTwoTextBinding4
import nutrition2.RenteTorData
import nutrition2.NutrientItem

/**
 * Maps each micro nutrient model to a nutrient item, skipping models without a name
 *
 * @param   renteTorDataModelList
 *
 * @return  list of nutrient items
 */
fun buildNutrientList(renteTorDataModelList: List<RenteTorData>) : List<NutrientItem>{
    val nutrientList = ArrayList<NutrientItem>()
    renteTorDataModelList.forEach {
        toNutrientItem(it)?.let { item -> nutrientList.add(item) }
    }

    return nutrientList
}

fun toNutrientItem(model: RenteTorData): NutrientItem? {
    val name = model.name
    // Null or blank names return null, so buildNutrientList drops them instead of showing an
    // unnamed row.
    if (!name.isNullOrBlank()) {
        val detail = model.quantity
        // Rounds to a whole number, for example 42.6 gives "43%". The default locale is used, so
        // digits may be localised.
        val percentageText = String.format("%.0f", model.percentage.toFloat()) + "%"
        return NutrientItem(name, detail, percentageText, model.description, model.balance)
    }
    return null
}

// Shows the nutrient names as a comma-separated list
private fun setNutrientText(
    nutrientList: List<NutrientItem>,
    textView: TextView
) {
    // Cleared first because append is used below; rebinding would otherwise add to the old text.
    textView.text = ""
    nutrientList.forEachIndexed { i, nutrient ->
        textView.append(nutrient.name)
        // No separator after the last name, for example "Iron, Zinc".
        if (i != nutrientList.size - 1) {
            textView.append(", ")
        }
    }
}

/**
 * @param summaryData pair of a list of nutrientItems
 * for better and worse nutrition
 * @param viewForBetterNutrient view listing the better nutrients
 * @param viewForWorseNutrient view listing the worse nutrients
 * @param emptyReportView view shown when summary is empty
 */
fun bindSummary(
    summaryData: Pair<List<NutrientItem>, List<NutrientItem>>,
    viewForBetterNutrient: ImageTextBinding18,
    viewForWorseNutrient: ImageTwoTextBinding4,
    emptyReportView: ButtonImageBinding2?
) {
    // Only when both lists are empty is the empty report shown. emptyReportView may be null, in
    // which case both nutrient views are just hidden.
    if (summaryData.first.isEmpty() && summaryData.second.isEmpty()) {
        emptyReportView?.root?.visibility = View.VISIBLE
        viewForBetterNutrient.root?.visibility = View.GONE
        viewForWorseNutrient.root?.visibility = View.GONE
    } else {
        emptyReportView?.root?.visibility = View.GONE

        // Each side is shown or hidden on its own, so a report can show only better or only worse
        // nutrients.
        if (summaryData.first.isNotEmpty()){
            viewForBetterNutrient.root?.visibility = View.VISIBLE
            setNutrientText(summaryData.first, viewForBetterNutrient.subtitleText)
        } else {
            viewForBetterNutrient.root?.visibility = View.GONE
        }

        if (summaryData.second.isNotEmpty()){
            viewForWorseNutrient.root?.visibility = View.VISIBLE
            setNutrientText(summaryData.second, viewForWorseNutrient.tvMicroNutrientsDetail)
        } else {
            viewForWorseNutrient.root?.visibility = View.GONE
        }
    }
}
