/*
 * Wraps an insight card binding and exposes its views through lazy properties, so each view is
 * looked up at most once per holder. The init block reads four of these properties, which resolves
 * them as soon as the holder is built.
 */
package ria.dailyreports.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import binding.RiaInsightCardBinding

class InsightViewHolder(
    private val binding: RiaInsightCardBinding) : RecyclerView.ViewHolder(binding.root) {

    val headerText by lazy { binding.tvHeader }

    val insightText by lazy { binding.tvRiaInsight }

    val shareButton by lazy { binding.ibShareCard }

    val progressBar by lazy { binding.pbProgress }

    val saysText by lazy { binding.tvRiaSays }

    val insightImage by lazy { binding.ivInsight }

    val followUpsRecycler by lazy { binding.rvFollowUps }

    val ctaButton by lazy { binding.btnCta }

    val cardLayout by lazy { binding.clRiaDailyReports }

    /**
     * This runs once per holder, so these software layer types persist across every later rebind
     * of the same views.
     */
    init {
        headerText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        insightText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        saysText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        ctaButton.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

}
