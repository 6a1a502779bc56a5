/*
 * Shows at most one suggestion row built from the adapter's own fields: update stores the title,
 * icon, fallback icon, subtitle and deeplink and redraws, and bind reads them back. Clicks go to
 * the constructor's listener, which can read the deeplink from the row's tag.
 */
package telvavik

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
@StabilityInferred(parameters = 0)
internal class SuggestionAdapter(
    private val onItemClickListener: View.OnClickListener
): RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>() {
    private var title: String? = null
    private var icon: String? = null
    @DrawableRes private var fallbackIconRes: Int = 0
    private var subtitle: String? = null
    private var deeplink: String? = null

    /**
     * A null title hides the row whatever the other fields hold; for example, update(null, url, 0,
     * "x") gives zero items.
     */
    override fun getItemCount() = if (title!=null) 1 else 0

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        return SuggestionViewHolder(
            app.binding3.AvatarItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun update(title: String?, icon: String?, @DrawableRes fallbackResIcon: Int, subtitle: String?, deeplink: String? = null ) {
        this.title = title
        this.icon = icon
        this.fallbackIconRes = fallbackResIcon
        this.subtitle = subtitle
        this.deeplink = deeplink
        notifyDataSetChanged()
    }

    internal inner class SuggestionViewHolder(private val binding: app.binding3.AvatarItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is attached once, when the holder is created; bind only changes the tag
            // it will see.
            this.binding.root.setOnClickListener(onItemClickListener)
        }

        fun bind() {
            binding.subtitle.text = this@SuggestionAdapter.title

            // The icon view is shown if either a URL or a fallback drawable exists; with icon null
            // and fallback 0 it is hidden and no load is started.
            if (this@SuggestionAdapter.icon != null || this@SuggestionAdapter.fallbackIconRes != 0) {
                binding.ivIcon?.visibility = View.VISIBLE
                ImageLoader2.loadImage(binding.ivIcon.context, this@SuggestionAdapter.icon, binding.ivIcon, this@SuggestionAdapter.fallbackIconRes)
            }else{
                binding.ivIcon?.visibility = View.GONE
            }
            // This is set on every bind, so a null deeplink also clears an older one from a reused
            // row.
            binding.root.tag = deeplink

            if (subtitle != null) {
                binding.title.text = this@SuggestionAdapter.subtitle
                binding.title?.visibility = View.VISIBLE
            } else {
                binding.title?.visibility = View.GONE
            }
        }
    }
}
