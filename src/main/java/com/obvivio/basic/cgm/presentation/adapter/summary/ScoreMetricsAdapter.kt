/*
 * Shows up to three highlighted metrics inside a single row. The adapter reports one row when the
 * list is non-empty and none otherwise. On every bind, the one holder fills three fixed metric
 * cells from the adapter's current list, and any cell without a metric is hidden.
 */
package com.obvivio.basic.cgm.presentation.adapter.summary

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.BaseUiUtils
import com.obvivio.basic.R
import com.obvivio.basic.cgm.domain.tracking.model.CGMTagSummaryData
import com.obvivio.basic.databinding.ScoreMetricItemBinding
import com.obvivio.basic.databinding.ScoreMetricsBinding

@SuppressLint("NotifyDataSetChanged")
class ScoreMetricsAdapter : RecyclerView.Adapter<ScoreMetricsAdapter.MetricsViewHolder>() {

    private var metrics: List<CGMTagSummaryData.HighLightedMetric>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MetricsViewHolder {
        val metricsBinding = ScoreMetricsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MetricsViewHolder(metricsBinding)
    }

    override fun onBindViewHolder(holder: MetricsViewHolder, position: Int) {
        holder.bind()
    }

    fun setMetrics(metrics: List<CGMTagSummaryData.HighLightedMetric>?) {
        this.metrics = metrics
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (metrics.isNullOrEmpty()) 0 else 1
    }

    inner class MetricsViewHolder(val binding: ScoreMetricsBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.tag = "score_metrics_info"
        }

        fun bind() {
            // The list is read from the adapter on each bind, and a null list returns without
            // touching the cells.
            var metricsList = metrics ?: return
            if (metricsList.size > 3) {
                // Only three metric cells are available
                metricsList = metricsList.take(3)
            }
            // With two metrics, the third cell gets null and is hidden; with five, only the first
            // three are shown.
            bindMetric(binding.mcvScoreMetric1, metricsList.getOrNull(0))
            bindMetric(binding.mcvScoreMetric2, metricsList.getOrNull(1))
            bindMetric(binding.mcvScoreMetric3, metricsList.getOrNull(2))
        }

        fun bindMetric(childBinding: ScoreMetricItemBinding, metric: CGMTagSummaryData.HighLightedMetric?) {
            if (metric == null) {
                childBinding.root.visibility = View.GONE
                return
            }
            // The result is used as a color value rather than a resource id, because it is wrapped
            // directly in a ColorStateList for the value text.
            val colorRes = BaseUiUtils.getParsedColor(childBinding.root.context, metric.colorCode, R.color.defaultAccentColor)
            childBinding.tvValue.text = metric.value
            childBinding.tvValue.setTextColor(ColorStateList.valueOf(colorRes))
            childBinding.tvTitle.text = metric.title
            // Visibility is restored here because a rebound cell may have been hidden earlier,
            // when a previous list was shorter.
            childBinding.root.visibility = View.VISIBLE
        }

    }

}
