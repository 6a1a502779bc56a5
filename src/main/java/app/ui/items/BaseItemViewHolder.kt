/*
 * Base RecyclerView holder that binds a WebviewConfigItem. bindCard stores the item on the click
 * target, sets whether the target is enabled, hands drawing to the subclass's bindContent,
 * forwards any SelectionCardItem and then resets the row's top margin. Subclasses supply the click
 * target and four default paddings, and checkAndSetPadding replaces each side with the item's dp
 * value when one is present. A single click listener reads the stored item back and passes it to
 * the SnapConfigListener. The colour helpers fall back on null or blank strings, and text gravity
 * is cached per string.
 */
package app.ui.items

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.ViewUtils2 as ColorUtils
import com.obvivio.base.utils.DisplayUtils
import com.obvivio.base.utils.TextGravityUtils
import app.config3.ConfigItemUtils
import app.config3.SelectionCardItem
import app.config3.WebviewConfigItem
import app.snap.events.SnapConfigListener

internal abstract class BaseItemViewHolder(
    view: View,
    listener: SnapConfigListener?
) : RecyclerView.ViewHolder(view) {

    /**
     * One listener instance is reused for every bind, and it reads the item from the view's tag,
     * so it always reports the item that was bound last.
     */
    private val clickListener = View.OnClickListener {
        dispatchClick(listener, it)
    }

    /**
     * Maps HTML text to its computed gravity for the holder's whole lifetime; nothing here ever
     * removes an entry.
     */
    private val gravityCache = mutableMapOf<String, Int>()
    private var topMargin: Int = 0

    open fun onSelectionItemBound(selectionItem: SelectionCardItem) {}

    abstract val clickTarget: View?

    abstract val topPadding: Int
    abstract val bottomPadding: Int
    abstract val leftPadding: Int
    abstract val rightPadding: Int

    abstract fun bindContent(config: WebviewConfigItem)

    fun bindCard(config: WebviewConfigItem, selectionCardItem: SelectionCardItem?) {
        // The item is stored in the target's tag because dispatchClick reads it from there and
        // ignores any click whose tag is not a WebviewConfigItem; a null clickTarget gets no
        // listener at all.
        clickTarget?.let { target ->
            target.tag = config
            target.setOnClickListener(clickListener)
            val isWhatsAppReferral = config.type == "cta_referral_whatsapp" ||
                    config.type == "cta_referral_share_code"
            // The two referral types are enabled regardless of payment validity; every other item
            // must pass ConfigItemUtils.isValidPaymentItem.
            target.isEnabled = isWhatsAppReferral || ConfigItemUtils.isValidPaymentItem(config)
        }
        bindContent(config)
        selectionCardItem?.let(::onSelectionItemBound)

        // The cast throws unless the row carries MarginLayoutParams. The params are reassigned
        // only when the margin differs, because setting layoutParams requests a new layout.
        val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
        if (layoutParams.topMargin != topMargin) {
            layoutParams.topMargin = topMargin
            itemView.layoutParams = layoutParams
        }
    }

    /**
     * With allowTop = false the top side always uses topPadding, even when config.paddingTop is
     * set. On an allowed side, a null config value also falls back to the subclass default.
     */
    fun checkAndSetPadding(
        config: WebviewConfigItem,
        view: View,
        allowLeft: Boolean = true,
        allowTop: Boolean = true,
        allowRight: Boolean = true,
        allowBottom: Boolean = true
    ) {
        view.setPadding(
            paddingLeftOrDefault(config, allowLeft),
            paddingTopOrDefault(config, allowTop),
            paddingRightOrDefault(config, allowRight),
            paddingBottomOrDefault(config, allowBottom)
        )
    }

    fun applyBackgroundTint(colorString: String?, view: View) {
        val tintColor = colorString?.takeIf { it.isNotBlank() }?.let { ColorUtils.getParsedColor(it, 0) }
        view.backgroundTintList = ColorStateList.valueOf(tintColor ?: Color.TRANSPARENT)
    }

    /**
     * Only a null or blank string falls back to defaultColor; whatever getParsedColor returns for
     * any other string is applied unchanged.
     */
    fun applyTextColor(colorString: String?, view: TextView, @ColorInt defaultColor: Int) {
        val textColor = colorString?.takeIf { it.isNotBlank() }?.let { ColorUtils.getParsedColor(it, 0) }
        view.setTextColor(textColor ?: defaultColor)
    }

    fun applyIconTint(colorString: String?, icon: ImageView) {
        val tintColor = colorString?.takeIf { it.isNotBlank() }?.let { ColorUtils.getParsedColor(it, 0) }
        // A color that fails to parse comes back as 0 and clears the tint.
        if (tintColor != null && tintColor != 0) {
            icon.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        } else {
            icon.clearColorFilter()
        }
    }

    fun getTextGravity(text: String): Int {
        return gravityCache.getOrPut(text) {
            TextGravityUtils.getInstance().getTextGravityByHtmlString(text)
        }
    }

    private fun paddingTopOrDefault(config: WebviewConfigItem, allowPadding: Boolean): Int {
        return if (allowPadding) {
            config.paddingTop?.let { DisplayUtils.dpToPx(it) } ?: topPadding
        } else {
            topPadding
        }
    }

    private fun paddingBottomOrDefault(config: WebviewConfigItem, allowPadding: Boolean): Int {
        return if (allowPadding) {
            config.paddingBottom?.let { DisplayUtils.dpToPx(it) } ?: bottomPadding
        } else {
            bottomPadding
        }
    }

    private fun paddingLeftOrDefault(config: WebviewConfigItem, allowPadding: Boolean): Int {
        return if (allowPadding) {
            config.paddingLeft?.let { DisplayUtils.dpToPx(it) } ?: leftPadding
        } else {
            leftPadding
        }
    }

    private fun paddingRightOrDefault(config: WebviewConfigItem, allowPadding: Boolean): Int {
        return if (allowPadding) {
            config.paddingRight?.let { DisplayUtils.dpToPx(it) } ?: rightPadding
        } else {
            rightPadding
        }
    }

    private fun dispatchClick(listener: SnapConfigListener?, view: View) {
        val config = view.tag as? WebviewConfigItem ?: return
        listener?.onConfigChanged(config)
    }
}
