/*
 * Produces one row that holds a title, an optional divider and, when social text entries exist, a
 * flipper. The flipper is fed by FeatureFlipperAdapter and starts cycling through the entries at
 * once. Everything is configured once in onCreateViewHolder from constructor values, and binding
 * does nothing. If the values need to change, the adapter has to be replaced.
 */
package app.testimonial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import app.coach.ui.SocialText2 as SocialText
import app.binding3.FlipperCardBinding
import com.obvivio.base.utils.HtmlUtils

/**
 * Rv adapter for social text flipper & title
 */
class SocialProofAdapter(
        private val context: Context,
        private val title: String?,
        private val socialTextList: MutableList<SocialText>?,
        @ColorInt private val themeColor: Int,
        private val isFreeTrialNonBannerDividerVisible: Boolean,
) : RecyclerView.Adapter<SocialProofAdapter.SocialProofViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    class SocialProofViewHolder(val binding: FlipperCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SocialProofViewHolder {
        val binding = FlipperCardBinding.inflate(inflater, parent, false)
        return SocialProofViewHolder(binding).apply {
            // A null or empty list hides the flipper. No adapter is attached to it, so flipping
            // never starts.
            if (!socialTextList.isNullOrEmpty()) {
                binding.flipper?.visibility = View.VISIBLE
                // The child adapter gets the flipper's own context and the same list instance, so
                // both adapters read the same entries.
                binding.flipper?.adapter = FeatureFlipperAdapter(binding.flipper.context, socialTextList, themeColor)
                binding.flipper?.startFlipping()
            } else {
                binding.flipper?.visibility = View.GONE
            }
            binding.messageText.text = HtmlUtils.fromHtml(title) ?: ""
            // The divider appears only when the constructor flag is true, and is removed from
            // layout otherwise.
            binding.divider.visibility = if (isFreeTrialNonBannerDividerVisible) View.VISIBLE else View.GONE
        }
    }

    override fun onBindViewHolder(holder: SocialProofViewHolder, position: Int) = Unit

    override fun getItemCount(): Int {
        return 1
    }
}
