/*
 * Displays a list of YogaInfoCard entries as icon, title and subtitle rows in a RecyclerView.
 * setGuideLines replaces the whole list and tells RecyclerView that all data changed. Each holder
 * then reads its card by position from the adapter's current list when it is bound.
 */
package app.yoga.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.IconTitleRowBinding
import com.obvivio.basic.R
import com.obvivio.basic.utils.UIUtils
import yoga.plan.YogaInfoCard

class GuidelineAdapter(context: Context) : RecyclerView.Adapter<GuidelineAdapter.GuidelineViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    private var guideLines: List<YogaInfoCard> = emptyList()

    init {
        setHasStableIds(true)
    }

    inner class GuidelineViewHolder(private val binding: IconTitleRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // Reads from the outer adapter's list, so the holder shows whatever list was set last,
            // not one captured when the holder was created.
            val guideLine = guideLines[position]
            with(binding) {
                // UIUtils.getDrawable gets the card's icon together with
                // R.drawable.defaultGuidelineIcon, which is passed as the default drawable.
                icon.setImageResource(
                    UIUtils.getDrawable(
                        icon.context,
                        guideLine.icon,
                        R.drawable.defaultGuidelineIcon
                    )
                )
                title.text = guideLine.title
                subtitle.text = guideLine.description
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setGuideLines(guideLines: List<YogaInfoCard>) {
        this.guideLines = guideLines
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GuidelineViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GuidelineViewHolder {
        val binding = IconTitleRowBinding.inflate(inflater, parent, false)
        return GuidelineViewHolder(binding)
    }

    override fun getItemCount(): Int = guideLines.size

    /**
     * Item IDs are row positions, so with stable IDs on, an ID names a slot in the list rather
     * than a particular card.
     */
    override fun getItemId(position: Int): Long = position.toLong()
}
