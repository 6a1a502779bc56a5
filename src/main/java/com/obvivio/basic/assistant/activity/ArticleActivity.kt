/*
 * Shows one article from the arguments bundle under "article_data": an HTML-rendered title, a web
 * view with the article's HTML or description, and either an icon image or a video thumbnail with
 * a badge. extractArguments must set articleData before onCreate reads it; if it is still null,
 * onCreate shows an error toast and finishes. Tapping the icon, badge or image opens the video
 * player, but only when the article has a video URL. The companion start method writes the data
 * under the same key that extractArguments reads.
 */
package com.obvivio.basic.assistant.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import databinding.WebViewBinding
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.activities.YouTubePlayerActivity
import com.obvivio.basic.assistant.views.model.ArticleData
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils

class ArticleActivity : ViewBindingFragment<WebViewBinding>(), View.OnClickListener {
    /**
     * Stays null until extractArguments runs; onClick reads this property again instead of the
     * local copy made in onCreate.
     */
    private var articleData: ArticleData? = null

    override fun inflateBinding(): WebViewBinding = WebViewBinding.inflate(layoutInflater)

    /**
     * API 33 and above use the typed getParcelable overload, and older versions use the untyped
     * one; either way the key must match the one written by start.
     */
    override fun extractArguments(arguments: Bundle) {
        articleData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("article_data", ArticleData::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable("article_data")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigning the flag replaces any other system UI flags on the root view rather than
        // adding to them.
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // A local copy lets the mutable property smart-cast to non-null for the rest of onCreate.
        val data = articleData
        if (data == null) {
            ToastUtils.showMessage(common.R.string.something_went_wrong)
            finish()
            return
        }
        if (ObvivioUtils.isEmpty(data.title)) {
            binding.title.visibility = View.GONE
        } else {
            binding.title.visibility = View.VISIBLE
            binding.title.text = HtmlUtils.fromHtml(data.title)
        }
        // HTML takes precedence over description, and both null yields "", which the empty check
        // treats as no content and hides the web view; for example, a null html with a description
        // of "<p>Hi</p>" loads the description.
        val articleResponseHtml = data.html
            ?: data.description?: ""
        if (!ObvivioUtils.isEmpty(articleResponseHtml)) {
            binding.webView.loadData(articleResponseHtml!!, "text/html", "utf-8")
            binding.webView.visibility = View.VISIBLE
        } else {
            binding.webView.visibility = View.GONE
        }
        // One listener serves all three views; with no video URL a tap does nothing, even when the
        // icon shows an image.
        binding.icon.setOnClickListener(this)
        binding.badge.setOnClickListener(this)
        binding.image.setOnClickListener(this)
        val imageUrl = data.imageUrl
        val youtubeUrl = data.videoUrl
        // Three layouts: no video and no image hides all media and the divider, no video with an
        // image shows only the icon, and a video shows the badge and thumbnail while hiding the
        // icon.
        if (ObvivioUtils.isEmpty(youtubeUrl)) {
            binding.badge.visibility = View.GONE
            binding.image.visibility = View.GONE
            if (ObvivioUtils.isEmpty(imageUrl)) {
                binding.badge.visibility = View.GONE
                binding.image.visibility = View.GONE
                binding.icon.visibility = View.GONE
                binding.divider.visibility = View.GONE
            } else {
                binding.badge.visibility = View.GONE
                binding.image.visibility = View.GONE
                binding.icon.visibility = View.VISIBLE
                ImageLoader.loadImage(this@ArticleActivity, imageUrl, binding.icon, R.drawable.placeholder)
            }
        } else {
            binding.badge.visibility = View.VISIBLE
            binding.image.visibility = View.VISIBLE
            binding.icon.visibility = View.GONE
            // c() wins over the thumbnail derived from g(); the derived one is used only when c()
            // is null or empty.
            val imageUrlForYoutubeVideo = if (ObvivioUtils.isEmpty(imageUrl)) ObvivioUtils.getYoutubeThumbnailUrlFromVideoUrl(youtubeUrl) else imageUrl
            ImageLoader.loadImage(this@ArticleActivity, imageUrlForYoutubeVideo, binding.image, R.drawable.placeholder)
        }
    }

    override fun onClick(view: View?) {
        if (view != null) {
            when (view.id) {
                binding.icon.id, binding.badge.id, binding.image.id -> {
                    // The video id is extracted from the URL at tap time, not when the screen is
                    // built.
                    val youtubeUrl = articleData?.videoUrl
                    if (!ObvivioUtils.isEmpty(youtubeUrl)) {
                        YouTubePlayerActivity.start(this, ObvivioUtils.getYoutubeVideoIdFromUrl(youtubeUrl!!))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * A null articleData is still put into the intent, and onCreate handles a missing article
         * by showing a toast and finishing.
         */
        fun start(context: Context, articleData: ArticleData?) {
            val intent = Intent(context, ArticleActivity::class.java)
            intent.putExtra("article_data", articleData)
            context.startActivity(intent)
        }
    }
}
