/*
 * Shows a single header item that holds a title and a nested RecyclerView of benefits. All content
 * is set once when the holder is created, and the nested list is backed by a BenefitsAdapter over
 * the same benefit list.
 */
package onboarding.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.RecyclerHeaderBinding
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.onboarding_growth_flow.Benefit

class BenefitsSectionAdapter(
        private val context: Context,
        private val title: String?,
        private val benefitList: List<Benefit>
) : RecyclerView.Adapter<BenefitsSectionAdapter.BenefitsSectionViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    class BenefitsSectionViewHolder(val binding: RecyclerHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Nothing is bound here: the only item is fully filled in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: BenefitsSectionViewHolder, position: Int) {
    }

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitsSectionViewHolder {
        val holder = BenefitsSectionViewHolder(RecyclerHeaderBinding.inflate(inflater, parent, false))

        // A null or empty parsed title falls back to the default benefits title string.
        holder.binding.headerText.text = HtmlUtils.fromHtml(title).takeIf { !it.isNullOrEmpty() }
                ?: context.getString(R.string.default_benefits_title)
        holder.binding.recyclerView.adapter = BenefitsAdapter(context, benefitList)

        return holder
    }
}
