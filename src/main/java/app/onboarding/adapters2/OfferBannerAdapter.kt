/*
 * Single-row adapter for an offer banner, bound once in onCreateViewHolder, with onBindViewHolder
 * left empty. The title falls back to a default string, and the offer line is hidden when empty.
 * The shimmer on the root runs only when there is offer text and animation is enabled.
 */
package app.onboarding.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.binding.ShimmerPlaceholderBinding
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils

class OfferBannerAdapter(private val context: Context, private val title: String?, private val offerText: String?, private val isAnimationEnabledForOffer: Boolean) : RecyclerView.Adapter<OfferBannerAdapter.OfferViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val binding = ShimmerPlaceholderBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Falls back to the default string when HtmlUtils.fromHtml returns null.
        binding.subtitleText.text = HtmlUtils.fromHtml(title) ?: context.getString(R.string.defaultOfferTitle)

        if (offerText.isNullOrEmpty()) {
            binding.titleText.visibility = View.GONE
        } else {
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.text = HtmlUtils.fromHtml(offerText)
            // The shimmer starts only here, so an empty offer never animates even with the flag
            // on.
            if (isAnimationEnabledForOffer) {
                binding.root.startShimmer()
            }
        }
        return OfferViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {

    }

    /**
     * Always exactly one row.
     */
    override fun getItemCount() = 1

    class OfferViewHolder(private val binding: ShimmerPlaceholderBinding) : RecyclerView.ViewHolder(binding.root)
}
