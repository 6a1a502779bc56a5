/*
 * Renders one dashboard card from a OneConnectCardInfo plus an optional GardeLinDashboardHook.
 * setCardData stores both values and shows or hides the section. When the holder binds, bind reads
 * the stored card and passes it through helper binders, each of which shows or hides one region:
 * avatars, title, subtitle, unread badge, prompt footer, reminder list and photo-tag row. The
 * banner, the count badge and the prompt button share one click listener. It reads the card back
 * from the view tag, sends the first analytics action and opens a deep link, or shows an error
 * toast when the link is empty.
 */
package app.dashboard.adapter

import ui.pager.ToggleableAdapter as SectionAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as DebugLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.dashboard.model.OneConnectCardInfo
import com.obvivio.gardelin.data.model.GardeLinDashboardHook
import com.obvivio.gardelin.presentation.GardeLinActivity
import com.obvivio.gardelin.presentation.GardeLinTracker
import app.binding3.ItemRowBinding
import io.getstream.avatarview.coil.loadImage

/**
 * Adapter that shows the [OneConnectCardInfo] card on the dashboard
 */
class OneConnectCardAdapter(private val context: Context) :
        SectionAdapter<OneConnectCardAdapter.OneConnectViewHolder>(true, false) {
    companion object

    /**
     * Last card passed to setCardData, read on every bind; when it is null the binders fall back
     * to default text or hide their regions.
     */
    private var cardInfo: OneConnectCardInfo? = null
    private val inflater = LayoutInflater.from(context)
    /**
     * Photo-tag hook stored alongside the card; bindGardeLin shows its row only under the
     * conditions it checks.
     */
    private var photoTagHook: GardeLinDashboardHook? = null

    /**
     * Replaced each time createInnerViewHolder runs; bindReminderCard attaches whichever instance
     * is current to the reminder list.
     */
    private var optionsAdapter: OptionsAdapter? = null

    /**
     * Only the first action is sent; a null info, an empty action list or missing fields reach
     * CleverTapUtils2 as null arguments.
     */
    private fun sendAnalyticsEvent(analyticsInfo: OneConnectCardInfo.AnalyticsInfo?) {
        val action = analyticsInfo?.actions?.getOrNull(0)
        CleverTapUtils2.sendEventWithExtra(action?.eventName, action?.action, action?.eventMap?.userActions)
    }

    /**
     * A non-empty link is opened through the application; a null or empty one gets the error toast
     * plus a tagged log.
     */
    private fun handleDeeplink(cta: String?, context: Context) {
        if (!cta.isNullOrEmpty()) {
            BaseApplication.getInstance().openDeepLink(context, cta, null)
        } else {
            try {
                Toast.makeText(context,
                    StringResourceIds.errorMessage,
                    Toast.LENGTH_SHORT).show()
                // Checked after show(), so a toast raised off the main thread is only marked by a
                // debug log and is not stopped.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    DebugLogger.debug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                // Toast failures are recorded instead of propagating, so the tagged "Deeplink is
                // null" log below still runs.
                CrashReporter.recordException(e, true)
            }
            CrashReporter.logTagged("one_connect_card_view", "Deeplink is null")
        }
    }

    /**
     * Binds from the adapter's stored card, not from a parameter, so setCardData must have run for
     * real content to appear.
     */
    override fun onBindInnerViewHolder(holder: OneConnectViewHolder) {
        holder.bind(cardInfo)
    }

    override fun createInnerViewHolder(parent: ViewGroup): OneConnectViewHolder {
        // Option clicks go through handleDeeplink with the adapter's context, so an option with no
        // link gets the same error toast as the banner.
        optionsAdapter = OptionsAdapter(context) { deeplink -> handleDeeplink(deeplink, context) }
        val binding = ItemRowBinding.inflate(inflater, parent, false)
        return OneConnectViewHolder(binding)
    }

    /**
     * A non-null card calls show() and a null one calls hide(); the hook is stored either way but
     * is only read during bind.
     */
    fun setCardData(oneConnectCard: OneConnectCardInfo?, photoTagData: GardeLinDashboardHook?) {
        this.cardInfo = oneConnectCard
        this.photoTagHook = photoTagData
        oneConnectCard?.let { show() }
                ?: hide()
    }

    /**
     * Declared inner so it can read photoTagHook and optionsAdapter directly from the enclosing
     * adapter.
     */
    inner class OneConnectViewHolder(private val binding: ItemRowBinding) :
            SectionAdapter.InnerViewHolder(binding.root) {

        private val itemContext: Context = binding.root.context

        /**
         * One listener serves the banner, the count badge and the prompt button; onItemClick tells
         * them apart by view id.
         */
        private val clickListener = View.OnClickListener {
            onItemClick(this@OneConnectViewHolder,
                this@OneConnectCardAdapter,
                it)
        }

        override fun getContentView(): View = itemView

        override fun shouldWrap(): Boolean = true

        fun bind(oneConnectData: OneConnectCardInfo?) {
            binding.root?.visibility = View.VISIBLE

            // configure section title
            binding.subtitle.text = oneConnectData?.sectionTitle ?: itemContext.getString(R.string.defaultSectionTitle)

            // banner view
            val ivBannerView = binding.headerBinding.root
            // The card travels on the view tag, so a click reads the card that was bound to this
            // view rather than the adapter's current field.
            ivBannerView.tag = oneConnectData
            ivBannerView.setOnClickListener(clickListener)


            bindImages(oneConnectData)

            bindTitle(oneConnectData?.title)

            bindSubTitle(oneConnectData?.subTitleText)

            bindUnreadCount(oneConnectData)

            bindPromptButtons(oneConnectData)

            bindReminderCard(oneConnectData)

            bindGardeLin(photoTagHook)
        }

        private fun bindSubTitle(subTitleText: OneConnectCardInfo.SubTitleText?) {
            val bindingHeader = binding.headerBinding
            if (subTitleText != null) {
                bindingHeader.infoRow?.visibility = View.VISIBLE
            } else {
                bindingHeader.infoRow?.visibility = View.GONE
                return
            }

            // With no icon, name and message share one formatted two-line view; with an icon, the
            // name moves to its own view beside the badge, and the message, or a default, is
            // clamped to one line.
            if (subTitleText.iconUrl.isNullOrEmpty()) {
                bindingHeader.unitText?.visibility = View.GONE
                bindingHeader.badgeIcon?.visibility = View.GONE
                bindingHeader.statusText?.visibility = View.VISIBLE
                bindingHeader.statusText.text = itemContext.getString(R.string.subtitleNameMessageFormat, subTitleText.name, subTitleText.message)
                bindingHeader.statusText.maxLines = 2
            } else {
                bindingHeader.unitText?.visibility = View.VISIBLE
                bindingHeader.badgeIcon?.visibility = View.VISIBLE
                bindingHeader.statusText?.visibility = View.VISIBLE
                ImageLoader2.loadImage(itemContext, subTitleText.iconUrl, bindingHeader.badgeIcon)
                bindingHeader.unitText.text = itemContext.getString(R.string.subtitleNameFormat, subTitleText.name)
                val message = subTitleText.message ?: kotlin.run { itemContext.getString(R.string.defaultSubtitleMessage) }
                bindingHeader.statusText.text = message
                bindingHeader.statusText.maxLines = 1
            }
        }

        private fun bindTitle(title: OneConnectCardInfo.Title?) {
            val bindingHeader = binding.headerBinding
            binding.headerLayout?.visibility = View.VISIBLE
            bindingHeader.root?.visibility = View.VISIBLE
            val titleView = bindingHeader.valueText
            titleView.text = title?.text ?: itemContext.getString(R.string.defaultCardTitle)
            // The title colour string is parsed with the default text colour as fallback; a null
            // title gets both the default text and that colour.
            titleView.setTextColor(ViewUtils2.getParsedColor(title?.colour, ContextCompat.getColor(itemContext, R.color.defaultTextColor)))
        }

        private fun bindUnreadCount(oneConnectData: OneConnectCardInfo?) {
            // unread count view
            val bindingHeader = binding.headerBinding
            // A missing count is treated as 0. For example, count 3 shows the badge reading "3" in
            // the configured colours, while 0 or null hides the badge and loads the icon with a
            // placeholder drawable.
            val countVal = oneConnectData?.unreadCountInfo?.count ?: 0
            if (countVal != 0) {
                bindingHeader.icon?.visibility = View.GONE
                bindingHeader.titleText?.visibility = View.VISIBLE
                val countView = bindingHeader.titleText
                countView.text = countVal.toString()
                countView.backgroundTintList = ColorStateList.valueOf(ViewUtils2.getParsedColor(
                    oneConnectData?.unreadCountInfo?.bgColour,
                    ContextCompat.getColor(countView.context, R.color.unreadCountBackground)))
                countView.setTextColor(ViewUtils2.getParsedColor(oneConnectData?.unreadCountInfo?.textColour,
                    ContextCompat.getColor(countView.context, R.color.defaultTextColor)))
                // The count badge is given the tag and the shared listener, and onItemClick
                // handles it the same way as the banner.
                countView.tag = oneConnectData
                countView.setOnClickListener(clickListener)
            } else {
                bindingHeader.titleText?.visibility = View.GONE
                bindingHeader.icon?.visibility = View.VISIBLE
                ImageLoader2.loadImage(itemContext, oneConnectData?.unreadCountInfo?.iconUrl, bindingHeader.icon, ContextCompat.getDrawable(itemContext, R.drawable.unreadIconPlaceholder))
            }
        }

        private fun onItemClick(holder: OneConnectViewHolder, adapter: OneConnectCardAdapter, it: View) {
            // Both branches send the same analytics; only the deeplink differs, the card's own
            // link for the banner and count badge, and the prompt cta for the prompt button.
            if (it.id == holder.binding.headerBinding.root.id || it.id == holder.binding.headerBinding.titleText.id) {
                // Bind tags views with the possibly-null card, so the cast keeps the tag nullable.
                val data = it.tag as OneConnectCardInfo?
                adapter.sendAnalyticsEvent(data?.analyticsInfo)
                adapter.handleDeeplink(data?.deeplinkUrl, holder.itemContext)
            } else if (it.id == holder.binding.headerBinding.label.id) {
                val data = it.tag as OneConnectCardInfo?
                adapter.sendAnalyticsEvent(data?.analyticsInfo)
                adapter.handleDeeplink(data?.promptDetails?.cta, holder.itemContext)
            }
        }

        private fun bindImages(oneConnectData: OneConnectCardInfo?) {
            // profile-pic views
            val dietitianUrl = oneConnectData?.images?.dietitianUrl
            val iconUrl = oneConnectData?.images?.iconUrl
            val trainerUrl = oneConnectData?.images?.trainerUrl
            val yogaUrl = oneConnectData?.images?.yogaUrl

            // URLs go in the fixed order dietitian, trainer, yoga, icon, and blank ones are
            // skipped. With only trainer and icon set the avatar gets a two-item list; with none
            // it is hidden.
            val imageUrls = arrayListOf<String>()
            if (!dietitianUrl.isNullOrBlank()) imageUrls.add(dietitianUrl)
            if (!trainerUrl.isNullOrBlank()) imageUrls.add(trainerUrl)
            if (!yogaUrl.isNullOrBlank()) imageUrls.add(yogaUrl)
            if (!iconUrl.isNullOrBlank()) imageUrls.add(iconUrl)
            val avatarView = binding.headerBinding.avatar
            if (imageUrls.isNotEmpty()) {
                avatarView?.visibility = View.VISIBLE
                avatarView.loadImage(imageUrls)
            } else {
                avatarView?.visibility = View.GONE
            }
        }

        private fun bindGardeLin(photoTagData: GardeLinDashboardHook?) {
            // The row appears only when the hook exists, isDismissed is exactly true (null counts
            // as false) and afterDismissing is present; otherwise divider and content stay hidden.
            if (photoTagData == null || photoTagData.isDismissed != true || photoTagData.afterDismissing == null) {
                binding.divider?.visibility = View.GONE
                binding.contentLayout?.visibility = View.GONE
                return
            }
            binding.divider?.visibility = View.VISIBLE
            ImageLoader2.loadImage(itemContext, photoTagData.afterDismissing?.ctaIconUrl, binding.icon)
            binding.contentLayout?.visibility = View.VISIBLE
            binding.label.text = photoTagData.afterDismissing?.ctaText ?: itemContext.getString(R.string.defaultPhotoTagCta)

            // The listener captures this bind's hook, so a newer hook takes effect only after the
            // next bind.
            binding.contentLayout.setOnClickListener { onPhotoTagClick(photoTagData, this@OneConnectViewHolder, it) }
            // A view event is logged on every bind that shows the row, not once per card.
            GardeLinTracker.logConnectDashboardCardHook("view", photoTagData.typeForEvent)
        }

        private fun onPhotoTagClick(hook: GardeLinDashboardHook, holder: OneConnectViewHolder, it: View) {
            // The click is logged before either outcome. A null or blank link logs an exception
            // and launches GardeLinActivity directly instead.
            GardeLinTracker.logConnectDashboardCardHook("click", hook.typeForEvent)
            val deeplink = hook.afterDismissing?.deeplink ?: ""
            if (!deeplink.isBlank()) {
                BaseApplication.getInstance().openDeepLink(holder.itemContext, deeplink, null)
                return
            }
            CrashReporter.logException(Exception("deeplink null/empty loadPhotoTagButton"))
            GardeLinActivity.Launcher.launch(holder.itemContext, false)
        }

        private fun bindPromptButtons(oneConnectData: OneConnectCardInfo?) {
            val bindingHeader = binding.headerBinding
            // The footer and its divider show only when prompt details exist; the label then
            // carries the card in its tag for the shared click listener.
            if (oneConnectData != null && oneConnectData.promptDetails != null) {
                bindingHeader.footerDivider?.visibility = View.VISIBLE
                bindingHeader.footerContainer?.visibility = View.VISIBLE
            } else {
                bindingHeader.footerDivider?.visibility = View.GONE
                bindingHeader.footerContainer?.visibility = View.GONE
                return
            }
            bindingHeader.subLabel.text = oneConnectData.promptDetails.title ?: itemContext.getString(R.string.defaultPromptTitle)
            bindingHeader.label.text = oneConnectData.promptDetails.ctaTitle ?: itemContext.getString(R.string.defaultPromptCta)
            bindingHeader.label.tag = oneConnectData
            bindingHeader.label.setOnClickListener(clickListener)
        }

        private fun bindReminderCard(oneConnectData: OneConnectCardInfo?) {
            val reminder = binding.footerBinding
            // The body and reminder footer show only when reminder details exist; otherwise the
            // rest of this binder is skipped.
            if (oneConnectData != null && oneConnectData.reminderDetails != null) {
                binding.bodyLayout?.visibility = View.VISIBLE
                binding.footerBinding.root?.visibility = View.VISIBLE
            } else {
                binding.bodyLayout?.visibility = View.GONE
                binding.footerBinding.root?.visibility = View.GONE
                return
            }
            val info = oneConnectData.reminderDetails
            ImageLoader2.loadImage(itemContext,
                info.imageUrl,
                reminder.image,
                ContextCompat.getDrawable(itemContext,
                    R.drawable.reminderImagePlaceholder))
            reminder.textPrimary.text = info.title ?: itemContext.getString(R.string.defaultReminderTitle)
            reminder.textSecondary.text = info.subTitle ?: itemContext.getString(R.string.defaultReminderSubtitle)
            // The reminder list uses the adapter-level optionsAdapter, so its options are replaced
            // with this card's options on every bind.
            reminder.recyclerView.adapter = optionsAdapter
            optionsAdapter?.setOptions(info.options)
        }
    }
}
