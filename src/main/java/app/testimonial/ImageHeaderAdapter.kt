/*
 * Builds a single header row that shows an image, an HTML-parsed title and an optional highlight
 * line in the theme color. All content comes from constructor values and is applied once, when the
 * holder is created. onBindViewHolder does nothing, so the row keeps what it was created with, and
 * showing different values takes a new adapter.
 */
package app.testimonial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ActionRowBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R

class ImageHeaderAdapter(
    private val context: Context,
    private val imageUrl: String?,
    private val title: String?,
    private val highlightText: String?,
    @ColorInt private val themeColor: Int,
) : RecyclerView.Adapter<ImageHeaderAdapter.ImageHeaderViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    class ImageHeaderViewHolder(val binding: ActionRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHeaderViewHolder {
        val binding = ActionRowBinding.inflate(inflater, parent, false)
        val holder = ImageHeaderViewHolder(binding)
        // The image is loaded at creation rather than on bind because the single row's content
        // never changes.
        ImageLoader.loadImage(context, imageUrl, holder.binding.badgeIcon, R.drawable.placeholderImage)
        // The ?: "" keeps the text non-null if fromHtml returns null for the title.
        holder.binding.secondaryText.text = HtmlUtils.fromHtml(title) ?: ""
        val highLightCs = HtmlUtils.fromHtml(highlightText)
        // A null or empty highlight hides the primary line completely, so no blank space is left.
        // Otherwise the line is shown in themeColor. The safe calls allow for layouts in which
        // primaryText is absent.
        if (highLightCs.isNullOrEmpty()) {
            holder.binding.primaryText?.visibility = View.GONE
        } else {
            holder.binding.primaryText?.text = highLightCs
            holder.binding.primaryText?.setTextColor(themeColor)
            holder.binding.primaryText?.visibility = View.VISIBLE
        }

        return holder
    }

    override fun onBindViewHolder(holder: ImageHeaderViewHolder, position: Int) = Unit

    override fun getItemCount(): Int {
        return 1
    }
}
