/*
 * Binds a category row, showing the measurement name through measurementNameFormat and the
 * last-sync text only when the model has one.
 */
package renmenex.adapter

import android.content.Context
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import bindings.TwoTextBinding
import com.obvivio.renmeNex.data.model.MeasurementDisplayModel
import com.obvivio.basic.R

class SyncedMeasurementViewHolder(binding: TwoTextBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val syncTimeView: TextView = binding.tvLastSyncTime

    private val nameView: TextView = binding.tvMeasurementName

    private val context: Context = itemView.context

    fun bind(displayModel: MeasurementDisplayModel) {
        val measurement = displayModel.measurement

        // Both branches set visibility, so a recycled row whose new model has no sync text hides
        // the view instead of showing old text.
        if (displayModel.lastSyncDisplayText != null) {
            syncTimeView.isVisible = true
            syncTimeView.text = displayModel.lastSyncDisplayText
        } else {
            syncTimeView.isGone = true
        }

        nameView.text = context.getString(R.string.measurementNameFormat, measurement?.name)
    }
}
