/*
 * Shows disclaimers in a horizontally swiping list: setDisclaimers replaces the list and refreshes
 * every row, onCreateViewHolder picks one of two layouts by withBg, and each holder binds the icon
 * and message and keeps the disclaimer in the row's tag. A tap reads that tag back and opens a
 * non-blank deeplink through UrlUtils.
 */
package telvavik

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.cgm.customview.HorizontalSwipeRV
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.cgm.data.model.CgmDisclaimer

@StabilityInferred(parameters = 0)
class DisclaimerAdapter(
    private val fullWidth: Boolean = false,
    private val withBg: Boolean = true
) :
    HorizontalSwipeRV.HorizontalSwipeAdapter<DisclaimerAdapter.DisclaimerViewHolder>() {

    private var disclaimers: List<CgmDisclaimer> = listOf()

    /**
     * Returns fullWidth as is, so paging is enabled only when the adapter was built full-width.
     */
    override fun isPagerEnabled() = fullWidth

    override fun getItemCount() = disclaimers.size

    override fun onBindViewHolder(holder: DisclaimerViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(disclaimers[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisclaimerViewHolder {
        // Both layouts expose root, icon and label, so either one maps to the same holder type.
        return if (withBg) {
            app.binding3.IconTextBinding3.inflate(LayoutInflater.from(parent.context), parent, false)
                .let {
                    DisclaimerViewHolder(it.root, it.icon, it.label)
                }
        } else {
            app.binding3.IconLabelBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
                .let {
                    DisclaimerViewHolder(it.root, it.icon, it.label)
                }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDisclaimers(data: List<CgmDisclaimer>) {
        // Lists that are equal element by element return early, so an unchanged list does not
        // redraw every row.
        if (this.disclaimers == data) return
        this.disclaimers = data
        notifyDataSetChanged()
    }

    inner class DisclaimerViewHolder(
        private val root: View,
        private val ivIcon: ImageView,
        private val tvMsg: TextView
    ) : RecyclerView.ViewHolder(root) {
        private val context = root.context
        /**
         * One listener per holder is reused across binds; the disclaimer it acts on comes from the
         * tag set in bind, not from a captured value.
         */
        private val clickListener = View.OnClickListener { onDisclaimerClick(this, it) }

        private fun onDisclaimerClick(holder: DisclaimerViewHolder, view: View) {
            // A tag that is null or not a CgmDisclaimer, or a null or blank deeplink, ends the
            // chain and nothing opens.
            val disclaimer = view.tag as? CgmDisclaimer
            holder.apply {
                disclaimer
                    ?.deeplink
                    ?.takeIf { !it.isNullOrBlank() }
                    ?.let { UrlUtils.openStackedActivitiesOrWebView(context, it, null) }
            }
        }

        fun bind(disclaimer: CgmDisclaimer) {
            root.tag = disclaimer
            root.setOnClickListener(clickListener)
            com.obvivio.base.utils.BaseImageLoader.loadImage(
                context,
                disclaimer.iconUrl,
                ivIcon,
                com.obvivio.basic.R.drawable.ic_disclaimer_placeholder
            )
            tvMsg.text = disclaimer.message
        }
    }
}
