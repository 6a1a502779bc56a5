/*
 * Shows social proof items as icon rows in an adapter-backed view. setData replaces the list and
 * requests a redraw. getView fills a new or recycled row for each position, then stores the item
 * in the row's tag. One shared click listener reads that tag back. For an item with a deeplink,
 * the listener tries to open it in-app, hands it to the tracker callback if that fails, and then
 * sends an analytics event with the freemium lock status; when disableClick is set, rows ignore
 * clicks.
 */
package app.dashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.view.isVisible
import app.binding3.IconRowBinding2
import com.obvivio.basic.R
import com.obvivio.base.debugUiThread
import com.obvivio.base.utils.BooleanStateProvider
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.utils.UrlUtils
import dashboard.model.SocialProofItem
import food.intro.FoodCardIntroCallback
import insights.util.BlurFilters

class DashboardFlipperAdapter(
    private val context: Context,
    private val trackerListener: FoodCardIntroCallback?,
    freemium: BooleanStateProvider,
    disableClick: Boolean = false,
) : BaseAdapter() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Shared by every row. It depends on getView storing the row's item as the view tag, so a tag
     * that is not a SocialProofItem or has a null deeplink makes the click do nothing.
     */
    private val clickListener = View.OnClickListener { v: View ->
        if (!disableClick) {
            val model = v.tag as? SocialProofItem?
            val deeplink = model?.deeplink
            if (deeplink != null) {
                val isHandled = UrlUtils.openStackedActivities(v.context, deeplink, null)
                // The tracker callback gets the link only when in-app routing reports it was not
                // handled; the analytics event below is sent either way.
                if (!isHandled) {
                    trackerListener?.openUrl(deeplink)
                }
                CleverTapUtils2.sendEventWithMap(
                    "food_card",
                    EventMapBuilder.create(2)
                        .put(
                            "user_action",
                            "click_social_proof"
                        )
                        .put(
                            "freemium_state",
                            BlurFilters.getFreemiumLockStatus(freemium)
                        )
                        .build()
                )
            }
        }

    }

    private var items: List<SocialProofItem> = emptyList()

    override fun getItem(position: Int): SocialProofItem {
        return items[position]
    }

    fun setData(data: List<SocialProofItem>) {
        items = data
        debugUiThread("debug-notify", "DashboardFlipperAdapter#setData")
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is bound rather than inflated again, so every field set below must be
        // assigned for each position to avoid showing the previous item's data.
        val binding = if (convertView != null) {
            IconRowBinding2.bind(convertView)
        } else {
            IconRowBinding2.inflate(inflater, parent, false)
        }

        val item = items[position]

        ImageLoader2.loadImage(
            context,
            item.imageUrl,
            binding.startIcon,
            R.drawable.bannerPlaceholder
        )

        binding.label.text = HtmlUtils.fromHtml(item.text ?: "")

        val endIcon = binding.endIcon
        // A null, empty or whitespace-only deeplink hides the end icon; for example, a link of "
        // " counts as hidden.
        val isHidden = item.deeplink.isNullOrBlank()

        endIcon?.isVisible = !isHidden

        binding.root.tag = item
        binding.root.setOnClickListener(clickListener)

        return binding.root

    }

}
