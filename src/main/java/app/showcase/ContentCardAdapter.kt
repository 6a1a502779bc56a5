/*
 * Shows a list of config items as cards, choosing a view holder for each row from its view type
 * name. getItemViewType turns each item into a view type id, onCreateViewHolder maps that id back
 * to a name to build the matching holder, and onBindViewHolder binds the item. A single selection
 * is kept as an id plus a SelectionCardItem. selectItem updates that selection and rebinds the
 * affected rows, and only the row whose ctaId matches the id receives the item. The last
 * horizontal pager showcase holder created is kept so that pausePager and resumePager can reach
 * it.
 */
package app.showcase

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.config3.ConfigItemUtils
import app.config3.SelectionCardItem
import app.config3.WebviewConfigItem
import app.snap.events.PhotoIdSelectionListener
import app.snap.events.SnapConfigListener
import app.ui.items.BaseItemViewHolder
import app.ui.items.BaseProfile
import app.ui.items.BodyViewHolder
import app.ui.items.CarouselViewHolder
import app.ui.items.CategoryItem
import app.ui.items.Cta1Holder
import app.ui.items.Cta2Holder
import app.ui.items.Cta3Holder
import app.ui.items.Cta4Holder
import app.ui.items.Cta5Holder
import app.ui.items.CenterImageHolder
import app.ui.items.ChartPaddingKt
import app.ui.items.DynamicCard1Holder
import app.ui.items.ExtraLargeHolder
import app.ui.items.GridViewHolder
import app.ui.items.HeadingViewHolder
import app.ui.items.IconButtonColors
import app.ui.items.PwCopyAndShareHolder
import app.ui.items.PwCtaReferWhatsappHolder
import app.onboarding6.QuestionSettings
import app.ui.items.RectImageHolder
import app.ui.items.SimpleItemViewHolder
import app.ui.items.StackedImageViewHolder
import app.ui.items.TitleWithActionViewHolder
import app.ui.items.TitleWithBackViewHolder
import app.ui.items.VerticalImageItemViewHolder
import app.ui.items.VerticalItemViewHolder
import app.ui.items.VideoControl
import app.ui.items.VideoItemViewHolder

class ContentCardAdapter(
    private val context: Context,
    private val list: List<WebviewConfigItem>,
    private val videoControlInterface: VideoControl?,
    private val listener: SnapConfigListener,
    private val showCasePagerListener: PhotoIdSelectionListener? =null,
) :
    RecyclerView.Adapter<BaseItemViewHolder>() {

    /**
     * Compared against each item's ctaId, both when binding and in selectItem; it stays null until
     * selectItem is first called.
     */
    private var selectedId: String? = null
    private var selectedItem: SelectionCardItem? = null
    private val inflater = LayoutInflater.from(context)
    private val screenWidth = context.resources.displayMetrics.widthPixels
    /**
     * Set only when a "horizontal_pager_showcase" holder is created, and replaced by each later
     * one. Until then pausePager and resumePager do nothing.
     */
    private var _chartPaddingHolder: ChartPaddingKt? = null
    fun selectItem(selectedId: String, selectedItem: SelectionCardItem?) {
        // Read before selectedId is overwritten, so it still finds the old row. With ctaIds [a, b,
        // c], a selected and selectItem("c"), previousIndex is 0 and selectedIndex is 2, so rows 0
        // and 2 are rebound.
        val previousIndex = list.indexOfFirst { it.ctaId == this.selectedId }
        this.selectedId = selectedId
        this.selectedItem = selectedItem
        // If the id matches a row, only that row and the previously selected row are rebound. An
        // unknown id rebinds everything, which also clears a previously shown selection.
        val selectedIndex = list.indexOfFirst { it.ctaId == selectedId }
        if (selectedIndex != -1) {
            // Skips the extra notify when the same row is selected again.
            if (previousIndex != -1 && previousIndex != selectedIndex) notifyItemChanged(previousIndex)
            notifyItemChanged(selectedIndex)
        } else {
            notifyDataSetChanged()
        }
    }

    fun pausePager() {
        _chartPaddingHolder?.pausePager()
    }

    fun resumePager() {
        _chartPaddingHolder?.resumePager()
    }

    override fun onBindViewHolder(holder: BaseItemViewHolder, position: Int) {
        val item = list[position]
        // Rows that don't match are bound with null, so a recycled holder doesn't keep showing an
        // earlier row's selection.
        val selected = item.ctaId == selectedId
        holder.bindItem(item, if (selected) this.selectedItem else null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemViewHolder {
        // viewType is the id returned by getItemViewType for this row. Names with no branch fall
        // back to CategoryItem, the same holder used for "section_title".
        return when (ConfigItemUtils.viewTypeToName(viewType)) {
            "vertical_list_item" -> VerticalItemViewHolder(inflater, parent, screenWidth, listener)
            "section_title" -> CategoryItem(inflater, parent, listener)
            "title_1" -> TitleWithBackViewHolder(inflater, parent, listener)
            "title_2" -> TitleWithActionViewHolder(inflater, parent, listener)
            "cta_referral_share_code" -> PwCopyAndShareHolder(inflater, parent, listener)
            "profile_header" -> BaseProfile(inflater, parent, listener)
            "square_image" -> IconButtonColors(inflater, parent, listener)
            "horizontal_pager_showcase" -> {
                // The holder is kept in _chartPaddingHolder by `also` and then returned unchanged
                // as the created holder.
                ChartPaddingKt(
                    inflater = inflater,
                    parent = parent,
                    listener = listener,
                    photoIdSelectionListener = showCasePagerListener
                ).also { _chartPaddingHolder = it }
            }
            "dynamic_card_1" -> DynamicCard1Holder(inflater, parent, listener)
            "body" -> BodyViewHolder(inflater, parent, listener)
            "cta_1" -> Cta1Holder(inflater, parent, listener)
            "cta_2" -> Cta2Holder(inflater, parent, listener)
            "cta_3" -> Cta3Holder(inflater, parent, listener)
            "cta_4" -> Cta4Holder(inflater, parent, listener)
            "cta_5" -> Cta5Holder(inflater, parent, listener)
            "image" -> SimpleItemViewHolder(inflater, parent, listener)
            "video" -> VideoItemViewHolder(inflater, parent, videoControlInterface, listener)
            "center_image" -> CenterImageHolder(inflater, parent, listener)
            "rect_image" -> RectImageHolder(inflater, parent, listener)
            "selection_card_horizontal" -> QuestionSettings(inflater, parent, listener, true)

            "cta_referral_whatsapp" -> PwCtaReferWhatsappHolder(inflater, parent, listener)
            "heading" -> HeadingViewHolder(inflater, parent, listener)
            "full_width_image" -> StackedImageViewHolder(inflater, parent, listener)
            "horizontal_list_1" -> CarouselViewHolder(inflater, parent, listener)
            "horizontal_list_2", "horizontal_list_3" -> GridViewHolder(inflater, parent, listener)
            "vertical_list_item_2" -> VerticalImageItemViewHolder(inflater, parent, listener)

            "extra_large" -> ExtraLargeHolder(inflater, parent, listener)
            "selection_card_vertical" -> QuestionSettings(inflater, parent, listener, false)
            else -> CategoryItem(inflater, parent, listener)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = list[position]
        // The id from ConfigItemUtils must map back, through viewTypeToName, to one of the names
        // handled in onCreateViewHolder; otherwise the row falls back to CategoryItem.
        return ConfigItemUtils.getViewTypeId(item)
    }
}
