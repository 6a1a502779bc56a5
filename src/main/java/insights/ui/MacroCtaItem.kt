/*
 * Groupie list item that binds a banner card: an image loaded by URL, an HTML title and body, and
 * an action button. The button's text colour, icon tint and background each come from server
 * colour strings through getParsedColor with resource fallbacks. A tap reports the deeplink, which
 * may be null, and then the button text.
 */
package insights.ui

import com.xwray.groupie.viewbinding.BindableItem
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import app.cards.InsightBannerCard
import com.google.android.material.button.MaterialButton
import com.obvivio.base.utils.ViewUtils2 as ColorUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import databinding.ItemActionCardBinding
import com.obvivio.basic.R

class MacroCtaItem(
    private val context: Context,
    private val param: InsightBannerCard,
    private val onCtaClicked: (String) -> Unit,
    private val onBtnPfcfClick: (String?) -> Unit
) : BindableItem<ItemActionCardBinding>() {
    override fun getLayout(): Int = R.layout.itemActionCard
    override fun initializeViewBinding(view: View): ItemActionCardBinding = ItemActionCardBinding.bind(view)

    override fun bind(viewBinding: ItemActionCardBinding, position: Int) {
        ImageLoader.loadImage(context, param.imageUrl, viewBinding.badgeImage)
        viewBinding.tvTitle.text = HtmlUtils.fromHtml(param.headerText)
        viewBinding.tvTitle.setTextColor(ColorUtils.getParsedColor(param.textColor, ContextCompat.getColor(viewBinding.tvTitle.context, R.color.defaultTextColor)))
        viewBinding.tvSubTitle.text = HtmlUtils.fromHtml(param.bodyText)

        // Inside apply, context resolves to the button's own context, not the item's field.
        viewBinding.actionButton.apply {
            text = HtmlUtils.fromHtml(param.ctaBtnText)
            // The text colour and the icon tint use the same ctaTextColor and the same fallback,
            // so they match.
            setTextColor(ColorUtils.getParsedColor(param.ctaTextColor, ContextCompat.getColor(context, R.color.defaultBackgroundColor)))
            setupCtaButton(
                this,
                R.drawable.ctaIcon,
                param.ctaTextColor
            )
            param.ctaBtnColor.also {
                setBackgroundColor(
                    ColorUtils.getParsedColor(it, ContextCompat.getColor(context, R.color.defaultTextColor))
                )
            }
            setOnClickListener(onClickListener)
        }
    }

    /**
     * The deeplink callback runs first; the label falls back to "Unlock" when ctaBtnText is null.
     */
    private val onClickListener = View.OnClickListener {
        onBtnPfcfClick.invoke(param.ctaBtnDeeplink)
        onCtaClicked(param.ctaBtnText ?: "Unlock")
    }

    private fun setupCtaButton(button: MaterialButton, drawable: Int, color: String?) {
        button.setIconResource(drawable)
        button.iconTint = ColorStateList.valueOf(ColorUtils.getParsedColor(color, ContextCompat.getColor(button.context, R.color.defaultBackgroundColor)))
    }

}
