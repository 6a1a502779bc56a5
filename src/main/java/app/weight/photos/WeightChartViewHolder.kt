/*
 * Wraps a chart list item through view binding. It exposes the chart itself and setters for the
 * goal and ideal-value labels. It also has visibility switches for the error text, goal views,
 * ideal-value views and loader. Each switch maps true to VISIBLE and false to GONE, so hidden
 * views take no space. The holder keeps no state of its own; callers decide what is shown.
 */
package app.weight.photos

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ChartBinding
import com.obvivio.basic.R
import com.obvivio.cgm.chart.DetailLineChart

class WeightChartViewHolder(itemView: View, private val context: Context) : RecyclerView.ViewHolder(itemView) {

    private val binding = ChartBinding.bind(itemView)
    /**
     * Public so the caller can feed data to the chart directly.
     */
    val chart: DetailLineChart = binding.chart

    private val progressBar = binding.pbGraph
    private val goalLineText = binding.tvGoalLine
    private val idealValueIcon = binding.vIdealValue
    private val idealValueText = binding.tvIdealValue
    private val goalLabelText = binding.tvGoalLabel
    private val errorText = binding.tvError

    fun setGoalLabelText(displayText: String) {
        goalLabelText.text = displayText
    }

    fun setIdealValueText(displayText: String) {
        idealValueText.text = displayText
    }

    /**
     * When shown with a null or empty message, the generic health error string is used:
     * showError(true) gives that string, while showError(true, "x") gives "x". Hiding leaves the
     * old text in place.
     */
    fun showError(shouldShow: Boolean, errorMsg: String? = null) {
        errorText?.run {
            if (shouldShow) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        if (shouldShow) {
            errorText.text = if (errorMsg.isNullOrEmpty()) {
                context.getString(R.string.health_information_error_message)
            } else {
                errorMsg
            }
        }
    }

    /**
     * The goal label and goal line always change visibility together.
     */
    fun setGoalViewsVisible(show: Boolean) {
        goalLabelText?.run {
            if (show) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        goalLineText?.run {
            if (show) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }


    fun setProgressVisible(shouldShowLoader: Boolean) {
        progressBar?.run {
            if (shouldShowLoader) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * The ideal-value text and its icon always change visibility together.
     */
    fun setIdealViewsVisible(show: Boolean) {
        idealValueText?.run {
            if (show) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        idealValueIcon?.run {
            if (show) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }
}
