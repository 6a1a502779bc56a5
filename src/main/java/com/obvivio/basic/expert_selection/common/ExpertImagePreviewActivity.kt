/*
 * Shows an expert's profile picture and, when the expert has a video URL, a tappable content view
 * that opens that video by its YouTube id. The companion's start puts the Expert into the launch
 * intent under KEY_EXPERT, and extractArguments reads it back into expert before onCreate uses it.
 * If no expert arrives, the screen ends at once.
 */
package com.obvivio.basic.expert_selection.common

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.activities.YouTubePlayerActivity
import com.obvivio.basic.models.Expert
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import app.binding3.ImageListItemBinding

class ExpertImagePreviewActivity :
    ViewBindingFragment<ImageListItemBinding>() {
    private var expert: Expert? = null

    override fun inflateBinding() =
        ImageListItemBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        // From API 33 the typed getParcelable overload is used; earlier releases use the untyped
        // call, with its deprecation warning suppressed.
        expert = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable(KEY_EXPERT, Expert::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable(KEY_EXPERT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no expert there is nothing to show, so a message appears and the screen closes;
        // return skips the binding setup below.
        if (expert == null) {
            ToastUtils.showMessage(R.string.pickFoodFromSearchPageSearch)
            finish()
            return
        }
        binding.run {
            ImageLoader2.loadImage(
                this@ExpertImagePreviewActivity,
                expert?.profile_pic,
                image,
                R.drawable.progressBordered
            )
            val videoUrl = expert?.videoURL
            // The content view is shown and made clickable only for a non-empty video URL;
            // otherwise it is GONE and takes no space.
            if (ObvivioUtils.isNotEmpty(videoUrl)) {
                content?.visibility = View.VISIBLE
                content.setOnClickListener { openYoutubeVideo(videoUrl, it) }
            } else {
                content?.visibility = View.GONE
            }
        }
    }

    private fun openYoutubeVideo(url: String?, view: View) {
        val videoId = ObvivioUtils.getYoutubeVideoIdFromUrl(url)
        // If getYoutubeVideoIdFromUrl returns null for the URL, the tap does nothing and no error
        // is shown.
        if (videoId != null) {
            YouTubePlayerActivity.start(this, videoId)
        }
    }

    companion object {
        private const val KEY_EXPERT = "expert"

        fun start(context: Context, expert: Expert?) {
            val intent = Intent(context, ExpertImagePreviewActivity::class.java)
            intent.putExtra(KEY_EXPERT, expert)
            context.startActivity(intent)
        }
    }
}
