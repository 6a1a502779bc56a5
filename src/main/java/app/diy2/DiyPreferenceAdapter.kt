/*
 * Lists a section title followed by one text row per preference string from PreferenceInfo. The
 * row count is the list size plus one, or zero when the list is null or empty. Every non-title
 * position is shifted back by one to index prefList. The nested SectionTitleViewHolder is also
 * used by the category and tips adapters for their title rows.
 */
package app.diy2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CaptionTextBinding
import app.ui.binding6.SingleTextBinding
import app.diymodel.PreferenceInfo
import com.obvivio.base.utils.HtmlUtils

class DiyPreferenceAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private var prefInfo: PreferenceInfo? = null

    /**
     * Swaps in new data and rebinds every row, because the count and the contents may both change.
     */
    fun setPrefInfo(prefInfo: PreferenceInfo) {
        this.prefInfo = prefInfo
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TITLE -> {
                val b =
                    SingleTextBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                SectionTitleViewHolder(
                    b
                )
            }
            else -> {
                val b = CaptionTextBinding.inflate(inflater, parent, false)
                PreferenceViewHolder(b)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SectionTitleViewHolder -> holder.titleView.text =
                HtmlUtils.fromHtml(prefInfo?.prefTitle)
            is PreferenceViewHolder -> {
                // First row is the title
                val actualPos = position - 1
                // Traced: with three preferences there are four rows, and position 3 reads
                // prefList[2], so the index always stays within the list that produced the count.
                holder.prefItemView.text = HtmlUtils.fromHtml(prefInfo?.prefList?.get(actualPos))
            }
        }
    }

    override fun getItemCount(): Int {
        // Example: a null list or an empty list gives 0 rows, with no lone title; a list of two
        // gives 3 rows.
        return (prefInfo?.prefList?.size ?: 0).let {
            if (it == 0) {
                0
            } else {
                it + 1
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is the only title row; every later position is a preference item.
        return if (position == 0) {
            VIEW_TYPE_TITLE
        } else {
            VIEW_TYPE_PREF_ITEM
        }
    }

    /**
     * Holds the shared title TextView for this adapter, DiyFoodCategoriesAdapter and
     * DiyTipsAdapter.
     */
    class SectionTitleViewHolder(b: SingleTextBinding) : RecyclerView.ViewHolder(b.root) {
        val titleView: TextView = b.tvSectionTitle
    }

    class PreferenceViewHolder(b: CaptionTextBinding) : RecyclerView.ViewHolder(b.root) {
        val prefItemView: AppCompatTextView = b.tvExplainerPrefItem
    }

    companion object {
        private const val VIEW_TYPE_TITLE = 4000
        private const val VIEW_TYPE_PREF_ITEM = 4010
    }
}
