/*
 * Shows up to three highlighted metrics in one row of three sections, each with a title and a
 * coloured value. setMetrics replaces the list and rebinds. The row exists only while the list is
 * non-empty. A section with no metric to show is hidden.
 */
package glucose.chart

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardTextBinding3 as CardTextBinding
import app.binding3.TripleSectionBinding
import app.cgm.CGMTagSummaryData as TagSummaryData
import com.obvivio.base.utils.ViewUtils2 as ColorUtils
import com.obvivio.basic.R

@SuppressLint("NotifyDataSetChanged")
class ScoreMetricsAdapter : RecyclerView.Adapter<ScoreMetricsAdapter.ScoreMetricsViewHolder>() {

    private var metrics: List<TagSummaryData.HighLightedMetric>? = null

    fun setMetrics(metrics: List<TagSummaryData.HighLightedMetric>?) {
        this.metrics = metrics
        notifyDataSetChanged()
    }

    /**
     * All metrics share one row, so the count is only ever 0 or 1.
     */
    override fun getItemCount(): Int = if (metrics.isNullOrEmpty()) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreMetricsViewHolder {
        return ScoreMetricsViewHolder(TripleSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ScoreMetricsViewHolder, position: Int) {
        holder.bind()
    }

    inner class ScoreMetricsViewHolder(private val binding: TripleSectionBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.tag = "score_metrics_info"
        }

        fun bind() {
            metrics?.let { sourceList ->
                // Only the first three metrics have a card
                val metrics = if (sourceList.size > 3) {
                    sourceList.take(3)
                } else {
                    sourceList
                }
                // A list of 5 metrics fills the three sections with the first three; a list of 2
                // leaves sectionThree hidden.
                binding.apply {
                    bindMetric(sectionOne, metrics.getOrNull(0))
                    bindMetric(sectionTwo, metrics.getOrNull(1))
                    bindMetric(sectionThree, metrics.getOrNull(2))
                }
            }
        }

        private fun bindMetric(childBinding: CardTextBinding, metric: TagSummaryData.HighLightedMetric?) {
            // A missing metric hides its section; the VISIBLE reset at the end lets a section
            // hidden by an earlier bind appear again.
            if (metric == null) {
                childBinding.root?.visibility = View.GONE
                return
            }
            childBinding.apply {
                // The colour parsed from the metric's colour code, with defaultMetricColor passed
                // in, is applied only to the value text.
                val metricColor = ColorUtils.getParsedColor(root.context, metric.colorCode, R.color.defaultMetricColor)
                subtitleText.text = metric.value
                subtitleText.setTextColor(ColorStateList.valueOf(metricColor))
                titleText.text = metric.title
                root?.visibility = View.VISIBLE
            }
        }
    }
}
