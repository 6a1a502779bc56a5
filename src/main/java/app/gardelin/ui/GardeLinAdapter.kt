/*
 * Renders one dismissable dashboard card from a GardeLinDashboardHook and wires its taps.
 * setDashboardHook stores the hook, dropping one already marked dismissed, and shows or hides the
 * adapter's item. Each later bind reads that stored hook in bindData, which fills the image, texts
 * and colours, then attaches dismiss and card listeners that send tracker events. The firstBind
 * flag is shared across binds and limits the "view" event to one send.
 */
package app.gardelin.ui

import adapters.SelectableAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.gardelin.data.model.GardeLinDashboardHook
import com.obvivio.gardelin.presentation.GardeLinActivity
import com.obvivio.gardelin.presentation.GardeLinTracker
import databinding.PhotoTaggingCardBinding

internal class GardeLinAdapter(private val context: Context, private val onDismissClick: () -> Unit)
    : SelectableAdapter<GardeLinAdapter.GardeLinViewHolder>(true, false) {
    private var dashboardHook: GardeLinDashboardHook? = null
    private val layoutInflater = LayoutInflater.from(context)
    private val textColor = ContextCompat.getColor(context, R.color.highlight)
    /**
     * Stays true until a bind with a non-null hook runs, so a bind with a null hook never uses up
     * the single "view" event.
     */
    private var firstBind = true

    override fun createViewHolder(parent: ViewGroup): GardeLinViewHolder {
        val binding = PhotoTaggingCardBinding.inflate(layoutInflater, parent, false)
        return GardeLinViewHolder(binding)
    }

    fun setDashboardHook(hook: GardeLinDashboardHook?) {
        // A hook whose getIsDismissed() is true is treated exactly like null, so the item is
        // hidden rather than shown.
        dashboardHook = if (hook?.getIsDismissed() == true) null else hook
        if (dashboardHook != null) {
            showItem()
        } else {
            hideItem()
        }
    }

    override fun bindViewHolder(holder: GardeLinViewHolder) {
        bindData(holder.binding, dashboardHook)
    }

    /**
     * Does nothing when the hook is null, leaving the views as they were.
     */
    private fun bindData(binding: PhotoTaggingCardBinding, dashboardHook: GardeLinDashboardHook?) {
        dashboardHook?.let {
            // Any throw while loading images or setting texts is logged and swallowed, so the
            // dismiss and card listeners below are still attached.
            try {
                ImageLoader2.loadImage(context, it.getCtaIconUrl(), binding.imageView)
                binding.titleView.text = it.getTitleText() ?: context.getString(R.string.defaultTitle)
                binding.descView.text = HtmlUtils.fromHtml(it.getDescText()) ?: ""
                binding.ctaView.text = it.getCtaText() ?: context.getString(R.string.defaultCta)
                binding.ctaView.setTextColor(ViewUtils2.getParsedColor(it.getCtaColor(), textColor))
                // A non-empty GIF URL loads the GIF; a null or empty one falls back to the
                // alternate static image with the placeholder drawable.
                it.getBackgroundGifImageUrl()?.takeIf { url -> url.isNotEmpty() }?.let { url ->
                    ImageLoader2.loadGifImage(context, url, binding.gifView, 3)
                } ?: ImageLoader2.loadImage(context, it.getAlternateImageUrl(), binding.gifView, R.drawable.placeholder)
            } catch (t: Throwable) {
                CrashReporter.logException(t)
            }
            binding.dismissButton?.visibility = if (it.isDismissable() == true) View.VISIBLE else View.GONE
            // The listeners capture the hook given to this bind; the adapter does not clear
            // dashboardHook on dismiss itself.
            binding.dismissButton.setOnClickListener { _ ->
                GardeLinTracker.sendEvent("dismiss", it.getType())
                onDismissClick()
            }
            binding.cardContainer.setOnClickListener { _ ->
                val targetDeeplink = it.getTargetDeepLink()
                GardeLinTracker.sendEvent("click", it.getType())
                // Without a usable deep link the problem is logged and a tap opens
                // GardeLinActivity instead.
                if (!targetDeeplink.isNullOrEmpty()) {
                    BaseApplication.AppComponentHolder.getInstance().handleDeepLink(context, targetDeeplink, /* callback= */ null)
                } else {
                    CrashReporter.logException(Exception("target_deep_link is null/empty"))
                    GardeLinActivity.launch(context, false)
                }
            }
            if (firstBind) {
                GardeLinTracker.sendEvent("view", it.getType())
                firstBind = false
            }
        }
    }

    internal class GardeLinViewHolder(internal val binding: PhotoTaggingCardBinding) : SelectableAdapter.SelectableViewHolder(binding.root) {

        override val view: View
            get() = this.itemView

        override val isSelectable: Boolean
            get() = true
    }
}
