/*
 * Shows one dashboard card built from a OneConnectCardInfo plus an optional GardeLinDashboardHook,
 * both handed in through setData and kept in adapter fields. setData decides through showItem or
 * hideItem whether the card appears, and onBindViewHolder passes the stored card info to the
 * holder. The holder's bind then fills the header, avatars, title, subtitle, unread badge, prompt,
 * reminder and photo-tag sections. Card body, unread badge and prompt CTA share one click listener
 * that reads the card info back from the clicked view's tag, sends the first analytics action and
 * opens a deeplink through navigateToDeeplink. onCreateViewHolder must run before the reminder
 * section binds, because it creates the option adapter that section attaches.
 */
package com.obvivio.basic.dashboard.adapters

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
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import com.obvivio.base.utils.KeyboardUtils
import com.obvivio.basic.dashboard.model.OneConnectCardInfo
import com.obvivio.gardelin.data.model.GardeLinDashboardHook
import com.obvivio.gardelin.presentation.GardeLinActivity
import com.obvivio.gardelin.presentation.GardeLinAnalytics
import databinding.OneConnectCardBinding
import io.getstream.avatarview.coil.loadImage
import options.OneConnectOptionsAdapter
import ui.adapters.SingleItemAdapter

/**
 * The constructor context is used for inflation and for option-click navigation; the holder keeps
 * the context of its own root view for string, color and image work.
 */
class DashboardOneConnectCardAdapter(val context: Context) :
    SingleItemAdapter<DashboardOneConnectCardAdapter.OneConnectCardViewHolder>(
        true,
        false
    ) {

    private val inflater = LayoutInflater.from(context)
    /**
     * Null card info hides the item in setData, but the value is still stored and handed to the
     * holder, whose setters then use their default strings.
     */
    private var cardInfo: OneConnectCardInfo? = null
    /**
     * Read directly by bind rather than passed through onBindViewHolder, so it only changes on the
     * next setData and rebind.
     */
    private var photoTagHook: GardeLinDashboardHook? = null
    /**
     * Null until onCreateViewHolder runs, and replaced each time a holder is created;
     * bindReminderCard attaches whichever instance is current.
     */
    private var optionAdapter: OneConnectOptionsAdapter? = null

    /**
     * Only the card info decides visibility: setData(null, hook) hides the item even when
     * hook.shouldShow is true.
     */
    fun setData(oneConnectCard: OneConnectCardInfo?, photoTagData: GardeLinDashboardHook?) {
        cardInfo = oneConnectCard
        photoTagHook = photoTagData
        if (oneConnectCard != null) {
            showItem()
        } else {
            hideItem()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): OneConnectCardViewHolder {
        // The option callback hands the chosen option's CTA string to the same navigation path as
        // the card, using the adapter's context.
        optionAdapter = OneConnectOptionsAdapter(context) { cta ->
            navigateToDeeplink(cta, context)
        }
        val binding = OneConnectCardBinding.inflate(inflater, parent, false)
        return OneConnectCardViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OneConnectCardViewHolder) {
        // Passes the stored value even when it is null, which is why every bind step takes a
        // nullable argument.
        holder.bind(cardInfo)
    }

    inner class OneConnectCardViewHolder(private val binding: OneConnectCardBinding) :
        SingleItemAdapter.ItemViewHolder(binding.root) {

        private val context: Context = binding.root.context
        /**
         * One listener instance is shared by three views; onCardClick tells them apart by view id,
         * so a new clickable view needs its own branch there.
         */
        private val clickListener: View.OnClickListener = View.OnClickListener { view ->
            onCardClick(this, this@DashboardOneConnectCardAdapter, view)
        }

        fun bind(oneConnectData: OneConnectCardInfo?) {
            binding.root.visibility = View.VISIBLE
            binding.tvHeader.text = oneConnectData?.header ?: context.getString(R.string.header_default_text)
            // onCardClick reads the data from this tag, so setting it on every bind keeps clicks
            // tied to the latest data after recycling.
            binding.oneConnectDashboardCard.root.tag = oneConnectData
            binding.oneConnectDashboardCard.root.setOnClickListener(clickListener)
            bindImages(oneConnectData)
            bindTitle(oneConnectData?.title)
            bindSubtitle(oneConnectData?.subTitleText)
            bindUnreadCount(oneConnectData)
            bindPrompt(oneConnectData)
            bindReminderCard(oneConnectData)
            bindPhotoTagCard(photoTagHook)
        }

        private fun bindPhotoTagCard(photoTagData: GardeLinDashboardHook?) {
            // Both conditions must hold; shouldShow false or null, or a missing afterDismissing
            // block, hides the divider and the button.
            if (photoTagData?.shouldShow == true && photoTagData.afterDismissing != null) {
                binding.viewPhotoTagDivider.visibility = View.VISIBLE

                val imageUrl = photoTagData.afterDismissing?.imageUrl
                ImageUtils.loadImage(context, imageUrl, binding.ivPhotoTag)

                binding.llPhotoTagButton.visibility = View.VISIBLE
                binding.tvPhotoTagButton.text =
                    photoTagData.afterDismissing?.text ?: context.getString(R.string.photo_tag_button_default_text)

                binding.llPhotoTagButton.setOnClickListener { view ->
                    onPhotoTagClick(photoTagData, this, view)
                }

                // The view event is sent on every bind that shows the button, so each rebind sends
                // it again.
                GardeLinAnalytics.sendEvent("view", photoTagData.source)
            } else {
                binding.viewPhotoTagDivider.visibility = View.GONE
                binding.llPhotoTagButton.visibility = View.GONE
            }
        }

        /**
         * The parameter named it is this holder and supplies the context. A null or blank deeplink
         * is logged as an exception and falls back to opening GardeLinActivity with false;
         * otherwise the link goes to handleDeepLink.
         */
        private fun onPhotoTagClick(
            hook: GardeLinDashboardHook,
            it: com.obvivio.basic.dashboard.adapters.DashboardOneConnectCardAdapter.OneConnectCardViewHolder,
            view: View
        ) {
            GardeLinAnalytics.sendEvent("click", hook.source)
            val deeplinkToNavigate = hook.afterDismissing?.deeplink
            if (deeplinkToNavigate.isNullOrBlank()) {
                ErrorLogger.logException(Exception("deeplink null/empty loadPhotoTagButton"))
                GardeLinActivity.openGardeLinActivity(it.context, false)
            } else {
                BaseApplication.getInstance().handleDeepLink(it.context, deeplinkToNavigate, null)
            }
        }

        override fun getItemView(): View {
            return itemView
        }

        override fun isItemEnabled(): Boolean {
            return true
        }

        /**
         * Collects avatar URLs in the order health coach, client, specialist, lead, which differs
         * from the order they are read; null and blank entries are skipped. Example: health coach
         * "a", client "", lead "b" gives ["a", "b"] and the avatar view shows; if all four are
         * blank it is set to GONE.
         */
        private fun bindImages(oneConnectData: OneConnectCardInfo?) {
            val imageString: OneConnectCardInfo.Images? = oneConnectData?.images

            val imageUrlHealthCoach = imageString?.healthCoach
            val imageUrlLead = imageString?.lead
            val imageUrlClient = imageString?.client
            val imageUrlSpecialist = imageString?.specialist

            val imageList = mutableListOf<String>()

            if (!imageUrlHealthCoach.isNullOrBlank()) {
                imageList.add(imageUrlHealthCoach)
            }

            if (!imageUrlClient.isNullOrBlank()) {
                imageList.add(imageUrlClient)
            }

            if (!imageUrlSpecialist.isNullOrBlank()) {
                imageList.add(imageUrlSpecialist)
            }

            if (!imageUrlLead.isNullOrBlank()) {
                imageList.add(imageUrlLead)
            }

            val oneConnectCardBinding = binding.oneConnectDashboardCard
            if (imageList.isEmpty()) {
                oneConnectCardBinding.avCoachImage.visibility = View.GONE
            } else {
                oneConnectCardBinding.avCoachImage.visibility = View.VISIBLE
                oneConnectCardBinding.avCoachImage.loadImage(imageList)
            }
        }

        /**
         * Always makes the card body and viewOneConnectCard visible, even for null data. The color
         * string goes to getParsedColor with default_text_color as the second argument.
         */
        private fun bindTitle(title: OneConnectCardInfo.Title?) {
            val bodyBinding = binding.oneConnectDashboardCard
            binding.viewOneConnectCard.visibility = View.VISIBLE
            bodyBinding.root.visibility = View.VISIBLE

            bodyBinding.tvTitle.text = title?.text ?: context.getString(R.string.title_default_text)

            bodyBinding.tvTitle.setTextColor(
                KeyboardUtils.getParsedColor(
                    title?.color,
                    ContextCompat.getColor(context, R.color.default_text_color)
                )
            )
        }

        /**
         * With a non-empty image URL, name, image and text sit in separate views and the text is
         * held to one line; without one, name and text are merged into one formatted string in
         * tvSubtitle, allowed two lines. A null subtitle hides the whole row.
         */
        private fun bindSubtitle(subTitleText: OneConnectCardInfo.SubTitleText?) {
            val oneConnectCardBinding = binding.oneConnectDashboardCard
            if (subTitleText != null) {
                oneConnectCardBinding.llSubtitle.visibility = View.VISIBLE

                val avatar = subTitleText.imageUrl
                // isNullOrEmpty rather than isNullOrBlank, so a URL made only of spaces still
                // takes the image branch.
                if (!avatar.isNullOrEmpty()) {
                    oneConnectCardBinding.tvSubtitleName.visibility = View.VISIBLE
                    oneConnectCardBinding.ivSubtitleImage.visibility = View.VISIBLE
                    oneConnectCardBinding.tvSubtitle.visibility = View.VISIBLE

                    ImageUtils.loadImage(
                        context,
                        subTitleText.imageUrl,
                        oneConnectCardBinding.ivSubtitleImage
                    )
                    oneConnectCardBinding.tvSubtitleName.text = context.getString(
                        R.string.subtitle_name_format, subTitleText.name
                    )
                    oneConnectCardBinding.tvSubtitle.text =
                        subTitleText.text ?: context.getString(R.string.subtitle_default_text)

                    oneConnectCardBinding.tvSubtitle.maxLines = 1
                } else {
                    oneConnectCardBinding.tvSubtitleName.visibility = View.GONE
                    oneConnectCardBinding.ivSubtitleImage.visibility = View.GONE
                    oneConnectCardBinding.tvSubtitle.visibility = View.VISIBLE

                    oneConnectCardBinding.tvSubtitle.text = context.getString(
                        R.string.subtitle_name_text_format,
                        subTitleText.name, subTitleText.text
                    )

                    oneConnectCardBinding.tvSubtitle.maxLines = 2
                }
            } else {
                oneConnectCardBinding.llSubtitle.visibility = View.GONE
            }
        }

        private fun bindUnreadCount(oneConnectData: OneConnectCardInfo?) {
            val oneConnectCardBinding = binding.oneConnectDashboardCard
            // A null count, null unread info or null card data all count as zero. Example: count 0
            // shows the icon with the chat placeholder; count 3 hides the icon and shows the
            // badge.
            if ((oneConnectData?.unreadCountInfo?.count?.toInt() ?: 0) == 0) {
                oneConnectCardBinding.tvUnreadCount.visibility = View.GONE
                oneConnectCardBinding.ivUnreadIcon.visibility = View.VISIBLE

                ImageUtils.loadImage(
                    context,
                    oneConnectData?.unreadCountInfo?.iconUrl,
                    oneConnectCardBinding.ivUnreadIcon,
                    ContextCompat.getDrawable(context, R.drawable.chat_icon_placeholder)
                )
            } else {
                oneConnectCardBinding.ivUnreadIcon.visibility = View.GONE
                oneConnectCardBinding.tvUnreadCount.visibility = View.VISIBLE

                // The badge shows the original count value's string form, not the converted Int.
                oneConnectCardBinding.tvUnreadCount.text = oneConnectData?.unreadCountInfo?.count.toString()
                val unReadChatBackgroundColor: String? = oneConnectData?.unreadCountInfo?.backgroundColor
                // The badge tint and text color each pass the server color string to
                // getParsedColor with a resource color as the second argument.
                oneConnectCardBinding.tvUnreadCount.backgroundTintList =
                    ColorStateList.valueOf(
                        KeyboardUtils.getParsedColor(
                            unReadChatBackgroundColor,
                            ContextCompat.getColor(
                                oneConnectCardBinding.tvUnreadCount.context,
                                R.color.unread_count_background
                            )
                        )
                    )

                val unReadChatTextColor = oneConnectData?.unreadCountInfo?.textColor
                oneConnectCardBinding.tvUnreadCount.setTextColor(
                    KeyboardUtils.getParsedColor(
                        unReadChatTextColor,
                        ContextCompat.getColor(
                            oneConnectCardBinding.tvUnreadCount.context,
                            R.color.default_text_color
                        )
                    )
                )
                // The badge carries the same tag as the card body, so clicking either opens the
                // card's deeplink.
                oneConnectCardBinding.tvUnreadCount.tag = oneConnectData
                oneConnectCardBinding.tvUnreadCount.setOnClickListener(clickListener)
            }
        }

        /**
         * A non-null reminder shows its divider and card and fills image, title and subtitle,
         * falling back to resource strings when title or subtitle is null.
         */
        private fun bindReminderCard(oneConnectData: OneConnectCardInfo?) {
            val reminderBinding = binding.oneConnectReminderCard
            if (oneConnectData?.reminder != null) {
                binding.viewReminderDivider.visibility = View.VISIBLE
                binding.oneConnectReminderCard.root.visibility = View.VISIBLE

                ImageUtils.loadImage(
                    context,
                    oneConnectData.reminder.imageUrl,
                    reminderBinding.ivReminder,
                    ContextCompat.getDrawable(context, R.drawable.reminder_placeholder)
                )

                reminderBinding.tvReminderTitle.text =
                    oneConnectData.reminder.title ?: context.getString(R.string.reminder_default_title)
                reminderBinding.tvReminderSubtitle.text =
                    oneConnectData.reminder.subtitle ?: context.getString(R.string.reminder_default_subtitle)
                // The adapter is attached on each bind; the safe call on updateOptions skips the
                // update if no adapter exists yet.
                reminderBinding.rvReminderOptions.adapter = optionAdapter
                val optionList = oneConnectData.reminder.options
                optionAdapter?.updateOptions(optionList)

            } else {
                binding.viewReminderDivider.visibility = View.GONE
                binding.oneConnectReminderCard.root.visibility = View.GONE
            }
        }

        private fun bindPrompt(oneConnectData: OneConnectCardInfo?) {
            val oneConnectCardBinding = binding.oneConnectDashboardCard
            // Any non-null promptDetails shows the prompt row and divider, even when its text and
            // CTA text are both null and defaults are used.
            if (oneConnectData?.promptDetails != null) {
                oneConnectCardBinding.llPrompt.visibility = View.VISIBLE
                oneConnectCardBinding.viewPromptDivider.visibility = View.VISIBLE

                oneConnectCardBinding.tvPromptText.text =
                    oneConnectData.promptDetails.text ?: context.getString(R.string.prompt_default_text)
                oneConnectCardBinding.tvPromptCta.text =
                    oneConnectData.promptDetails.ctaText ?: context.getString(R.string.prompt_default_cta)
                // Tagged with the whole card info, since onCardClick reads promptDetails.cta
                // through this tag.
                oneConnectCardBinding.tvPromptCta.tag = oneConnectData
                oneConnectCardBinding.tvPromptCta.setOnClickListener(clickListener)

            } else {
                oneConnectCardBinding.llPrompt.visibility = View.GONE
                oneConnectCardBinding.viewPromptDivider.visibility = View.GONE
            }
        }

        /**
         * Analytics are sent before navigation in both branches. Card body and badge open the
         * card's deeplink; the prompt CTA opens promptDetails.cta. Clicks on any other view id do
         * nothing.
         */
        private fun onCardClick(
            holder: OneConnectCardViewHolder,
            adapter: DashboardOneConnectCardAdapter,
            view: View
        ) {
            when (view.id) {
                holder.binding.oneConnectDashboardCard.root.id,
                holder.binding.oneConnectDashboardCard.tvUnreadCount.id -> {
                    val oneConnectCardInfo = view.tag as OneConnectCardInfo?
                    adapter.sendAnalyticsEvent(oneConnectCardInfo?.analyticsInfo)
                    adapter.navigateToDeeplink(oneConnectCardInfo?.deeplink, holder.context)
                }

                holder.binding.oneConnectDashboardCard.tvPromptCta.id -> {
                    val oneConnectCardInfo = view.tag as OneConnectCardInfo?
                    adapter.sendAnalyticsEvent(oneConnectCardInfo?.analyticsInfo)
                    val promptCta = oneConnectCardInfo?.promptDetails?.cta
                    adapter.navigateToDeeplink(promptCta, holder.context)
                }
            }
        }

    }

    companion object

    /**
     * Only the first action is used. An empty action list makes getOrNull(0) return null, and the
     * call still goes out with event, screen and meta all null.
     */
    private fun sendAnalyticsEvent(analyticsInfo: OneConnectCardInfo.AnalyticsInfo?) {
        val actionList = analyticsInfo?.actions
        val firstAction =
            if (analyticsInfo != null && actionList != null) actionList.getOrNull(0) else null

        val event = firstAction?.event
        val screen = firstAction?.screen
        val meta = firstAction?.eventMap?.value
        AnalyticsUtils.sendEventWithExtra(event, screen, meta)
    }

    /**
     * A null or empty CTA shows an error toast and logs "Deeplink is null"; any other string goes
     * to handleDeepLink with null as its third argument.
     */
    private fun navigateToDeeplink(cta: String?, context: Context) {
        if (cta.isNullOrEmpty()) {
            val message = R.string.deeplink_error_message
            try {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                // The thread check comes after the toast is shown and only writes a debug log; it
                // does not stop the toast.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Logger.d(
                        "debug-toast",
                        "Toast on non UI Thread"
                    )
                }
            } catch (ex: Exception) {
                // Only exceptions from building or showing the toast land here; the message log
                // below runs whether or not one is thrown.
                ErrorLogger.reportException(ex, true)
            }
            ErrorLogger.logMessage(
                "one_connect_card_view",
                "Deeplink is null"
            )
        } else {
            BaseApplication.getInstance().handleDeepLink(context, cta, null)
        }
    }
}
