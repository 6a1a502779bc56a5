/*
 * Wraps the benefit list in a single section row. The one view holder shows an HTML title, or a
 * default string when the title parses to null or empty, and hosts a nested RecyclerView driven by
 * BenefitAdapter with the same background flag, version flag and list. All setup happens at
 * view-holder creation, so binding does nothing.
 */
package onboarding.coach

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.RecyclerSectionBinding
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.onboarding_growth_flow.Benefit

class BenefitHeaderAdapter(
    private val context: Context,
    private val title: String?,
    private val isBackgroundChange: Boolean,
    private val isV4: Boolean,
    private val benefitList: List<Benefit>
) : RecyclerView.Adapter<BenefitHeaderAdapter.BenefitHeaderViewHolder>() {

    class BenefitHeaderViewHolder(private val binding: RecyclerSectionBinding) : RecyclerView.ViewHolder(binding.root)

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitHeaderViewHolder {
        val binding = RecyclerSectionBinding.inflate(inflater, parent, false)
        /**
         * takeIf turns an empty parse result into null so the elvis fallback also covers empty
         * titles, not just null ones.
         */
        binding.headerText.text = HtmlUtils.fromHtml(title)?.takeIf { it.isNotEmpty() }
            ?: context.getString(R.string.default_benefits_title)

        binding.recyclerView.adapter = BenefitAdapter(context, isBackgroundChange, isV4, benefitList)
        return BenefitHeaderViewHolder(binding)
    }

    /**
     * Empty because the header text and nested adapter are set in onCreateViewHolder and do not
     * vary by position.
     */
    override fun onBindViewHolder(holder: BenefitHeaderViewHolder, position: Int) {

    }

    override fun getItemCount(): Int = 1
}
