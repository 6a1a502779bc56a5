/*
 * Wraps a single metabolic panel in a ToggleableAdapter whose visibility follows the diagnostics
 * feature flag. The constructor passes the flag's value at creation, and refresh reads it again to
 * show or hide the panel. setMetabolicData stores new detail and then calls refresh; binding
 * pushes the stored detail into the panel view.
 */
package app.dashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding3.MetabolicPanelBinding
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.dashboard.model.MetabolicPanelDetail
import ui.pager.ToggleableAdapter

class HookAdapter(context: Context, private val faPreference: FeatureFlagPreferences, private var metabolicData: MetabolicPanelDetail? = null) :
    ToggleableAdapter<HookAdapter.MetabolicPanelViewHolder>(true, faPreference.diagnostics) {

    private val inflater = LayoutInflater.from(context)

    override fun onBindInnerViewHolder(holder: MetabolicPanelViewHolder) {
        holder.binding.metabolicPanel.setUpData(this.metabolicData)
    }

    override fun createInnerViewHolder(parent: ViewGroup): MetabolicPanelViewHolder {
        val b = MetabolicPanelBinding.inflate(inflater, parent, false)
        return MetabolicPanelViewHolder(b)
    }

    /**
     * A null value is stored as is and passed to setUpData at the next bind.
     */
    fun setMetabolicData(data:MetabolicPanelDetail?) {
        metabolicData = data
        refresh()
    }

    fun refresh() {
        if (faPreference.diagnostics) show() else hide()
    }

    class MetabolicPanelViewHolder(val binding: MetabolicPanelBinding) : ToggleableAdapter.InnerViewHolder(binding.metabolicPanel) {
        override fun getContentView(): View = itemView
        override fun shouldWrap(): Boolean = true

    }
}
