/*
 * Renders an assistant message that carries an article card. The shared message text is bound
 * through the base class, then the card's fields are parsed from JSON in the message's native-view
 * parameters. Those fields decide which title, subtitle, button and media views are shown. Taps on
 * the title, subtitle or any image either play the article's video or open the article, while the
 * action button always opens the article. The rating entries in the long-press menu depend on a
 * flag that bindMessage sets, so a bind has to happen before the menu is built.
 */
package com.obvivio.basic.assistant.views

import android.text.method.LinkMovementMethod
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.activities.YouTubePlayerActivity
import com.obvivio.basic.assistant.activity.ArticleActivity
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.model.ArticleData
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UrlUtils
import databinding.CardItemBinding
import json.GsonProvider

class ArticleMessageViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod
) : BaseMessageViewHolder<CardItemBinding>(
    CardItemBinding.inflate(layoutInflater, parent, false),
    linkMovement,
), View.OnClickListener {

    /**
     * Set by each successful parse in bindMessage and read later by onClick and openArticle.
     */
    private var article: ArticleData? = null
    /**
     * Gates the rating entries in the context menu and is refreshed from shouldShowRating on every
     * bind.
     */
    private var contextMenuEnabled = true

    init {
        // Long-presses anywhere on the card go through this holder's onCreateContextMenu.
        binding.root.setOnCreateContextMenuListener(this)
    }

    override fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        val contentBinding = binding.viewAssistantMsg
        bindCommonMessage(contentBinding, message)
        contextMenuEnabled = message.shouldShowRating

        val rootUI = message.messageExtras?.extras?.nativeView
        // A parse failure is reported and hides the card, ending the bind early, but the common
        // message text above it stays bound.
        try {
            article = GsonProvider.get().fromJson(rootUI?.parameters, ArticleData::class.java)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            binding.cardView?.isGone = true
            return
        }
        // Gson returns null for null input, so a message without parameters also ends up with a
        // hidden card.
        if (article == null) {
            binding.cardView?.isGone = true
            return
        } else {
            // The card is shown explicitly because a recycled holder may have hidden it for an
            // earlier message.
            binding.cardView?.isVisible = true
        }

        if (ObvivioUtils.isEmpty(article?.description)) {
            binding.subtitleText?.isGone = true
        } else {
            binding.subtitleText?.isVisible = true
            binding.subtitleText.text = HtmlUtils.fromHtml(article?.description)
        }
        // title wins whenever it is non-null, even if it is empty; altTitle is used only when
        // title is null, so title "" with altTitle "News" hides the title view.
        var title = if (article?.title != null) article?.title else article?.altTitle
        if (ObvivioUtils.isEmpty(title)) {
            binding.titleText?.isGone = true
        } else {
            binding.titleText.text = HtmlUtils.fromHtml(title)
            binding.titleText?.isVisible = true
        }
        binding.actionButton.text = article?.buttonText
        // All six views share this holder as their listener, and onClick tells them apart by view
        // id.
        binding.actionButton.setOnClickListener(this)
        binding.subtitleText.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.iconImage.setOnClickListener(this)
        binding.rightIcon.setOnClickListener(this)
        binding.leftIcon.setOnClickListener(this)

        val imageUrl = article?.imageUrl
        val videoUrl = article?.videoUrl
        binding.divider?.isVisible = true
        // A video takes precedence over an image: the left and right icons carry the thumbnail and
        // the standalone image is hidden.
        if (!ObvivioUtils.isEmpty(videoUrl)) {
            binding.rightIcon?.isVisible = true
            binding.leftIcon?.isVisible = true
            binding.iconImage?.isGone = true
            // Without an explicit image, the video's thumbnail is shown
            val videoThumbnail: String
            // Only a null imageUrl falls back to the derived thumbnail; a non-null but empty
            // imageUrl is passed to the loader as it is.
            if (imageUrl == null) {
                videoThumbnail = ObvivioUtils.getYoutubeThumbnailUrlFromVideoUrl(videoUrl)
            } else {
                videoThumbnail = imageUrl
            }
            ImageLoader.loadImage(
                context, videoThumbnail, binding.leftIcon, R.drawable.image_placeholder,
            )
        } else {
            binding.rightIcon?.isGone = true
            binding.leftIcon?.isGone = true
            // With no video, a non-empty imageUrl is shown in iconImage.
            if (!ObvivioUtils.isEmpty(imageUrl)) {
                binding.rightIcon?.isGone = true
                binding.leftIcon?.isGone = true
                binding.iconImage?.isVisible = true
                ImageLoader.loadImage(
                    context,
                    imageUrl,
                    binding.iconImage,
                    R.drawable.image_placeholder
                )
            } else {
                binding.rightIcon?.isGone = true
                binding.leftIcon?.isGone = true
                binding.iconImage?.isGone = true
                // The divider is hidden only when there is no media; it is shown before the media
                // branches otherwise.
                binding.divider?.isGone = true
            }
        }
    }

    override fun setRootVisible(show: Boolean) {
        val headerView = binding.viewAssistantMsg.header.root
        headerView.isVisible = show
    }

    public override fun onCreateContextMenu(
        menu: ContextMenu?,
        view: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        // The base class adds the "use as context" entry first, when the view carries a position
        // tag.
        super.onCreateContextMenu(menu, view, menuInfo)
        if (contextMenuEnabled && menu != null) {
            menu.add(0, R.id.menu_not_relevant, 0, R.string.not_relevant)
            menu.add(0, R.id.menu_relevant, 0, R.string.relevant)
        }
    }

    private fun openArticle() {
        val url = article?.url
        // A url with this prefix opens the native article screen with the whole card. Any other
        // url, including a null one, goes to the general url handler.
        if (url?.startsWith("activity/Article") == true) {
            ArticleActivity.start(context, article)
        } else {
            UrlUtils.openStackedActivitiesOrWebView(context, url, null)
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        // Taps on the content play the video when there is one, using the id extracted from
        // videoUrl, and otherwise open the article. The action button ignores the video.
        if (v.id == binding.iconImage.id || v.id == binding.rightIcon.id || v.id == binding.leftIcon.id || v.id == binding.subtitleText.id || v.id == binding.titleText.id) {
            if (ObvivioUtils.isEmpty(article?.videoUrl)) {
                openArticle()
            } else {
                YouTubePlayerActivity.start(context, ObvivioUtils.getYoutubeVideoIdFromUrl(article?.videoUrl))
            }
        } else if (v.id == binding.actionButton.id) {
            openArticle()
        }
    }

}
