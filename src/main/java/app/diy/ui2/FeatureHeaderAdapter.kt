/*
 * Shows a single header row with up to two parts: a header text with a start icon, and a
 * social-proof text with an optional end icon. The row has a divider between the two parts. All
 * content comes from the constructor, so the row changes only when a new adapter is made. Each
 * part is shown or hidden on its own, and the divider depends on both.
 */
package app.diy.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.InfoRowBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
internal class FeatureHeaderAdapter(
    private val context: Context,
    private val header: String?,
    private val socialProofText: String?,
    private val socialProofIconUrl: String?,
    private val headerIconUrl: String?
) : RecyclerView.Adapter<FeatureHeaderAdapter.HeaderViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val binding = InfoRowBinding.inflate(inflater, parent, false)
        return HeaderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.bind(header, socialProofText, socialProofIconUrl)
    }

    /**
     * The list always has exactly one row, whatever the header values are.
     */
    override fun getItemCount(): Int = 1

    internal inner class HeaderViewHolder(private val binding: InfoRowBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(headerText: String?, socialProof: String?, proofIconUrl: String?) {
            // A null or empty header hides both the text and its icon. The icon URL comes from the
            // adapter's headerIconUrl field rather than from a bind parameter.
            if (headerText != null && headerText.isNotEmpty()) {
                binding.primaryText.visibility = View.VISIBLE
                binding.startIcon.visibility = View.VISIBLE
                ImageLoader2.loadImage(context, headerIconUrl, binding.startIcon)
                binding.primaryText.text = HtmlUtils.fromHtml(headerText)
            } else {
                binding.primaryText.visibility = View.GONE
                binding.startIcon.visibility = View.GONE
            }

            // The social-proof text shows only when it is non-empty. Its end icon is hidden only
            // when the URL is null, so an empty URL string still shows the icon.
            if (socialProof != null && socialProof.isNotEmpty()) {
                binding.secondaryText.visibility = View.VISIBLE
                binding.secondaryText.text = HtmlUtils.fromHtml(socialProof)
                if (proofIconUrl != null) {
                    binding.endIcon.visibility = View.VISIBLE
                    ImageLoader2.loadImage(context, proofIconUrl, binding.endIcon)
                } else {
                    binding.endIcon.visibility = View.GONE
                }
            } else {
                binding.secondaryText.visibility = View.GONE
                binding.endIcon.visibility = View.GONE
            }

            // The divider appears only when both texts are non-empty. For example, a header
            // "Plans" with an empty social proof shows the header alone and hides the divider.
            binding.divider.setVisibility(if (headerText != null && headerText.isNotEmpty() && socialProof != null && socialProof.isNotEmpty()) View.VISIBLE else View.GONE)
        }
    }
}
