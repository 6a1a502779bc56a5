/*
 * Shows one HorizontalItem in a RecyclerView row as a fixed-size image with an HTML title, and
 * passes a tap on its action view to the SnapConfigListener. The image size is set once at
 * construction. bind fills the title, its gravity, the image and the enabled state, then stores
 * the item as the action view's tag for the click handler to read back.
 */
package app.ui.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.binding2.RelativeImageBinding
import com.obvivio.base.utils.ButtonDrawableFactory
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import app.snap.events.SnapConfigListener
import app.config3.ConfigItemUtils
import app.config3.HorizontalItem
import com.obvivio.basic.R

internal class HorizontalItemViewHolder(
    layoutInflater: LayoutInflater, parent: ViewGroup,
    width: Int,
    height: Int,
    listener: SnapConfigListener
) : RecyclerView.ViewHolder(
    layoutInflater.inflate(R.layout.horizontal_item, parent, false)
) {

    private val binding = RelativeImageBinding.bind(itemView)

    private val actionView: View = binding.vHorizontalItemAction
    private val imageView: ImageView = binding.ivHorizontal
    private val titleView: TextView = binding.tvHorizontal
    /**
     * Gravity for each title string, held per holder so the HTML is parsed for gravity once per
     * distinct text; nothing here removes entries.
     */
    private val tagGravityCache = mutableMapOf<String, Int>()

    private val clickListener = View.OnClickListener { view ->
        onItemClicked(listener, view)
    }

    init {
        actionView.setOnClickListener(clickListener)

        imageView.updateLayoutParams {
            this.width = width
            this.height = height
        }
    }

    fun bind(config: HorizontalItem) {
        val text = config.text
        titleView.text = HtmlUtils.fromHtml(text)
        text?.let {
            val gravity = tagGravityCache.getOrElse(it) {
                val gravityConfig =
                    ButtonDrawableFactory.getInstance().getTextGravityByHtmlString(it)
                tagGravityCache[it] = gravityConfig
                gravityConfig
            }
            titleView.gravity = gravity
        }

        titleView.isVisible = text.isNullOrBlank().not()
        ImageLoader2.loadImage(imageView.context, config.imgUrl, imageView, R.drawable.placeholder)
        // A disabled view does not deliver clicks, so an item failing isValidPaymentOption cannot
        // be chosen from this row.
        actionView.isEnabled = ConfigItemUtils.isValidPaymentOption(config)

        actionView.tag = config
    }

    companion object {
        /**
         * Static, so the click listener keeps no reference to the holder. The item comes from the
         * view's tag, so a tap before the first bind, or with a tag of another type, is ignored.
         */
        private fun onItemClicked(listener: SnapConfigListener, view: View) {
            val config = (view.tag as? HorizontalItem) ?: return
            listener.onDefaultConfigChanged(config)
        }
    }
}
