/*
 * Lists icons in a RecyclerView, one row per Icon, each with a caption and an image loaded from
 * the icon's URL. Content is set in onBindViewHolder for every position, so recycled holders
 * always receive the current row's data.
 */
package app.res2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.AvatarTextBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.onboarding_growth_flow.Icon

class IconAdapter(context: Context, private val intentDataList: List<Icon>) :
    RecyclerView.Adapter<IconAdapter.IconViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val context: Context = context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        val binding = AvatarTextBinding.inflate(inflater, parent, false)
        return IconViewHolder(binding)
    }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        val icon = intentDataList[position]
        // The caption is parsed as HTML; a null result falls back to the raw finalText string.
        var finalText = HtmlUtils.fromHtml(icon.finalText)

        if (finalText == null) {
            finalText = icon.finalText
        }
        holder.binding.captionText.text = finalText
        // No placeholder options are passed here, unlike the expert avatar.
        ImageLoader2.loadImage(context, icon.icon, holder.binding.avatarImage)
    }

    override fun getItemCount(): Int {
        return intentDataList.size
    }

    class IconViewHolder(val binding: AvatarTextBinding) :
        RecyclerView.ViewHolder(binding.root)
}
