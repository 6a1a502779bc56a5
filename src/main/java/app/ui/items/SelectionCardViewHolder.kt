/*
 * Shows a titled list of selectable cards inside a nested RecyclerView whose orientation is fixed
 * at construction. Horizontal lists use SelectableAdapter fed through setConfig, and vertical ones
 * use SelectableItemAdapter fed through submitConfig. The listener goes to the adapter, while the
 * base class receives null. Binding hides the title when the text is blank, hands the whole config
 * to the adapter, and then styles the row.
 */
package app.ui.items

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ListBinding
import app.config3.WebviewConfigItem
import com.obvivio.basic.R
import app.showcase.SelectableAdapter
import app.showcase.SelectableItemAdapter
import app.snap.events.SnapConfigListener
import com.obvivio.base.utils.HtmlUtils

class SelectionCardViewHolder(
    layoutInflater: LayoutInflater, parent: ViewGroup,
    listener: SnapConfigListener,
    private val isHorizontal: Boolean
) : BaseItemViewHolder(
    layoutInflater.inflate(R.layout.list,
        parent, false),
    null
) {

    private val binding = ListBinding.bind(itemView)
    private val titleView: TextView = binding.tvSelectionCardTitle
    private val recyclerView: RecyclerView = binding.rvSelectionCardList
    private val paddingPx = itemView.resources.getDimensionPixelSize(R.dimen.card_side_padding)

    /**
     * The layout manager and adapter are set once here. bindContent relies on its cast matching
     * isHorizontal; if the adapter type differs, as? yields null and the list is not updated.
     */
    init {
        if (isHorizontal) {
            recyclerView.layoutManager = LinearLayoutManager(
                recyclerView.context,
                LinearLayoutManager.HORIZONTAL, false
            )
            recyclerView.adapter = SelectableAdapter(recyclerView.context, listener)
        } else {
            recyclerView.layoutManager = LinearLayoutManager(
                recyclerView.context,
                LinearLayoutManager.VERTICAL, false
            )
            recyclerView.adapter = SelectableItemAdapter(recyclerView.context, listener)
        }
    }

    override fun getRightPadding() = paddingPx
    override fun getLeftPadding() = paddingPx
    /**
     * Returns null, matching the null listener given to the base class.
     */
    override fun getClickTarget(): View? {
        return null
    }

    override fun getBottomPadding(): Int {
        return 0
    }

    override fun getTopPadding(): Int {
        return 0
    }

    override fun bindContent(config: WebviewConfigItem) {
        //setting title
        val title = config.text
        if (title.isNullOrBlank()) {
            titleView.visibility = View.GONE
        } else {
            titleView.text = HtmlUtils.fromHtml(title)
            titleView.visibility = View.VISIBLE
            // Combines the horizontal gravity from getTextGravity with vertical centring.
            titleView.gravity = getTextGravity(title) or Gravity.CENTER_VERTICAL
        }
        //setting data
        if (isHorizontal) {
            (recyclerView.adapter as? SelectableAdapter)?.setConfig(config)
        } else {
            (recyclerView.adapter as? SelectableItemAdapter)?.submitConfig(config)
        }
        //applying styles
        applyBackgroundTint(config.bgColor, itemView)
        // The padding goes on the nested list, not on the title.
        checkAndSetPadding(
            config,
            recyclerView
        )
    }
}
