package editprefadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ImageTextBinding15
import app.diy.model.EditPreferenceOption
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.HtmlUtils

/**
 * One group's options on the DIY edit-preferences screen (DiyEditPreferencesActivity): each row shows the option's
 * icon, title and current value (its sub-text); a tap hands the option to the screen. Written from its caller.
 */
class OptionAdapter(
    private val context: Context,
    private val data: List<EditPreferenceOption>,
    private val clickListener: (EditPreferenceOption) -> Unit
) : RecyclerView.Adapter<OptionAdapter.OptionHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder =
        OptionHolder(ImageTextBinding15.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val option = data[position]
        with(holder.binding) {
            title.text = HtmlUtils.fromHtml(option.title)
            subtitle.text = HtmlUtils.fromHtml(option.subText)
            subtitle.isVisible = !option.subText.isNullOrEmpty()
            ImageLoader2.loadImage(context, option.iconUrl, icon)
            root.setOnClickListener { clickListener(option) }
        }
    }

    class OptionHolder(val binding: ImageTextBinding15) : RecyclerView.ViewHolder(binding.root)
}
