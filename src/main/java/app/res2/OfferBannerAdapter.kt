/*
 * Shows one banner row holding the offer text inside a shimmer layout. The text is set, and the
 * shimmer optionally started, when the holder is created, so binding does nothing.
 */
package app.res2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ShimmerLoadingBinding

internal class OfferBannerAdapter(context: Context,
                                  private val offerText: CharSequence,
                                  private val isAnimationEnabled: Boolean) :
        RecyclerView.Adapter<OfferBannerAdapter.OfferBannerViewHolder>() {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferBannerViewHolder {
        val shimmerLoadingBinding: ShimmerLoadingBinding =
            ShimmerLoadingBinding.inflate(layoutInflater, parent, false)
        shimmerLoadingBinding.messageText.text = offerText
        // The shimmer starts only when animation is enabled, and only at creation. Nothing in this
        // adapter stops it.
        if (isAnimationEnabled) {
            shimmerLoadingBinding.shimmerLayout.startShimmer()
        }
        return OfferBannerViewHolder(shimmerLoadingBinding)
    }

    override fun onBindViewHolder(holder: OfferBannerViewHolder, position: Int) {
        // no op
    }

    /**
     * The count is always exactly one, so the single holder is created once and never rebound.
     */
    override fun getItemCount(): Int {
        return 1
    }

    internal class OfferBannerViewHolder(bioActivity: ShimmerLoadingBinding) :
            RecyclerView.ViewHolder(bioActivity.root) {
        private val binding: ShimmerLoadingBinding

        init {
            this.binding = bioActivity
        }
    }
}
