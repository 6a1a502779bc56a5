/*
 * Binds one measurement row: name, optional ideal range, and a formatted value coloured by the
 * measurement's colour map. Because rows are recycled, bind sets or resets each view on every
 * call. It also stores the model in the row's tag, and onClick reads it back to log an event and
 * open AddRenmeNexActivity.
 */
package renmenex.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bindings.ImageThreeTextBinding
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.basic.R
import com.obvivio.basic.renmenex.presentation.AddRenmeNexActivity
import com.obvivio.renmeNex.data.model.MeasurementDisplayModel
import com.obvivio.smart_scale.presentation.utils.GarbeRioViewHelper as GarbeRioHelper

/**
 * Row for a single measurement value; tapping it opens AddRenmeNexActivity for that item.
 */
class MeasurementViewHolder(binding: ImageThreeTextBinding) :
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

    private val valueView: TextView = binding.tvMeasurementValue

    /**
     * The colours are captured once from the inflated layout, so a recycled row without a colour
     * map gets its original colour back.
     */
    private val defaultValueColors = valueView.textColors

    private val nameView: TextView = binding.tvMeasurementName

    private val rangeView: TextView = binding.tvIdealRange

    private val context: Context = itemView.context

    fun bind(displayModel: MeasurementDisplayModel) {
        val measurement = displayModel.measurement

        // With no measurement or no ideal range, the range line is removed with GONE rather than
        // left blank.
        if (measurement?.idealRange != null) {
            rangeView.visibility = View.VISIBLE
            rangeView.text = context.getString(
                R.string.idealRangeFormat, measurement.idealRange?.minValue,
                measurement.idealRange?.maxValue
            )
        } else {
            rangeView.visibility = View.GONE
        }

        nameView.text = measurement?.name
        // onClick casts this tag back to MeasurementDisplayModel, so the tag must be set before
        // any tap.
        itemView.tag = displayModel
        itemView.setOnClickListener(this)

        val value = displayModel.value
        // A missing value blanks the value text and overwrites the plain name set above with
        // missingValueFormat. The colour is left as it was.
        if (value == null) {
            valueView.text = ""
            nameView.text = itemView.context.getString(R.string.missingValueFormat, measurement?.name)
        } else {
            // The Float form is only used to look up the colour, and the displayed text comes from
            // formattedValueFunction.
            val actual = value.toFloat()
            valueView.text = GarbeRioHelper.formattedValueFunction.invoke(context, displayModel)
            // Text colour is taken from the colour map when one exists. Otherwise the view's
            // original colour is restored.
            measurement?.uiInfo?.colorRangeMap?.let { map ->
                valueView.setTextColor(
                    GarbeRioHelper.getColorForValue(
                        context,
                        map,
                        actual
                    )
                )
            } ?: valueView.setTextColor(defaultValueColors)
        }
    }

    override fun onClick(view: View?) {
        // Nothing happens if the view or its context is null.
        view?.context?.let {
            val item = view.tag as MeasurementDisplayModel
            val measurement = item.measurement
            CleverTapUtils.sendEventWithExtra(
                "weight_track_new",
                "health_logs_click",
                measurement?.name
            )
            AddRenmeNexActivity.start(it, item)
        }
    }
}
