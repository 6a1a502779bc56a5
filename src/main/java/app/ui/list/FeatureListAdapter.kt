/*
 * Supplies icon-and-text rows to an AdapterView through BaseAdapter. The row id is simply the
 * position. getView reuses convertView when one is given and rebinds it, then loads the icon with
 * a placeholder, parses the text as HTML and applies the tint.
 */
package app.ui.list

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.telvoria.IconTextPair
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import ui.plans.FeatureListItemBinding

class FeatureListAdapter(private val context: Context, private val features: List<IconTextPair>) :
    BaseAdapter() {

    private val inflater = LayoutInflater.from(context)

    override fun getCount(): Int = features.size

    override fun getItem(position: Int): IconTextPair = features[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val binding: FeatureListItemBinding
        // Inflating only when no view is given lets the list recycle rows. A reused view is bound
        // again to reach its children.
        if (convertView == null) {
            binding = FeatureListItemBinding.inflate(inflater, parent, false)
            view = binding.root
        } else {
            view = convertView
            binding = FeatureListItemBinding.bind(view)
        }
        val feature = features[position]

        ImageLoader2.loadImage(context, feature.icon, binding.image, R.drawable.placeholder)
        binding.title.text = HtmlUtils.fromHtml(feature.text)

        // let runs without a null check, so the filter is reapplied on every call and overwrites a
        // recycled row's old tint.
        feature.tintColor.let {
            binding.image.setColorFilter(it, PorterDuff.Mode.SRC_IN)
        }
        return view
    }

}
