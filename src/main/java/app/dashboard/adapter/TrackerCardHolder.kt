/*
 * Wraps a three-text row layout as a ToggleableAdapter inner holder, returning its root as content
 * and false from shouldWrap. Instances come only from inflate because the constructor is private.
 */
package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import app.binding3.ThreeTextBinding
import ui.pager.ToggleableAdapter

@StabilityInferred(parameters = 0)
class TrackerCardHolder private constructor(val binding: ThreeTextBinding) :
    ToggleableAdapter.InnerViewHolder(binding.root) {

    override fun getContentView(): View = binding.root

    override fun shouldWrap(): Boolean {
        return false
    }

    companion object {
        /**
         * The layout is inflated without attaching it to the parent, which leaves attachment to
         * the RecyclerView.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): TrackerCardHolder {
            val binding = ThreeTextBinding.inflate(inflater, parent, false)
            return TrackerCardHolder(binding)
        }
    }
}
