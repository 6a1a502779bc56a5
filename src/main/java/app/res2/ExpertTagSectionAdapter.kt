/*
 * Shows a titled section as exactly one item: a header text above a nested RecyclerView that lists
 * the tags through ExpertTagAdapter. All content is set when the single holder is created, so
 * binding does nothing.
 */
package app.res2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RecyclerTextBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.onboarding_growth_flow.ExpertTag
import com.obvivio.basic.R

internal class ExpertTagSectionAdapter(private val context: Context,
                                       private val title: String?,
                                       private val recommendedTags: List<ExpertTag>) :
        RecyclerView.Adapter<ExpertTagSectionAdapter.SectionViewHolder>() {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val recyclerTextBinding: RecyclerTextBinding =
            RecyclerTextBinding.inflate(layoutInflater, parent, false)
        val sectionViewHolder = SectionViewHolder(recyclerTextBinding)
        // The title is rendered from HTML. When the result is null or has zero length, the default
        // string resource is shown instead, so the header is never blank.
        var title: CharSequence? = HtmlUtils.fromHtml(title)
        if (title == null || title.length == 0) {
            title = context.getString(R.string.defaultTagsTitle)
        }
        sectionViewHolder.binding.textView.text = title
        val recyclerView: RecyclerView = sectionViewHolder.binding.recyclerView
        // The nested adapter is created once per holder and gets the same tag list this adapter
        // was given.
        val adapter = ExpertTagAdapter(context, recommendedTags)
        recyclerView.adapter = adapter
        return sectionViewHolder
    }

    /**
     * No binding step is needed because the content was fixed in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        // no op
    }

    override fun getItemCount(): Int {
        return 1
    }

    internal class SectionViewHolder(binding: RecyclerTextBinding) :
            RecyclerView.ViewHolder(binding.root) {
        val binding: RecyclerTextBinding

        init {
            this.binding = binding
        }
    }
}
