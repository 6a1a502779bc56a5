/*
 * Lays out a title row, one row per tip string from TipsInfo, and a trailing footer row.
 * getItemCount adds two to the tip count, or returns zero when there are no tips. getItemViewType
 * uses that count to put the footer at the last position. Tip positions are shifted back by one to
 * index tipsList. The footer binds no data.
 */
package app.diy2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.FrameBinding
import app.ui.binding6.SingleTextBinding
import app.ui.binding6.TextViewBinding
import app.diymodel.TipsInfo
import com.obvivio.base.utils.HtmlUtils

class DiyTipsAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private var tips: TipsInfo? = null

    fun setTips(tips: TipsInfo) {
        this.tips = tips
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
                // Reuses the title holder defined in DiyPreferenceAdapter.
                DiyPreferenceAdapter.SectionTitleViewHolder(
                    b
                )
            }
            VIEW_TYPE_FOOTER -> {
                val b = FrameBinding.inflate(
                    inflater,
                    parent,
                    false
                )
                FooterViewHolder(b)
            }
            else -> {
                val b =
                    TextViewBinding.inflate(inflater, parent, false)
                TipViewHolder(b)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is tested first, so it is always the title. With two tips, itemCount is 4, so
        // position 3 is the footer and positions 1 and 2 are tips.
        return when (position) {
            0 -> VIEW_TYPE_TITLE
            itemCount - 1 -> VIEW_TYPE_FOOTER
            else -> VIEW_TYPE_TIP
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DiyPreferenceAdapter.SectionTitleViewHolder -> holder.titleView.text =
                HtmlUtils.fromHtml(tips?.tipsTitle)
            is TipViewHolder -> {
                // First row is the title
                val tipPos = position - 1
                // Traced: with two tips, position 2 gives tipPos 1 and reads tipsList[1]. Position
                // 3 is the footer, so it never reaches this branch.
                holder.tipView.text = HtmlUtils.fromHtml(tips?.tipsList?.get(tipPos))
            }
            is FooterViewHolder -> {
            }
        }
    }

    override fun getItemCount(): Int {
        // Title row, the tips and a footer row
        return (tips?.tipsList?.size ?: 0).let {
            // No rows at all when the tips list is null or empty, so the title and footer are not
            // shown on their own.
            if (it == 0) {
                0
            } else {
                it + 2
            }
        }
    }

    class TipViewHolder(b: TextViewBinding) : RecyclerView.ViewHolder(b.root) {
        val tipView: TextView = b.tvDiyDpExplainerTip
    }

    /**
     * Holds only the inflated frame; it has no views to fill during binding.
     */
    class FooterViewHolder(b: FrameBinding) : RecyclerView.ViewHolder(b.root) {

    }

    companion object {
        private const val VIEW_TYPE_TITLE = 5000
        private const val VIEW_TYPE_TIP = 5010
        private const val VIEW_TYPE_FOOTER = 5020
    }
}
