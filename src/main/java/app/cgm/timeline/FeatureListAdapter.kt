/*
 * Supplies a ListView-style list of strings rendered as HTML, one text row per entry. Recycled
 * rows are rebound instead of inflated again. Every row's click calls the same callback, and no
 * position or value is passed to it.
 */
package app.cgm.timeline

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.ui.binding6.SingleTextBinding
import com.obvivio.base.utils.HtmlUtils

    class FeatureListAdapter(
        private val context: Context,
        private val list: List<String>,
        private val onItemClick: () -> Unit
    ) : BaseAdapter() {

        private val inflater = LayoutInflater.from(context)

        private fun onItemClicked(it: View) {
            onItemClick.invoke()
        }

        override fun getCount(): Int = list.size
        override fun getItem(position: Int): String = list[position]
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val binding: SingleTextBinding
            val view: View
            if (convertView == null) {
                binding = SingleTextBinding.inflate(inflater, parent, false)
                view = binding.root
            } else {
                // A recycled row is rebound to its existing views. The click listener is set again
                // on every call, so reused rows keep the same behaviour.
                binding = SingleTextBinding.bind(convertView)
                view = convertView
            }

            val text = list[position]
            binding.text.text = HtmlUtils.fromHtml(text)
            binding.text.setOnClickListener(this::onItemClicked)

            return view
        }
}
