/*
 * Shows a YouTube thumbnail with a play icon; tapping either opens the video and may send an
 * analytics event. The video id comes from an XML attribute at construction, or later from
 * setVideo or setVideoId. Each path runs through loadThumbnail, which uses a bundled fallback
 * image when the id or the derived URL is empty. Both loadThumbnail and showFallbackImage attach
 * the click listeners, and only setVideo supplies the event name and map.
 */
package com.obvivio.basic.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.ResAttrs
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.base.interfaces.BitmapLoadCallback as ImageLoadCallback

class FallbackYouTubeCustomView(
    context: Context,
    attrs: AttributeSet?,
) :
    FrameLayout(context, attrs), View.OnClickListener {

    private var eventMap: Map<String, Any>? = null
    private var playIconView: ImageView? = null
    private var thumbnailView: ImageView? = null
    private var videoId: String? = null
    private var eventName: String? = null

    init {
        // The TypedArray is recycled once the id is read; a missing attribute leaves videoId null,
        // which leads to the fallback image.
        context.obtainStyledAttributes(attrs, ResAttrs.fallbackStyleable).apply {
            videoId = getString(ResAttrs.videoIdAttr)
            recycle()
        }
        initViews()
    }

    private fun initViews() {
        val view = LayoutInflater.from(context).inflate(R.layout.fallbackYouTube, this)
        thumbnailView = view.findViewById(R.id.thumbnailImage)
        playIconView = view.findViewById(R.id.playIcon)
        loadThumbnail()
    }

    private fun loadThumbnail() {
        if (ObvivioUtils.isEmpty(videoId)) {
            showFallbackImage()
            return
        }

        val youtubeThumbnailUrl = ObvivioUtils.getYoutubeThumbnailUrlFromVideoId(videoId)
        if (ObvivioUtils.isEmpty(youtubeThumbnailUrl)) {
            showFallbackImage()
            return
        }

        // Listeners are attached before the async load, so taps work while the thumbnail downloads
        // or if it fails.
        setClickListeners()
        ImageLoader.getBitmapAsync(context, youtubeThumbnailUrl, object : ImageLoadCallback {
            override fun onBitmapLoaded(imageUri: String?, loadedImage: Bitmap?) {
                thumbnailView?.setImageBitmap(loadedImage)
            }

            // On failure the thumbnail view keeps whatever it showed before.
            override fun onBitmapLoadFailed(imageUri: String?, errorDrawable: Drawable?) {
            }
        })
    }

    private fun showFallbackImage() {
        thumbnailView?.setImageResource(R.drawable.fallbackThumbnail)
        setClickListeners()
    }

    fun setClickListeners() {
        playIconView?.setOnClickListener(this)
        thumbnailView?.setOnClickListener(this)
    }

    fun setVideo(videoId: String?, eventName: String, eventMap: Map<String, Any>) {
        if (ObvivioUtils.isEmpty(videoId)) {
            showFallbackImage()
            return
        }

        this.videoId = videoId
        this.eventName = eventName
        this.eventMap = eventMap
        loadThumbnail()
    }

    /**
     * videoId is passed on even when empty, as after a fallback; the event is sent only when
     * setVideo has supplied both a non-empty name and a map.
     */
    override fun onClick(v: View?) {
        ObvivioUtils.checkAndPlayYoutubeVideo(context, videoId)
        if (eventMap != null && !ObvivioUtils.isEmpty(eventName)) {
            CleverTapUtils.sendEventWithMap(eventName, eventMap)
        }
    }

    fun setVideoId(videoId: String?) {
        if (ObvivioUtils.isEmpty(videoId)) {
            showFallbackImage()
            return
        }
        this.videoId = videoId
        loadThumbnail()
    }
}
