/*
 * Shows one weight log entry. The log comes in as a Serializable argument under "weight_log",
 * which newInstance writes and readArguments reads back. setupViews fills the title and subtitle
 * from that log, then asks the view model for the log's summary by date. When the summary arrives
 * through LiveData, its image URL is loaded into the icon.
 */
package com.obvivio.basic.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.weight_tracker.data.WeightLog
import app.binding3.InfoRowBinding3
import app.weight.response.WeightLogSummaryResponse
import app.weighttracker.WeightLogViewModel
import java.io.Serializable

class MultipleImagePreviewFragment : BaseBindingFragment<InfoRowBinding3>() {
    /**
     * Stays null when the argument is missing or of another type; setupViews then shows a toast
     * and stops.
     */
    private var weightLog: WeightLog? = null
    private val viewModel by viewModels<WeightLogViewModel>()

    override fun readArguments(extras: Bundle) {
        // The typed getter exists only from API 33 on
        val serializable: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
            extras.getSerializable("weight_log", WeightLog::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getSerializable("weight_log") as? WeightLog
        }
        weightLog = serializable as? WeightLog
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): InfoRowBinding3 {
        return InfoRowBinding3.inflate(inflater, container, false)
    }

    override fun setupViews() {
        // The local copy lets Kotlin smart-cast the mutable property to non-null.
        val weightLog = weightLog
        if (weightLog == null) {
            ToastUtils.showMessage(R.string.weightLogUnavailable)
            return
        }
        val cameraLogInfo = weightLog.weight
        // The weight goes in as text via toString, so a weight of 72.5 fills the format with
        // "72.5".
        binding.subtitle.text = getString(R.string.weightValueFormat, cameraLogInfo.toString())
        binding.title.text = weightLog.displayDate

        // Tied to the view lifecycle; null emissions are ignored.
        viewModel.weightLog.observe(viewLifecycleOwner) { it?.let { response -> showImage(response) } }

        // The summary is looked up by the log's date and delivered to the observer above.
        viewModel.loadWeightLog(weightLog.date)
    }

    private fun showImage(weightLogSummaryResponse: WeightLogSummaryResponse) {
        ImageLoader2.loadImage(
            context,
            weightLogSummaryResponse.measurementLog?.weightInfo?.imageUrl,
            binding.icon,
            R.drawable.imagePlaceholder
        )
    }

    companion object {
        /**
         * A null log is stored as is and leads to the toast path in setupViews.
         */
        fun newInstance(weightLog: WeightLog?): MultipleImagePreviewFragment {
            val bundle = Bundle()
            bundle.putSerializable("weight_log", weightLog)
            val fragment = MultipleImagePreviewFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
