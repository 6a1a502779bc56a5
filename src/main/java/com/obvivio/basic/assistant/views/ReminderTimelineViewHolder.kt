/*
 * Shows an assistant message with a horizontal row of timeline cards. bindMessage applies the
 * shared message binding, parses the native-view parameters as JSON into timeline data, clears the
 * row and adds one card per item. The item's type decides between the reminder layout and the
 * stats layout. Each card hides its time block or call-to-action text when those are empty, loads
 * its image, and on tap passes the item's ctaUrl to UrlUtils with "assistant" as the last
 * argument. The row is hidden when parsing fails or no items arrive.
 */
package com.obvivio.basic.assistant.views

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.binding3.CardItemBinding14
import app.binding3.HorizontalScrollBinding4
import app.binding3.StatsCardBinding2

import chat.ChatView

import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.model.TimelineData
import com.obvivio.basic.utils.UrlUtils

import json.GsonProvider

class ReminderTimelineViewHolder(
    parent: ViewGroup,
    private val layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    private val listener: ChatView
) : BaseMessageViewHolder<HorizontalScrollBinding4>(
    HorizontalScrollBinding4.inflate(layoutInflater, parent, false),
    linkMovement
) {

    override fun setRootVisible(show: Boolean) {
        if (show) {
            binding.viewAssistantMsg.header.root.visibility = View.VISIBLE
        } else {
            binding.viewAssistantMsg.header.root.visibility = View.GONE
        }
    }

    override fun bindMessage(message: MessageUIModel, prevMessage: MessageUIModel?, isLastMessage: Boolean) {
        val assistantMsg = binding.viewAssistantMsg
        bindCommonMessage(assistantMsg, message)

        val data: TimelineData
        val parameters = message.messageExtras?.extras?.nativeView?.parameters
        // A parse failure is not reported; only the scroll row is hidden.
        data = try {
            GsonProvider.getGson().fromJson(parameters, TimelineData::class.java)
        } catch (ignored: Exception) {
            binding.scrollView.visibility = View.GONE
            return
        }

        // Cards from an earlier bind of this holder must be removed first, or they would pile up
        // next to the new ones.
        binding.llTimelineHorizontalContainer.removeAllViews()
        val timelineItems: List<TimelineData.Item>? = data.timelineConfig
        timelineItems?.forEach { timelineItem ->
            if (timelineItem.type?.contains("reminder", false) == true) {
                addReminderItem(timelineItem, binding.llTimelineHorizontalContainer)
            } else {
                addTimelineItem(timelineItem, binding.llTimelineHorizontalContainer)
            }
        }

        // Checked after the loop, so an empty list still leaves the container cleared but hidden.
        if (timelineItems.isNullOrEmpty()) {
            binding.scrollView.visibility = View.GONE
        } else {
            binding.scrollView.visibility = View.VISIBLE
        }
    }

    private fun addTimelineItem(timelineItem: TimelineData.Item, container: ViewGroup) {
        // Inflated without attaching, so its layout params come from the container; it is added
        // only after all fields are set.
        val statsBinding = StatsCardBinding2.inflate(layoutInflater, container, false)

        if (!timelineItem.time.isNullOrEmpty()) {
            statsBinding.contentLayout.visibility = View.VISIBLE
            statsBinding.subtitleText.text = timelineItem.time
        } else {
            statsBinding.contentLayout.visibility = View.GONE
        }

        statsBinding.secondaryValue.text = timelineItem.text
        statsBinding.primaryValue.text = timelineItem.subtext

        if (!timelineItem.ctaText.isNullOrEmpty()) {
            statsBinding.titleText.visibility = View.VISIBLE
            statsBinding.titleText.text = timelineItem.ctaText
        } else {
            statsBinding.titleText.visibility = View.GONE
        }

        statsBinding.root.setOnClickListener { onTimelineItemClicked(timelineItem, it) }
        ImageLoader2.loadImage(context, timelineItem.imageUrl, statsBinding.icon)
        container.addView(statsBinding.root)
    }

    private fun addReminderItem(timelineItem: TimelineData.Item, container: ViewGroup) {
        val localBinding = CardItemBinding14.inflate(layoutInflater, container, false)
        if (!timelineItem.time.isNullOrEmpty()) {
            localBinding.container.visibility = View.VISIBLE
            localBinding.caption.text = timelineItem.time
        } else {
            localBinding.container.visibility = View.GONE
        }

        localBinding.label.text = timelineItem.text

        if (!timelineItem.ctaText.isNullOrEmpty()) {
            localBinding.subtitle.visibility = View.VISIBLE
            localBinding.subtitle.text = timelineItem.ctaText
        } else {
            localBinding.subtitle.visibility = View.GONE
        }

        localBinding.root.setOnClickListener { onReminderItemClicked(timelineItem, it) }
        ImageLoader2.loadImage(context, timelineItem.reminderIconUrl, localBinding.image)

        try {
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, such
            // as "#12". In that case the bad value is logged and the card keeps the background
            // from its layout.
            localBinding.card.setCardBackgroundColor(Color.parseColor(timelineItem.bgColor))
        } catch (e: RuntimeException) {
            CrashReporter.logException(
                IllegalArgumentException("Wrong color " + timelineItem.bgColor + " passed for Assistant timeline")
            )
        }

        container.addView(localBinding.root)
    }

    /**
     * The clicked view is not used; the item's ctaUrl alone decides where to go.
     */
    private fun onTimelineItemClicked(localTimelineItem: TimelineData.Item, v: View) {
        UrlUtils.openStackedActivitiesOrWebView(
            context,
            localTimelineItem.ctaUrl,
            "assistant"
        )
    }

    /**
     * Does the same as onTimelineItemClicked, as a separate handler bound only to reminder cards.
     */
    private fun onReminderItemClicked(localTimelineItem: TimelineData.Item, v: View) {
        UrlUtils.openStackedActivitiesOrWebView(
            context,
            localTimelineItem.ctaUrl,
            "assistant"
        )
    }
}
