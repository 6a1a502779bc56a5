package app.dashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding3.ShimmerCardBinding
import com.obvivio.basic.helpers.DashboardBannerBinder
import loader.LoaderAdapter

class ShimmerBannerAdapter(private val context: Context) :
    LoaderAdapter<ShimmerBannerAdapter.ShimmerBannerViewHolder>(true, false) {

    private val shimmerBinder = DashboardBannerBinder()

    private val inflater = LayoutInflater.from(context)

    override fun onBindLoaderViewHolder(holder: ShimmerBannerViewHolder) {
        shimmerBinder.bind(holder.binding)
    }

    override fun onCreateLoaderViewHolder(parent: ViewGroup): ShimmerBannerViewHolder {
        return ShimmerBannerViewHolder.create(inflater, parent)
    }

    /**
     * True shows the shimmer placeholder, false hides it.
     */
    fun setNewHookBannerAvailable(isNewHookBannerAvailable: Boolean) {
        if (isNewHookBannerAvailable) showLoader() else hideLoader()
    }

    class ShimmerBannerViewHolder private constructor(val binding: ShimmerCardBinding) :
        LoaderAdapter.LoaderViewHolder(binding.root) {

        companion object {
            fun create(inflater: LayoutInflater, parent: ViewGroup): ShimmerBannerViewHolder {
                val binding = ShimmerCardBinding.inflate(inflater, parent, false)
                return ShimmerBannerViewHolder(binding)
            }
        }

        /**
         * Shimmer view is resolved once per holder and handed to LoaderAdapter via getLoaderView.
         */
        private val shimmerView: View = binding.sflDashboardBanner

        override fun getLoaderView() = shimmerView
        /**
         * The placeholder takes a single span rather than the full row width in a grid or
         * staggered layout.
         */
        override fun isFullSpan() = false
    }
}
