/*
 * Shows a shimmer placeholder card in the dashboard banner slot while a new hook banner is
 * expected. setNewHookBannerAvailable toggles it through the base adapter's show and hide. The
 * base adapter asks createInnerViewHolder for a holder and onBindInnerViewHolder to fill it, which
 * hands the card binding to DashboardBannerBinder.
 */
package app.dashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.ShimmerCardBinding
import com.obvivio.basic.helpers.DashboardBannerBinder
import ui.pager.ToggleableAdapter as LoaderAdapter

class ShimmerBannerAdapter(private val context: Context) :
    LoaderAdapter<ShimmerBannerAdapter.ShimmerBannerViewHolder>(true, false) {

    private val shimmerBinder = DashboardBannerBinder()

    private val inflater = LayoutInflater.from(context)

    override fun onBindInnerViewHolder(holder: ShimmerBannerViewHolder) {
        shimmerBinder.bind(holder.binding)
    }

    override fun createInnerViewHolder(parent: ViewGroup): ShimmerBannerViewHolder {
        return ShimmerBannerViewHolder.create(inflater, parent)
    }

    fun setNewHookBannerAvailable(isNewHookBannerAvailable: Boolean) {
        if (isNewHookBannerAvailable) show() else hide()
    }

    class ShimmerBannerViewHolder private constructor(val binding: ShimmerCardBinding) :
        LoaderAdapter.InnerViewHolder(binding.root) {

        companion object {
            /**
             * The constructor is private, so holders are made only here, inflated without
             * attaching to parent so the RecyclerView can attach them.
             */
            fun create(inflater: LayoutInflater, parent: ViewGroup): ShimmerBannerViewHolder {
                val binding = ShimmerCardBinding.inflate(inflater, parent, false)
                return ShimmerBannerViewHolder(binding)
            }
        }

        private val shimmerView: View = binding.sflDashboardBanner

        override fun getContentView() = shimmerView
        override fun shouldWrap() = false
    }
}
