/*
 * Fills scale-measurement rows from one of two lists, and the constructor flag `isNewEntry` fixes
 * which list that is. `setMeasurements` or `setMeasuresSummary` swaps in data and rebinds every
 * row. Each bind then hands one item to `MeasurementViewHolder` and attaches a click action. For
 * new entries, a tap logs a manual-entry event and opens the add screen for that measurement. For
 * summaries, a tap logs a post-scan event and opens a deep link. The view holder stored that deep
 * link on the row during binding.
 */
package app.weight.photos

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.weight.response.MeasuresSummaryInfo as MeasureSummaryInfo
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.basic.renmenex.presentation.AddRenmeNexActivity
import com.obvivio.renmeNex.data.model.MeasurementDisplayModel
import com.obvivio.smart_scale.ColorRangeListener
import weight.tracking.WeightTrackAnalytics

class MeasurementAdapter(
    private val context: Context,
    private val isNewEntry: Boolean,
    private val listener: ColorRangeListener
) : RecyclerView.Adapter<MeasurementViewHolder>() {

    /**
     * Only read when `isNewEntry` is true; the summary list below is only read when it is false.
     */
    private var measurements: List<MeasurementDisplayModel> = emptyList()
    private var measuresSummaryInfo: List<MeasureSummaryInfo> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeasurementViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.rv_i_scale_measurement,
            parent,
            false
        )
        return MeasurementViewHolder(view, context)
    }

    override fun getItemCount(): Int {
        // Counts only the list chosen by `isNewEntry`, so filling the other list shows no rows.
        return if (isNewEntry) measurements.size else measuresSummaryInfo.size
    }

    override fun onBindViewHolder(holder: MeasurementViewHolder, position: Int) {
        if (isNewEntry) {
            val measurementDisplayModel = measurements[position]
            holder.bindMeasurement(measurementDisplayModel, listener)
            holder.itemView.setOnClickListener {
                val measurementName = measurementDisplayModel.measurement?.name ?: ""
                WeightTrackAnalytics.trackManualEntryAction(measurementName)
                AddRenmeNexActivity.start(context, measurementDisplayModel)
            }

        } else {
            val measurementDisplayModel = measuresSummaryInfo[position]
            holder.bindMeasurementSummary(measurementDisplayModel, listener)
            holder.itemView.setOnClickListener {
                // `bindMeasurementSummary` sets this tag on every bind, null included, so a
                // recycled row never reuses an earlier row's link.
                val deeplink = it.getTag(R.id.scale_measurement_deeplink) as String?
                WeightTrackAnalytics.trackPostScanAction(measurementDisplayModel.measurementName ?: "")
                // With no deep link, the tap only records the analytics event.
                deeplink?.let { url ->
                    BaseApplication.getAppComponent().openDeepLink(context, url, null)
                }
            }
        }
    }

    fun setMeasurements(measurementList: List<MeasurementDisplayModel>) {
        measurements = measurementList
        // Every row is rebound because nothing tracks which items changed.
        notifyDataSetChanged()
    }

    fun setMeasuresSummary(measuresSummaryInfo: List<MeasureSummaryInfo>) {
        this.measuresSummaryInfo = measuresSummaryInfo
        notifyDataSetChanged()
    }


}
