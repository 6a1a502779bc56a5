/*
 * Shows a single card with a header row (icon and HTML text) and a social proof row (HTML text and
 * an optional icon), built from the constructor values. Every bind uses the same values, and each
 * row is hidden when its text is null or empty.
 */
package adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardLayoutBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader

@StabilityInferred(parameters = 0)
class SocialProofAdapter(
    private val context: Context, private val header: String?, private val socialProofText: String?,
    private val socialProofIconUrl: String?, private val headerIconUrl: String?
) : RecyclerView.Adapter<SocialProofAdapter.SocialProofViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: SocialProofViewHolder, position: Int) {
        // headerIconUrl is not passed in; bind reads it from the adapter field through the inner
        // class.
        holder.bind(this.header, this.socialProofText, this.socialProofIconUrl)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SocialProofViewHolder {
        val binding = CardLayoutBinding.inflate(this.inflater, parent, false)
        return SocialProofViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // The count is fixed at one, so there is always exactly one card whatever the inputs are.
        return 1
    }

    inner class SocialProofViewHolder(private val binding: CardLayoutBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(headerText: String?, socialProof: String?, iconUrl: String?) {
            // Only non-null, non-empty header text counts, and the header icon shares its
            // visibility.
            val headerExists = !headerText.isNullOrEmpty()

            if (headerExists) {
                binding.textOne?.visibility = View.VISIBLE
                binding.imageOne?.visibility = View.VISIBLE
                // The header icon is loaded whenever the header text is present, whether or not
                // headerIconUrl is set.
                ImageLoader.loadImage(context, headerIconUrl, binding.imageOne)
                binding.textOne.text = headerText?.let { HtmlUtils.fromHtml(it) }
            } else {
                binding.textOne?.visibility = View.GONE
                binding.imageOne?.visibility = View.GONE
            }

            if (!socialProof.isNullOrEmpty()) {
                binding.textTwo?.visibility = View.VISIBLE
                binding.textTwo.text = socialProof.let { HtmlUtils.fromHtml(it) }
                // Unlike the header, this icon also depends on its URL, so the text can show
                // without the icon.
                if (iconUrl != null) {
                    binding.imageTwo?.visibility = View.VISIBLE
                    ImageLoader.loadImage(context, iconUrl, binding.imageTwo)
                } else {
                    binding.imageTwo?.visibility = View.GONE
                }
            } else {
                // With no social proof text the icon is hidden too, even when iconUrl is set.
                binding.textTwo?.visibility = View.GONE
                binding.imageTwo?.visibility = View.GONE
            }

            // The divider only separates the two sections when both are shown
            binding.dividerView?.visibility =
                if (headerExists && !socialProof.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }
}
