/*
 * Plays one WebviewConfigItem's video inline in a RecyclerView row through VideoPlayer, with a
 * preview image, mute and full-screen buttons and a seek bar. bind first stops the reused player.
 * Only when both a video URL and a VideoControl lifecycle exist does it load the URL, size the
 * view, attach a cached player listener and prepare. The buttons carry the URL, and the
 * full-screen button also the shutter color, in view tags that their click handlers read back.
 * Full screen hands the current position to VideoControl, and VideoSeekListener later seeks the
 * inline player and resumes it.
 */
package app.ui.items

import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.media3.common.Player
import app.binding2.VideoPlayerBinding
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.exoplayer.VideoPlayer
import com.obvivio.nativeselling.presentation.view.SeekControlTimeBar
import app.snap.events.SnapConfigListener
import app.config3.ConfigItemUtils
import app.config3.WebviewConfigItem
import com.obvivio.basic.R

internal class VideoItemViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    videoControlInterface: VideoControl?,
    listener: SnapConfigListener
) : BaseItemViewHolder(layoutInflater.inflate(R.layout.video_item, parent, false), listener) {

    private val binding = VideoPlayerBinding.bind(itemView)

    private val exoPlayer: VideoPlayer = binding.exoPlayer

    override val rootView: View
        get() = itemView

    override val smallSize: Int
        get() = 0
    override val largeSize: Int
        get() = 0

    override val smallPadding: Int
        get() = 0

    override val largePadding: Int
        get() = 0

    private val previewImage: AppCompatImageView = binding.ivVideoImagePreview

    private val fullScreenButton =
        exoPlayer.findViewById<AppCompatImageButton>(R.id.full_screen_button)

    private val muteButton =
        exoPlayer.findViewById<AppCompatImageButton>(R.id.mute_button)

    private val seekBar =
        exoPlayer.findViewById<SeekControlTimeBar>(R.id.seekBar)

    /**
     * Opens the video in full screen and supplies the lifecycle and the screen width.
     * When null, the full screen button does nothing and the video is not loaded.
     */
    private val videoControl: VideoControl? = videoControlInterface
    /**
     * Current mute state. bind resets it from config.mute only when a video is loaded, and each
     * mute tap flips it.
     */
    private var muted: Boolean = false

    private val fullScreenClick = View.OnClickListener { view ->
        onFullScreenClick(view)
    }

    private val muteClick = View.OnClickListener { view ->
        onMuteClick(view)
    }

    init {
        fullScreenButton.setOnClickListener(fullScreenClick)
        muteButton.setOnClickListener(muteClick)
    }

    override fun bind(config: WebviewConfigItem) {
        bindBase(config, itemView)
        val bgColor = config.bgColor
        applyBackground(bgColor, itemView)

        // Set the preview image
        val previewImgUrl = config.previewImageUrl
        // A blank or null preview URL removes the preview from the layout rather than only hiding
        // it.
        if (previewImgUrl.isNullOrBlank().not()) {
            previewImage.isVisible = true
            ImageLoader2.loadImage(previewImage.context, config.previewImageUrl, previewImage)
        } else {
            previewImage.isGone = true
        }

        val videoUrl = config.videoUrl
        // Lifecycle to bind the player to
        val lifecycle = videoControl?.lifecycle

        // Stop the player before any changes
        exoPlayer.player?.playWhenReady = false
        // Pausing and stopping before any new URL is loaded keeps a recycled row from playing on
        // with the previous item.
        exoPlayer.player?.stop()

        // Shutter color from the background color, white when there is none
        var shutterColor = Color.WHITE
        // Without a bgColor the shutter keeps its earlier color, but the full-screen tag still
        // gets white. With one, getParsedColor is given white as its fallback.
        bgColor?.let {
            shutterColor = ViewUtils2.getParsedColor(it, Color.WHITE)
            exoPlayer.setShutterBackgroundColor(shutterColor)
        }

        // Without a lifecycle the player is not loaded at all; if there is a URL, the controls
        // keep whatever state they had before.
        if (!videoUrl.isNullOrBlank() && lifecycle != null) {
            muted = config.mute
            exoPlayer.bindLifecycle(lifecycle)
            exoPlayer.load(videoUrl)

            applyPlayerSize(exoPlayer, config)

            // isEligibleForDisplay selects gif mode, in which the controller is hidden and
            // bindPlayer gets no URL and a play count of -1.
            val isGifMode = ConfigItemUtils.isEligibleForDisplay(config)
            // Gif mode hides the controller
            exoPlayer.setUseController(!isGifMode)
            bindPlayer(config, isGifMode)
            exoPlayer.prepare()

            muteButton.setTag(R.id.video_url, videoUrl)
            muteButton.isVisible = config.muteButton
            fullScreenButton.isVisible = config.fullScreenButton

            fullScreenButton.setTag(R.id.video_url, videoUrl)
            fullScreenButton.setTag(R.id.bg_color, shutterColor)

            seekBar.isVisible = config.seekBar
            if (config.seekable) {
                seekBar.showScrubber()
                seekBar.setSeekable(true)
            } else {
                seekBar.hideScrubber(300L)
                seekBar.setSeekable(false)
            }

            val context = exoPlayer.context
            // Passing a null URL sets the volume and button state without sending the mute
            // analytics event, which only a user tap sends.
            applyMute(context, null, exoPlayer, muted, muteButton)
        } else if (videoUrl.isNullOrBlank()) {
            muteButton.setTag(R.id.video_url, null)
            muteButton.isVisible = false
            fullScreenButton.setTag(R.id.video_url, null)
            fullScreenButton.isVisible = false
        }
    }

    /**
     * Listeners live in the shared companion cache keyed by config.hashCode(), so equal configs,
     * even in different holders, reuse one listener. A new listener takes a play count of -1 in
     * gif mode or repeatCount otherwise, plus autoPlay. A cached listener only gets its video URL
     * refreshed and keeps the play count and autoPlay it was created with.
     */
    private fun bindPlayer(config: WebviewConfigItem, isGifMode: Boolean) {
        val id = config.hashCode()
        val videoUrl = if (isGifMode) null else config.videoUrl
        var playerListener = cache[id]
        if (playerListener == null) {
            playerListener = VideoPlayerListener(
                playCount = if (isGifMode) -1 else config.repeatCount,
                player = exoPlayer,
                previewImage = previewImage,
                autoPlay = config.autoPlay,
                videoUrl = videoUrl
            )
            cache[id] = playerListener
        } else {
            playerListener.setVideoUrl(videoUrl)
        }

        exoPlayer.setPlayerListener(playerListener)
    }

    /**
     * A missing or wrong-typed tag aborts. A position at or past the content duration restarts at
     * 0: 30000 of 30000 ms becomes 0, and with no player both values are 0, giving 0. Media3
     * reports an unknown duration as C.TIME_UNSET, a large negative value, in which case any
     * position becomes 0.
     */
    private fun onFullScreenClick(view: View) {
        val videoUrl = view.getTag(R.id.video_url) as? String ?: return
        val bgColor = view.getTag(R.id.bg_color) as? Int ?: return
        var currentPosition = player?.contentPosition ?: 0L
        if (currentPosition >= (player?.contentDuration ?: 0L)) {
            currentPosition = 0L
        }
        val videoWidth = binding.exoPlayer.width
        val videoHeight = binding.exoPlayer.height
        player?.playWhenReady = false
        videoControl?.playVideo(
            videoUrl,
            currentPosition,
            videoWidth,
            videoHeight,
            bgColor,
            VideoSeekListener(this)
        )

        CleverTapUtils2.sendEventWithMap(
            "ixtevo_content",
            MapBuilder.create(2)
                .put("video_actions", "full_screen_toggle")
                .put("video_url", videoUrl)
                .build()
        )
    }

    /**
     * Passes the URL, so this tap also sends the mute analytics event.
     */
    private fun onMuteClick(view: View) {
        val videoUrl = view.getTag(R.id.video_url) as? String ?: return
        muted = !muted
        val context = view.context
        applyMute(context, videoUrl, binding.exoPlayer, muted, muteButton)
    }

    private val player: Player?
        get() = binding.exoPlayer.player

    companion object {
        // Player listeners, cached by the config's hash code
        internal val cache = HashMap<Int, VideoPlayerListener>()

        /**
         * Sets the player volume to the music stream's current volume divided by its maximum: 7 of
         * 15 gives about 0.47, and muted gives 0. Without an AudioManager it uses 0/1 = 0, and a
         * maximum of 0 is divided as 1. The button's selected state follows isMute, and the event
         * is sent only for a non-null videoUrl.
         */
        fun applyMute(
            context: Context,
            videoUrl: String?,
            exoPlayer: VideoPlayer,
            isMute: Boolean,
            mute: AppCompatImageButton
        ) {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            val volumeLevel = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
            val maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 1
            val volume = if (isMute) 0f else volumeLevel.toFloat() / (maxVolume.takeIf { it != 0 } ?: 1)
            exoPlayer.setVolume(volume)
            mute.isSelected = isMute

            videoUrl?.let { url ->
                CleverTapUtils2.sendEventWithMap(
                    "ixtevo_content",
                    MapBuilder.create(2)
                        .put("video_actions", "mute_toggle")
                        .put("video_url", url)
                        .build()
                )
            }
        }
    }

    /**
     * Keeps a strong reference to the holder and acts on whatever player the holder has at
     * callback time, seeking to the returned position and resuming.
     */
    private class VideoSeekListener(private val holder: VideoItemViewHolder) : SeekListener {
        override fun onSeek(position: Long) {
            holder.player?.seekTo(position)
            holder.player?.playWhenReady = true
        }
    }

    /**
     * Without a positive width and height in the config, the view becomes match parent by wrap
     * content. Otherwise its width is the VideoControl screen width and its height keeps the
     * video's aspect ratio with integer division: a 1920x1080 video on a 1080 px screen gives 1080
     * * 1080 / 1920 = 607. Layout params are reassigned only when they differ, because setting
     * them requests a new layout.
     */
    private fun applyPlayerSize(exoPlayer: VideoPlayer, config: WebviewConfigItem) {
        val videoWidth = config.videoWidth ?: 0
        val videoHeight = config.videoHeight ?: 0

        val params = exoPlayer.layoutParams
        if (videoWidth <= 0 || videoHeight <= 0) {
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT ||
                params.height != ViewGroup.LayoutParams.WRAP_CONTENT
            ) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                exoPlayer.layoutParams = params
            }
            return
        }

        val screenWidth = videoControl?.screenWidth ?: 0
        val desiredHeight = screenWidth * videoHeight / videoWidth
        if (params.width != screenWidth || params.height != desiredHeight) {
            params.width = screenWidth
            params.height = desiredHeight
            exoPlayer.layoutParams = params
        }
    }

}
