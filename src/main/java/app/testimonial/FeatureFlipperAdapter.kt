/*
 * Feeds SocialText entries to an AdapterView, such as the flipper in SocialProofAdapter, one view
 * per position. It reuses a view the container hands back instead of inflating a new one. Each
 * view shows the item's icon and HTML-parsed text, both tinted with themeColor. The list passed in
 * is read directly for count and content.
 */
package app.testimonial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.annotation.ColorInt
import app.coach.ui.SocialText2 as SocialText
import app.binding3.IconLabelBinding2 as IconLabelBinding
import app.ui.list.ImageIds
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader

/**
 * Adapter class to hold list of [SocialText] to show flipper
 */
class FeatureFlipperAdapter(
        private val context: Context,
        private val list: MutableList<SocialText>,
        @ColorInt private val themeColor: Int,
) : BaseAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Rebinding convertView avoids a new inflation on every call. This assumes convertView was
        // created by this adapter from the IconLabelBinding layout.
        val binding = if (convertView == null) {
            // there is no view, inflate and bind data
            IconLabelBinding.inflate(inflater, parent, false)
        } else {
            // view is there, populate data
            IconLabelBinding.bind(convertView)
        }
        val item = list[position]
        ImageLoader.loadImage(
                context,
                item.icon,
                binding.icon,
                ImageIds.bannerResId,
        )
        // The color filter tints the loaded icon so it matches the label, which gets the same
        // themeColor.
        binding.icon.setColorFilter(themeColor)
        binding.label.setTextColor(themeColor)
        binding.label.text = HtmlUtils.fromHtml(item.text)
        return binding.root
    }

    override fun getItem(position: Int): SocialText {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are simply positions, so an item's id changes whenever the list is reordered or
        // changed.
        return position.toLong()
    }

    override fun getCount(): Int {
        return list.size
    }
}
