/*
 * Shows MeasurementDisplayModel rows in a RecyclerView, one TripleTextBinding per row.
 * setMeasurements swaps in a new list and redraws every row. onBindViewHolder builds the styled
 * value text and looks up the color range through GarbeRioViewHelper, then hands both to the
 * holder. The holder fills the title and value, reports a BMI row's range to the
 * ColorRangeListener, and shows a colored condition chip that opens the range's deeplink on tap.
 */
package bodyscale

import com.obvivio.smart_scale.presentation.utils.GarbeRioViewHelper
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.DeeplinkHandler
import com.obvivio.base.extensions.Quadruple
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.renmeNex.data.model.ColorRangeMap
import com.obvivio.renmeNex.data.model.MeasurementDisplayModel
import com.obvivio.smart_scale.ColorRangeListener
import com.obvivio.basic.R
import garberio.binding.TripleTextBinding



internal class MeasurementAdapter(
    val context: Context,
    val listener: ColorRangeListener
) :
    RecyclerView.Adapter<MeasurementAdapter.MeasurementViewHolder>() {

    /**
     * Starts empty, so no rows show until setMeasurements is called. The list is replaced whole
     * and never edited in place here.
     */
    private var measurements: List<MeasurementDisplayModel> = emptyList()
    /**
     * Resolved once at construction and passed to getParsedColor as the fallback for the chip's
     * text color.
     */
    val accentColor = ContextCompat.getColor(context, R.color.accent)

    override fun onBindViewHolder(holder: MeasurementViewHolder, position: Int) {
        val displayModel = measurements[position]
        val measurement = displayModel.measurement

        val title = measurement?.name
        // The result is cast, so spannableStringFunction must return a SpannableStringBuilder for
        // every row or binding throws ClassCastException. A null measurement passes nulls for
        // name, key and unit.
        val text = GarbeRioViewHelper.spannableStringFunction.invoke(
            context,
            Quadruple(
                measurement?.name,
                measurement?.fieldKey,
                displayModel.value,
                measurement?.unit
            )
        ) as SpannableStringBuilder
        val colorRangeMap = GarbeRioViewHelper.findColorRange(displayModel.value, measurement?.uiInfo)
        holder.bind(title, text, colorRangeMap)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeasurementViewHolder {
        return MeasurementViewHolder(
            TripleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMeasurements(measurementList: List<MeasurementDisplayModel>) {
        measurements = measurementList
        // Redraws all rows instead of diffing, so each visible BMI row reports its range to the
        // listener again.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return measurements.size
    }

    inner class MeasurementViewHolder(binding: TripleTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val titleView = binding.tvMeasureTitle
        private val valueView = binding.tvMeasureValue
        private val conditionView = binding.txtCondition

        fun bind(
            title: String?,
            value: SpannableStringBuilder?,
            colorRangeMap: ColorRangeMap?
        ) {
            // The BMI row's range is also reported to the listener
            if (title.equals("bmi", true) && colorRangeMap != null) {
                // Runs on every bind, so the listener can receive the same range many times as
                // rows scroll back into view.
                listener.onColorRangeMapReceived(colorRangeMap)
            }
            titleView.text = title
            valueView.text = value
            // A range without displayText hides the chip and clears any click listener set for a
            // previous row on the recycled itemView.
            if (colorRangeMap?.displayText == null) {
                conditionView.visibility = View.GONE
                itemView.setOnClickListener(null)
            } else {
                conditionView.visibility= View.VISIBLE
                conditionView.text = colorRangeMap.displayText
                conditionView.setTextColor(
                    ViewUtils.getParsedColor(
                        colorRangeMap.colorCode,
                        accentColor
                    )
                )
                // The tint uses the context overload with a color resource as its fallback. The
                // text color above falls back to the already-resolved accentColor instead.
                conditionView.backgroundTintList = ColorStateList.valueOf(
                    ViewUtils.getParsedColor(
                        context,
                        colorRangeMap.colorCode,
                        R.color.conditionTint
                    )
                )
                itemView.setOnClickListener {
                    // The lambda captures this bind's colorRangeMap, so a recycled view never
                    // opens a previous row's link. A range without a deeplink makes the tap do
                    // nothing.
                    colorRangeMap.deeplink?.let { deeplink ->
                        DeeplinkHandler.handleDeeplink(context, deeplink, null)
                    }
                }
            }
        }
    }
}
