/*
 * Single-row adapter that shows a titled row of two or three icons, each with its caption. All
 * binding happens once in onCreateViewHolder, and onBindViewHolder is empty, so the row reflects
 * the list given at construction. bindIconGrid picks the two- or three-slot layout, and bindIcon
 * fills each slot with text and an image.
 */
package app.onboarding.adapters2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ThreeItemBinding
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.onboarding_growth_flow.Icon

class IconsAdapter(private val context: Context, private val title: String?, private val iconsList: List<Icon>) : RecyclerView.Adapter<IconsAdapter.IconsViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconsViewHolder {
        val binding = ThreeItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Fewer than two icons hides the whole container and leaves the title unset.
        if (iconsList.isNullOrEmpty() || iconsList.size < 2) {
            binding.clObLoading.visibility = View.GONE
        } else {
            bindIconGrid(iconsList, binding.clObLoading, binding)
            // When HtmlUtils.fromHtml returns null, the default title string is used.
            binding.badgeText.text = HtmlUtils.fromHtml(title) ?: context.getString(R.string.defaultIconsTitle)
        }
        return IconsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: IconsViewHolder, position: Int) {
    }

    /**
     * Always exactly one row, whatever the list size.
     */
    override fun getItemCount() = 1

    /**
     * Only the first three icons are used, so a list of five shows icons 0 to 2. Any exception
     * while binding hides the container and is logged rather than thrown.
     */
    private fun bindIconGrid(icons: List<Icon>, containerView: View?, bindingView: ThreeItemBinding) {
        try {
            // Repeats the caller's size check, so the method also returns early when called
            // directly with fewer than two icons.
            if (icons.size < 2) {
                return
            }

            if (icons.size == 2) {
                bindIcon(
                    bindingView.tvProgress12,
                    bindingView.firstItem.ivObLoading,
                    icons[0]
                )
                bindIcon(
                    bindingView.tvProgress22,
                    bindingView.secondItem.ivObLoading,
                    icons[1]
                )
                // With exactly two icons, the third image slot and its caption are both hidden.
                bindingView.thirdItem.root.visibility = View.GONE
                bindingView.tvProgress32.visibility = View.GONE
            } else {
                bindIcon(
                    bindingView.tvProgress12,
                    bindingView.firstItem.ivObLoading,
                    icons[0]
                )
                bindIcon(
                    bindingView.tvProgress22,
                    bindingView.secondItem.ivObLoading,
                    icons[1]
                )
                bindIcon(
                    bindingView.tvProgress32,
                    bindingView.thirdItem.ivObLoading,
                    icons[2]
                )
            }
        } catch (e: Exception) {
            containerView?.visibility = View.GONE
            CrashReporter.logException(e)
        }
    }

    private fun bindIcon(textView: TextView, imageView: ImageView, icon: Icon) {
        // A null caption becomes empty text.
        textView.text = icon.finalText ?: ""

        // Loads the image with the adapter's context, not the view's.
        ImageLoader2.loadImage(context, icon.icon, imageView)
    }

    class IconsViewHolder(private val binding: ThreeItemBinding) : RecyclerView.ViewHolder(binding.root)
}
