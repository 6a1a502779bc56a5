/*
 * Binds one selectable card in a RecyclerView. It shows four HTML text fields, an optional badge,
 * a background color, and a stroke and elevation that depend on selection. bindItem stores the
 * item and its config as tags on the card. The single click listener, set in init, reads those
 * tags back. On a click, the card is first restyled as selected through updateSelection, and then
 * the SelectionListener receives the item and this holder. The selection styling only changes
 * state through the config's color fields: a blank or missing color leaves the current look
 * unchanged.
 */
package app.ui.items

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.SummaryCardBinding
import app.config3.SelectionCardItem
import app.config3.WebviewConfigItem
import com.google.android.material.card.MaterialCardView
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R

class SelectionCardHolder(layoutInflater: LayoutInflater, parent: ViewGroup, listener: SelectionListener) :
    RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.selectionCardHorizontalItem, parent, false)) {

    private val binding = SummaryCardBinding.bind(itemView)
    /**
     * Built once per holder and attached in init, so rebinding only replaces the tags the listener
     * reads.
     */
    private val clickListener = View.OnClickListener { v -> onCardClick(this, listener, v) }
    private val cardView: MaterialCardView = binding.card
    private val titleText: TextView = binding.footer
    private val subText: TextView = binding.thirdText
    private val extraText: TextView = binding.firstText
    private val moreText: TextView = binding.secondText
    private val tagText: TextView = binding.badge

    init {
        cardView.setOnClickListener(clickListener)
    }

    /**
     * isSelected defaults to item.selected, and a caller can pass another value to override the
     * stored flag.
     */
    fun bindItem(config: WebviewConfigItem, item: SelectionCardItem, isSelected: Boolean = item.selected) {
        // The item goes in the untyped tag and the config in the tag keyed by R.id.configTag, so
        // onCardClick can tell them apart.
        cardView.setTag(item)
        cardView.setTag(R.id.configTag, config)
        titleText.text = HtmlUtils.fromHtml(item.text)
        subText.text = HtmlUtils.fromHtml(item.subText)
        extraText.text = HtmlUtils.fromHtml(item.extraText)
        moreText.text = HtmlUtils.fromHtml(item.moreText)

        if (item.tag?.isNotBlank() == true) {
            tagText.text = HtmlUtils.fromHtml(item.tag)
            tagText.visibility = View.VISIBLE
            // Badge colors are set in bindItem only when the badge is visible. A later
            // updateSelection still recolors the hidden badge.
            applyTextStyle(config, isSelected)
        } else {
            tagText.visibility = View.GONE
        }

        // A null or blank bgColor leaves whatever background the card already had.
        config.bgColor?.ifBlank { null }?.let { bgColor ->
            cardView.setCardBackgroundColor(AppUtils2.getParsedColor(bgColor, 0))
        }
        // Stroke and elevation are applied last, from isSelected rather than item.selected.
        applyStrokeStyle(config, isSelected)
    }

    /**
     * Called on click for the new card. It can also be called by the listener to restyle another
     * holder without rebinding it.
     */
    fun updateSelection(config: WebviewConfigItem, selected: Boolean) {
        applyStrokeStyle(config, selected)
        applyTextStyle(config, selected)
    }

    private fun applyStrokeStyle(config: WebviewConfigItem, selected: Boolean) {
        // The elevation change depends on the state's stroke color being present. If that color is
        // blank, the stroke and elevation both keep their previous values.
        if (selected) {
            (config.bgOutlineColorSelected?.ifBlank { null })?.let { selectedStrokeColor ->
                cardView.setStrokeColor(AppUtils2.getParsedColor(selectedStrokeColor, 0))
                // 4 dp converted to pixels through ViewUtils2, used for both the card and the
                // badge.
                val selectedElevation = ViewUtils2.dpToPx(4).toFloat()
                cardView.cardElevation = selectedElevation
                ViewCompat.setElevation(tagText, selectedElevation)
            }
        } else {
            (config.bgOutlineColorUnselected?.ifBlank { null })?.let { unselectedStrokeColor ->
                cardView.setStrokeColor(AppUtils2.getParsedColor(unselectedStrokeColor, 0))
                // The unselected state removes the elevation from both the card and the badge.
                cardView.cardElevation = 0f
                ViewCompat.setElevation(tagText, 0f)
            }
        }
    }

    /**
     * Each of the four badge colors is checked on its own. A blank value leaves that property as
     * it was while the others still change.
     */
    private fun applyTextStyle(config: WebviewConfigItem, selected: Boolean) {
        if (selected) {
            (config.tagBgColorSelected?.ifBlank { null })?.let { selectedColor ->
                tagText.backgroundTintList = ColorStateList.valueOf(AppUtils2.getParsedColor(selectedColor, 0))
            }
            (config.tagTextColorSelected?.ifBlank { null })?.let { tagTextColor ->
                tagText.setTextColor(AppUtils2.getParsedColor(tagTextColor, 0))
            }
        } else {
            (config.tagBgColorUnselected?.ifBlank { null })?.let { unselectedColor ->
                tagText.backgroundTintList = ColorStateList.valueOf(AppUtils2.getParsedColor(unselectedColor, 0))
            }
            (config.tagTextColorUnselected?.ifBlank { null })?.let { tagTextColor ->
                tagText.setTextColor(AppUtils2.getParsedColor(tagTextColor, 0))
            }
        }
    }

    /**
     * onCardClick lives here without instance access, so the holder is passed in explicitly from
     * the lambda in the constructor.
     */
    companion object {

        // The item and its config are stored as tags on the card in bindItem
        private fun onCardClick(selectionHolder: SelectionCardHolder, listener: SelectionListener, view: View) {
            // A click before bindItem has set the tags returns without doing anything.
            val selectedItem = view.tag as? SelectionCardItem ?: return
            val config = view.getTag(R.id.configTag) as? WebviewConfigItem ?: return
            // The clicked card is restyled before the listener runs, and item.selected is never
            // changed here.
            selectionHolder.updateSelection(config, true)
            listener.onItemSelected(selectedItem, selectionHolder)
        }
    }

    /**
     * A fun interface, so a lambda can be passed as the listener.
     */
    fun interface SelectionListener {

        /**
         * Receives the clicked item and the holder that now shows it as selected.
         */
        fun onItemSelected(item: SelectionCardItem, newSelectionHolder: SelectionCardHolder)
    }
}
