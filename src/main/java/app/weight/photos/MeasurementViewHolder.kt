/*
 * Draws one measurement row in two ways. One shows a scale reading from a display model and may
 * show an empty cell. The other shows a summary item and always shows the value block. Both ask
 * `GarbeRioHelper.findColorRange` for a range entry built from the value and its UI info. That
 * entry sets the status chip's text, text colour and background tint. For BMI rows the entry is
 * also passed to `ColorRangeListener`. The summary path also stores the entry's deep link on the
 * row for `MeasurementAdapter` to read on click.
 */
package app.weight.photos

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.weight.response.MeasuresSummaryInfo as MeasureSummaryInfo
import com.obvivio.smart_scale.presentation.utils.GarbeRioViewHelper as GarbeRioHelper
import com.obvivio.base.extensions.Quadruple
import com.obvivio.base.utils.getParsedColor
import com.obvivio.basic.R
import com.obvivio.renmeNex.data.model.MeasurementDisplayModel
import com.obvivio.smart_scale.ColorRangeListener

class MeasurementViewHolder(itemView: View, private val context: Context) :
    RecyclerView.ViewHolder(itemView) {

    private val valueContainer: ConstraintLayout = itemView.findViewById(R.id.cl_value_container)
    private val emptyContainer: LinearLayoutCompat = itemView.findViewById(R.id.ll_empty_cell)
    private val nameText: TextView = itemView.findViewById(R.id.tv_measurement_name)
    private val emptyValueText: TextView = itemView.findViewById(R.id.tv_empty_measurement_value)
    private val rangeText: TextView = itemView.findViewById(R.id.tv_measurement_range)
    private val statusText: TextView = itemView.findViewById(R.id.tv_measurement_value)
    /**
     * Passed to `getParsedColor` alongside the range colour code when setting the status text
     * colour.
     */
    private val normalColor: Int = ContextCompat.getColor(context, R.color.color_00a000)

    fun bindMeasurement(
        measurementDisplayModel: MeasurementDisplayModel,
        listener: ColorRangeListener
    ) {
        // A missing value shows the empty cell, labelled with the measurement name, and skips the
        // range lookup entirely.
        if (measurementDisplayModel.value == null) {
            emptyContainer.visibility = View.VISIBLE
            // `INVISIBLE` rather than `GONE` keeps the value block's space in the layout and hides
            // any text left from an earlier bind of this recycled row.
            valueContainer.visibility = View.INVISIBLE

            emptyValueText.text = measurementDisplayModel.measurement?.name
            return
        }

        emptyContainer.visibility = View.INVISIBLE
        valueContainer.visibility = View.VISIBLE

        // May return null, and a non-null result may still lack `displayText`; both cases hide the
        // status chip below.
        val rangeMap = GarbeRioHelper.findColorRange(
            measurementDisplayModel.value,
            measurementDisplayModel.measurement?.uiInfo
        )

        // Name
        nameText.text = measurementDisplayModel.measurement?.name

        // Range
        rangeText.text = GarbeRioHelper.spannableStringFunction.invoke(
            context, Quadruple(
                measurementDisplayModel.measurement?.name,
                measurementDisplayModel.measurement?.fieldKey,
                measurementDisplayModel.value,
                measurementDisplayModel.measurement?.unit
            )
        )

        // Hiding the chip instead of clearing it matters because a recycled row may still hold a
        // previous status text.
        if (rangeMap == null || rangeMap.displayText == null) {
            statusText.visibility = View.INVISIBLE
        } else {
            statusText.visibility = View.VISIBLE

            // A case-insensitive match on the name, so "BMI" and "bmi" both qualify. A null name
            // does not match, and the listener is called again each time this row is rebound.
            if (measurementDisplayModel.measurement?.name.equals("bmi", true)) {
                listener.onColorRangeMapReceived(rangeMap)
            }

            statusText.text = rangeMap.displayText
            statusText.setTextColor(getParsedColor(rangeMap.colorCode, normalColor))
            statusText.backgroundTintList = ColorStateList.valueOf(
                getParsedColor(
                    context,
                    rangeMap.colorCode,
                    R.color.colorE2000d0d0d0_500_5
                )
            )
        }
    }


    /**
     * Summary items carry no empty state, so the empty cell is always hidden and the value block
     * always shown, even when `value` is null.
     */
    fun bindMeasurementSummary(
        measurementDisplayModel: MeasureSummaryInfo,
        listener: ColorRangeListener
    ) {
        emptyContainer.visibility = View.INVISIBLE
        valueContainer.visibility = View.VISIBLE

        val rangeMap = GarbeRioHelper.findColorRange(
            measurementDisplayModel.value?.toFloat(),
            measurementDisplayModel.uiInfo
        )

        // Name
        nameText.text = measurementDisplayModel.measurementName

        // Range
        rangeText.text = GarbeRioHelper.spannableStringFunction.invoke(
            context, Quadruple(
                measurementDisplayModel.measurementName,
                measurementDisplayModel.measurementFieldKey,
                measurementDisplayModel.value?.toFloat(),
                measurementDisplayModel.measurementUnit
            )
        )

        // Written even when null, which clears a deep link left by this row's previous item; the
        // adapter's click handler reads this tag.
        itemView.setTag(R.id.scale_measurement_deeplink, rangeMap?.deeplink)

        if (rangeMap == null || rangeMap.displayText == null) {
            statusText.visibility = View.INVISIBLE
        } else {
            statusText.visibility = View.VISIBLE

            // Same BMI-only notification as in `bindMeasurement`, matched on `measurementName`
            // without regard to case.
            if (measurementDisplayModel.measurementName.equals("bmi", true)) {
                listener.onColorRangeMapReceived(rangeMap)
            }

            statusText.text = rangeMap.displayText
            statusText.setTextColor(getParsedColor(rangeMap.colorCode, normalColor))
            statusText.backgroundTintList = ColorStateList.valueOf(
                getParsedColor(
                    context,
                    rangeMap.colorCode,
                    R.color.colorE2000d0d0d0_500_5
                )
            )
        }
    }

}
