/*
 * Renders a single top-coaches section: a title above a nested vertical list of experts drawn by
 * ExpertAdapter. It then reports the "top_coaches" section view to the tracker chosen by
 * fromReportScreen.
 */
package policy.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import core.R
import app.config.model.ExpertSection
import valbevel.utils.ValbeVelAnalytics

class TipsItem(
    private val context: Context,
    private val data: ExpertSection,
    private val fromReportScreen: Boolean
) : RecyclerView.Adapter<TipsItem.TopCoachesViewHolder>() {

    override fun onBindViewHolder(holder: TopCoachesViewHolder, position: Int) {
        holder.titleView.text = data.title ?: ""
        // When experts is null, the nested list gets no layout manager or adapter and stays empty.
        data.experts?.run {
            holder.coachesList.apply {
                layoutManager = LinearLayoutManager(context)
                // Inside apply, context resolves to the nested RecyclerView's context, and the
                // label is needed to reach the experts list. Null entries are dropped before
                // ExpertAdapter indexes them.
                adapter = ExpertAdapter(context, this@run.filterNotNull())
            }
        }

        if (fromReportScreen) {
            ValbeVelAnalytics.trackFenlalioSkuPageSection("top_coaches")
        } else {
            ValbeVelAnalytics.trackPostCompletionSkuPageSection("top_coaches")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopCoachesViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.top_coaches_layout, parent, false)
        return TopCoachesViewHolder(view)
    }

    override fun getItemCount(): Int {
        return 1
    }

    class TopCoachesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val titleView: TextView = itemView.findViewById(R.id.tv_plan_benefit)
        val coachesList: RecyclerView = itemView.findViewById(R.id.rv_coaches)
    }

}
