/*
 * Binds one selectable card with title, subtitle, extra and more texts parsed from HTML, a
 * checkbox, and an optional tag badge. Outline, elevation and tag colors switch between selected
 * and unselected values taken from the parent config. bind stores the item and config as tags on
 * the card so the shared click listener can read them back. A click marks this holder selected and
 * then reports it through OnSelectionClickListener; nothing here deselects other cards.
 */
package app.ui.items

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ItemCardBinding
import app.config3.SelectionCardItem
import app.config3.WebviewConfigItem
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2

class SelectionItemViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    listener: OnSelectionClickListener
) : RecyclerView.ViewHolder(
    layoutInflater.inflate(R.layout.item_card,
        parent, false)
) {
    private val binding = ItemCardBinding.bind(itemView)
    private val cardView = binding.mcvSelectionHorizontalItem
    private val titleView = binding.tvSelectionCardHorizontalText
    private val subtitleView = binding.tvSelectionCardHorizontalSubText
    private val extraTextView = binding.tvSelectionCardHorizontalExtraText
    private val moreTextView = binding.tvSelectionCardHorizontalMoreText
    private val checkBox = binding.mcbSelectionHorizontalItem
    private val tagView = binding.tvSelectionCardHorizontalTag

    /**
     * Created once per holder and kept across rebinds. It reads the item and config from the
     * card's tags rather than capturing them, so it acts on whatever was bound last.
     */
    private val clickListener2 = View.OnClickListener {
        onItemClicked(this, listener, it)
    }

    init {
        cardView.setOnClickListener(clickListener2)
    }

    /**
     * isSelected defaults to item.selected but can be passed explicitly to show a state tracked
     * elsewhere. The card style is always applied last.
     */
    fun bind(
        config: WebviewConfigItem,
        item: SelectionCardItem,
        isSelected: Boolean = item.selected
    ) {
        // The plain tag holds the item and the keyed tag R.id.tag_config holds the config.
        // onItemClicked reads both and does nothing if either is missing or has another type.
        cardView.tag = item
        cardView.setTag(R.id.tag_config, config)

        titleView.text = HtmlUtils.fromHtml(item.text)
        subtitleView.text = HtmlUtils.fromHtml(item.subText)
        extraTextView.text = HtmlUtils.fromHtml(item.extraText)
        moreTextView.text = HtmlUtils.fromHtml(item.moreText)
        checkBox.isChecked = isSelected

        //setting tag , tag bg color, tag text color
        if (item.tag.isNullOrBlank()) {
            tagView.visibility = View.GONE
        } else {
            tagView.text = HtmlUtils.fromHtml(item.tag)
            tagView.visibility = View.VISIBLE
            // Tag colors are set here only when the tag is visible.
            applyTextStyle(config, isSelected)
        }

        //applying card bg color
        cardView.setCardBackgroundColor(config.bgColor?.ifBlank { null }?.let {
            ViewUtils2.getParsedColor(
                it, Color.WHITE
            )
        } ?: Color.WHITE)

        applyCardStyle(config, isSelected)
    }
    /**
     * Public, so code that receives a holder from onSelected can change its state. Unlike bind, it
     * always restyles the tag, whether visible or not.
     */
    fun setSelectedState(config: WebviewConfigItem, selected: Boolean) {
        checkBox.isChecked = selected
        applyCardStyle(config, selected)
        applyTextStyle(config, selected)
    }

    /**
     * The caller passes this holder. It is marked selected before the callback, so the listener
     * sees it already checked.
     */
    private fun onItemClicked(
        newSelectionHolder: SelectionItemViewHolder, listener: OnSelectionClickListener,
        it: View
    ) {
        val item = it.tag as? SelectionCardItem
        val config = it.getTag(R.id.tag_config) as? WebviewConfigItem
        if (item != null && config != null) {
            newSelectionHolder.setSelectedState(config, true)
            listener.onSelected(item, newSelectionHolder)
        }
    }

    /**
     * Selected cards take the outline color from bgOutlineColorSelected, tint the checkbox the
     * same color, and lift the card and tag by 4dp. Unselected cards use the unselected outline
     * color and zero elevation. A blank or missing color gives a transparent stroke and clears the
     * checkbox tint.
     */
    private fun applyCardStyle(config: WebviewConfigItem, isSelected: Boolean) {
        if (isSelected) {
            val color = config.bgOutlineColorSelected?.ifBlank { null }?.let {
                ViewUtils2.getParsedColor(
                    it, Color.TRANSPARENT
                )
            }
            if (color != null) {
                cardView.strokeColor = color
                checkBox.buttonTintList = ColorStateList.valueOf(color)
            } else {
                cardView.strokeColor = Color.TRANSPARENT
                checkBox.buttonTintList = null
            }
            val elevation = AppUtils2.dpToPx(4).toFloat()
            cardView.cardElevation = elevation
            // The tag gets the same elevation as the card.
            ViewCompat.setElevation(tagView, elevation)
        } else {
            val color = config.bgOutlineColorUnselected?.ifBlank { null }?.let {
                ViewUtils2.getParsedColor(
                    it, Color.TRANSPARENT
                )
            }
            if (color != null) {
                cardView.strokeColor = color
                checkBox.buttonTintList = ColorStateList.valueOf(color)
            } else {
                cardView.strokeColor = Color.TRANSPARENT
                checkBox.buttonTintList = null
            }
            cardView.cardElevation = 0f
            ViewCompat.setElevation(tagView, 0f)
        }
    }

    /**
     * When the config color is blank or missing, selected tags fall back to a black background
     * with white text, and unselected tags to light gray with dark gray text.
     */
    private fun applyTextStyle(config: WebviewConfigItem, isSelected: Boolean) {
        if (isSelected) {
            val tagBgColor = config.tagBgColorSelected?.ifBlank { null }?.let {
                ViewUtils2.getParsedColor(
                    it, Color.BLACK
                )
            }
            if (tagBgColor != null) {
                tagView.backgroundTintList = ColorStateList.valueOf(tagBgColor)
            } else {
                tagView.backgroundTintList = ColorStateList.valueOf(Color.BLACK)
            }
            val tagTextColor = config.tagTextColorSelected?.ifBlank { null }?.let {
                ViewUtils2.getParsedColor(
                    it, Color.WHITE
                )
            }
            if (tagTextColor != null) {
                tagView.setTextColor(tagTextColor)
            } else {
                tagView.setTextColor(Color.WHITE)
            }
        } else {
            val tagBgColor = config.tagBgColorUnselected?.ifBlank { null }?.let {
                ViewUtils2.getParsedColor(
                    it, Color.LTGRAY
                )
            }
            if (tagBgColor != null) {
                tagView.backgroundTintList = ColorStateList.valueOf(tagBgColor)
            } else {
                tagView.backgroundTintList = ColorStateList.valueOf(Color.LTGRAY)
            }
            val tagTextColor = config.tagTextColorUnselected?.ifBlank { null }?.let {
                ViewUtils2.getParsedColor(
                    it, Color.DKGRAY
                )
            }
            if (tagTextColor != null) {
                tagView.setTextColor(tagTextColor)
            } else {
                tagView.setTextColor(Color.DKGRAY)
            }
        }
    }

    /**
     * Receives the tapped item and its holder after the holder has already been marked selected.
     */
    interface OnSelectionClickListener {
        fun onSelected(item: SelectionCardItem, newSelectionHolder: SelectionItemViewHolder)
    }
}
