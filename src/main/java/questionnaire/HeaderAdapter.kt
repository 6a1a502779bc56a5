/*
 * Supplies an optional header row for the feedback list: an icon loaded from a URL beside
 * HTML-formatted header text, with a title-size sans-serif font set once for each created holder.
 */
package questionnaire

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.DualImageRowBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R

class HeaderAdapter(
        private val context: Context,
        private val header: String?,
        private val iconUrl: String?
) : RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    class HeaderViewHolder(binding: DualImageRowBinding) : RecyclerView.ViewHolder(binding.root) {
        val iconView = binding.ivIcon
        val titleView = binding.tvPaymentTitle
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val binding = DualImageRowBinding.inflate(inflater, parent, false)
        val holder = HeaderViewHolder(binding)
        // The dimension is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a
        // second time.
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.titleView.context.resources
                .getDimensionPixelSize(R.dimen.font_size_title_base).toFloat()
        )
        holder.titleView.typeface = Typeface.SANS_SERIF
        return holder
    }

    override fun getItemCount(): Int {
        // A null or blank header yields zero items, so no row is bound and no icon is loaded.
        return if (header.isNullOrBlank()) {
            0
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.titleView.text = HtmlUtils.fromHtml(header)
        ImageLoader2.loadImage(context, iconUrl, holder.iconView, R.drawable.infoicon)
    }
}
