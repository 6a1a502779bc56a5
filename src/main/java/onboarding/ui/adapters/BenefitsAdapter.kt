/*
 * Binds each Benefit in a fixed list to an icon-and-text row in a RecyclerView. A row is shown
 * only when its title is non-empty. The title's HTML goes into subtitleText and subText's HTML
 * into titleText. The icon is loaded from imageUrl, or hidden when imageUrl is blank.
 */
package onboarding.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.IconTextRowBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.onboarding_growth_flow.Benefit

class BenefitsAdapter(private val context: Context, private val benefitList: List<Benefit>) :
        RecyclerView.Adapter<BenefitsAdapter.BenefitViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    class BenefitViewHolder(val binding: IconTextRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        val benefit = benefitList[position]

        // A null or empty title hides the whole row, so the icon and subText are not touched. The
        // item still counts toward getItemCount.
        if (!benefit.title.isNullOrEmpty()) {
            holder.binding.rowLayout?.visibility = View.VISIBLE
            val spanned = HtmlUtils.fromHtml(benefit.title)
            // If HTML parsing gives null, the raw title string is shown instead.
            holder.binding.subtitleText.setText(spanned ?: benefit.title)

            // Each branch sets visibility explicitly, because a recycled holder may still carry
            // the state of an earlier row.
            if (!benefit.imageUrl.isNullOrBlank()) {
                holder.binding.iconImage?.visibility = View.VISIBLE
                ImageLoader2.loadImage(context, benefit.imageUrl, holder.binding.iconImage)
            } else {
                holder.binding.iconImage?.visibility = View.GONE
            }

            val spanned2 = HtmlUtils.fromHtml(benefit.subText)
            // A null parse result shows an empty string rather than the raw subText.
            holder.binding.titleText.setText(spanned2 ?: "")
        } else {
            holder.binding.rowLayout?.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return benefitList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder {
        val holder = BenefitViewHolder(IconTextRowBinding.inflate(inflater, parent, false))
        return holder
    }
}
