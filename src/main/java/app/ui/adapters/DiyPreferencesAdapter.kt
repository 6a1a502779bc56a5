/*
 * Shows one card in a RecyclerView when a CtaCardConfig is present, and no rows when it is null.
 * Text and CTA colours are resolved once at construction and applied to each holder as it is
 * created. Binding fills the HTML text and loads two images, and a tap opens the config's CTA URL.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.diy.model.CtaCardConfig
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.UIUtils
import com.obvivio.basic.utils.UrlUtils

class DiyPreferencesAdapter(
    private val context: Context,
    private var cardConfig: CtaCardConfig?
) : RecyclerView.Adapter<DiyPreferencesAdapter.DiyViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Resolved once here, with the theme's primary text colour passed as the fallback for a
     * missing config or textColor.
     */
    private val primaryTextColor = ViewUtils.getParsedColor(
        cardConfig?.textColor,
        ContextCompat.getColor(context, R.color.text_color_primary)
    )
    private val accentColor = ViewUtils.getParsedColor(
        cardConfig?.ctaColor,
        ContextCompat.getColor(context, R.color.color_accent)
    )

    override fun getItemCount(): Int {
        // At most one row: one card when a config exists, otherwise an empty list.
        return if (cardConfig != null) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiyViewHolder {
        val view = inflater.inflate(R.layout.layout_diy_preferences_card, parent, false)
        return DiyViewHolder(view).apply {
            titleView.setTextColor(primaryTextColor)
            descriptionView.setTextColor(primaryTextColor)
            ctaView.setTextColor(accentColor)
            // Set once per holder; the click reads cardConfig at tap time, so no per-position
            // state is needed.
            itemView.setOnClickListener { openDiyPreferences(it) }
        }
    }

    override fun onBindViewHolder(holder: DiyViewHolder, position: Int) {
        // Guard for a null config; getItemCount returns 0 in that case, so binding should not
        // normally reach here.
        val config = cardConfig ?: return

        holder.titleView.text = HtmlUtils.fromHtml(config.title)
        holder.descriptionView.text = HtmlUtils.fromHtml(config.description)
        // Hides the description when it is null or empty, so the card collapses instead of keeping
        // a blank gap.
        holder.descriptionView.visibility =
            if (config.description.isNullOrEmpty()) View.GONE else View.VISIBLE

        holder.ctaView.text = HtmlUtils.fromHtml(config.ctaText)
        // Tints the CTA's drawable with the same accent colour as its text.
        UIUtils.setColorToTextViewDrawable(holder.ctaView, accentColor)

        ImageLoader.loadImage(context, config.cardBgUrl, holder.backgroundImageView)
        ImageLoader.loadImage(context, config.cardImageUrl, holder.iconView)
    }

    private fun openDiyPreferences(view: View) {
        // Passes the CTA URL, which may be null, to the shared opener with a fixed source label.
        UrlUtils.openStackedActivitiesOrWebView(
            context,
            cardConfig?.ctaUrl,
            "diy_preferences_screen"
        )
    }

    inner class DiyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val backgroundImageView: ImageView = itemView.findViewById(R.id.iv_diy_background)
        val titleView: TextView = itemView.findViewById(R.id.tv_diy_title)
        val descriptionView: TextView = itemView.findViewById(R.id.tv_diy_description)
        val ctaView: TextView = itemView.findViewById(R.id.tv_diy_cta)
        val iconView: ImageView = itemView.findViewById(R.id.iv_diy_icon)
    }
}
