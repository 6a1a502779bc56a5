/*
 * Shows an assistant message that carries a video card. bindMessage first applies the shared
 * message binding, then parses the native-view parameters as JSON into video data. That data fills
 * the thumbnail and the two text lines, and the card's tag is set to a video ID. Tapping the card
 * reads that tag back in onClick and opens the player, or shows an error toast if the ID is empty.
 * The rating flag saved at bind time decides whether the long-press menu gets its two extra items.
 */
package com.obvivio.basic.assistant.views

import android.text.method.LinkMovementMethod
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.binding3.CardItemBinding4
import com.obvivio.basic.R

import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.activities.YouTubePlayerActivity
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.model.VideoData
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils

import json.GsonProvider

class AssistantVideoViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod
) : BaseMessageViewHolder<CardItemBinding4>(CardItemBinding4.inflate(layoutInflater, parent, false), linkMovement),
    View.OnClickListener {

    /**
     * Copied from the message's rating flag on every bind and read when the context menu is built.
     */
    private var contextMenuEnabled = true

    init {
        itemView.setOnCreateContextMenuListener(this)
    }

    override fun onClick(v: View?) {
        // Reads the ID stored as the card's tag in bindMessage; a null view or tag yields null and
        // leads to the toast.
        val videoId = v?.tag as String?
        if (ObvivioUtils.isEmpty(videoId)) {
            ToastUtils.showMessage(R.string.videoErrorMessage)
            return
        }
        YouTubePlayerActivity.start(context, videoId)
    }

    override fun setRootVisible(show: Boolean) {
        if (show) {
            binding.viewAssistantMsg.header.root.visibility = View.VISIBLE
        } else {
            binding.viewAssistantMsg.header.root.visibility = View.GONE
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // With ratings off, the menu holds only what the base class added.
        if (contextMenuEnabled) {
            menu?.add(0, R.id.menuItemPrimary, 0, R.string.menuTitlePrimary)
            menu?.add(0, R.id.menuItemSecondary, 0, R.string.menuTitleSecondary)
        }
    }

    override fun bindMessage(message: MessageUIModel, prevMessage: MessageUIModel?, isLastMessage: Boolean) {
        val assistantMsg = binding.viewAssistantMsg
        bindCommonMessage(assistantMsg, message)

        contextMenuEnabled = message.shouldShowRating

        val videoData: VideoData
        val parameters = message.messageExtras?.extras?.nativeView?.parameters
        try {
            videoData = GsonProvider.getGson().fromJson(parameters, VideoData::class.java)
        } catch (e: Exception) {
            // A parse failure is logged and hides the whole card, while the common message part
            // stays bound.
            CrashReporter.logException(e)
            binding.cardView.visibility = View.GONE
            return
        }

        // Shown again here because an earlier bind of this holder may have hidden the card.
        binding.cardView.visibility = View.VISIBLE

        // Load thumbnail
        val thumbnailUrl = ObvivioUtils.getYoutubeThumbnailUrlFromVideoUrl(videoData.videoUrl)
        ImageLoader2.loadImage(context, thumbnailUrl, binding.imageLeft, R.drawable.videoThumbnailPlaceholder)

        // Title
        if (ObvivioUtils.isEmpty(videoData.title).not()) {
            binding.subtitleText.text = videoData.title
            binding.subtitleText.visibility = View.VISIBLE
        } else {
            binding.subtitleText.visibility = View.GONE
        }

        // Subtitle
        if (ObvivioUtils.isEmpty(videoData.subtitle).not()) {
            binding.titleText.text = videoData.subtitle
            binding.titleText.visibility = View.VISIBLE
        } else {
            binding.titleText.visibility = View.GONE
        }

        // Set video ID
        binding.cardView.tag = ObvivioUtils.getYoutubeVideoIdFromUrl(videoData.videoUrl)
        // Rebinding overwrites the tag, so a later click uses the ID of the message bound last.
        binding.cardView.setOnClickListener(this)
    }
}
