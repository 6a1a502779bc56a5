/*
 * Builds the list header holder that shows a tappable banner above a filter RecyclerView. The
 * factory inflates the header binding. The constructor gives the banner's title, title icon and
 * description one colour and sets a click that opens a form through the app's deep-link handler.
 * The filter list is exposed for the adapter to fill.
 */
package app.ui.recycler2

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.HeaderListBinding
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils

class FilterBannerViewHolder private constructor(
    binding: HeaderListBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val killBannerBinding = binding.llKillBanner
    val filterRecyclerView = binding.rvFilter

    /**
     * Any Throwable during setup is reported and swallowed, so the holder is still created, though
     * the banner may be left unstyled or without its click listener.
     */
    init {
        try {
            val context = binding.root.context
            killBannerBinding.tvDescription.text =
                HtmlUtils.fromHtml(context.getString(R.string.bhw_description))
            val buttonActiveColor = ContextCompat.getColor(context, R.color.bannerTextColor)
            killBannerBinding.title.setTextColor(buttonActiveColor)
            // Tints the title's compound drawables with the same colour as its text so the icon
            // and label match.
            TextViewCompat.setCompoundDrawableTintList(
                killBannerBinding.title,
                ColorStateList.valueOf(buttonActiveColor)
            )
            killBannerBinding.tvDescription.setTextColor(buttonActiveColor)
            killBannerBinding.root.setOnClickListener { openFormLink(it) }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): FilterBannerViewHolder {
            // attachToParent is false because RecyclerView attaches the holder's view itself.
            val binding = HeaderListBinding.inflate(inflater, parent, false)
            return FilterBannerViewHolder(binding)
        }

        /**
         * Uses the clicked view's context to open the fixed form address, passing null as the last
         * argument.
         */
        private fun openFormLink(anchorView: View) {
            BaseApplication.AppComponentHolder.getInstance()
                .openDeepLink(
                    anchorView.context,
                    "https://forms.example/recipe-feedback",
                    null
                )
        }
    }
}
