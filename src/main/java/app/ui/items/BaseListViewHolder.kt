/*
 * Holder for a horizontal RecyclerView row that inflates the shared horizontal list layout. On
 * bind it hands config.horizontalList to the inner adapter, tints the whole row and pads the inner
 * list. Subclasses still provide clickTarget and must attach a BaseSheetAdapter, or setItems is
 * skipped.
 */
package app.ui.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.showcase.BaseSheetAdapter
import snapbinding.HorizontalListBinding
import app.config3.WebviewConfigItem
import app.snap.events.SnapConfigListener

internal abstract class BaseListViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    listener: SnapConfigListener?
) : BaseItemViewHolder(
    layoutInflater.inflate(snapui.R.layout.horizontal_list, parent, false),
    listener
) {

    protected val recyclerView: RecyclerView
    private val binding: HorizontalListBinding = HorizontalListBinding.bind(itemView)
    private val itemSpacing: Int =
        itemView.resources.getDimensionPixelSize(com.obvivio.base.R.dimen.small_margin)

    init {
        recyclerView = binding.rvHorizontalList
    }

    override val topPadding: Int
        get() = 0

    override val bottomPadding: Int
        get() = 0

    /**
     * When the config gives no padding, the horizontal sides default to the small_margin dimension
     * and the vertical sides to zero.
     */
    override val leftPadding: Int
        get() = itemSpacing

    override val rightPadding: Int
        get() = itemSpacing

    override fun bindContent(config: WebviewConfigItem) {
        val adapter = recyclerView.adapter as? BaseSheetAdapter
        adapter?.setItems(config.horizontalList)
        applyBackgroundTint(config.bgColor, itemView)
        checkAndSetPadding(config, recyclerView)
    }
}
