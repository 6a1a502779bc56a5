/*
 * A PlayerView that owns an ExoPlayer, builds progressive media sources from a URL or a raw
 * resource, and ties creating and releasing the player to an observed Lifecycle. Playback settings
 * (playWhenReady, start window and position, volume, URL) live in fields so they outlive any one
 * player. loadMedia and setVolume store them, initializePlayer creates the player, and
 * preparePlayer applies them; savePlaybackPosition, saveState and restoreState copy them out and
 * back. The lifecycle callbacks split by API level: above 23 the player is created in onStart and
 * released in onStop, and at 23 and below it is created on resume and released on pause.
 * PlayerEventListener holds the view weakly, forwards state changes and retries behind-live-window
 * errors, while errorMessageProvider turns errors into text shown in the controller.
 */
package com.obvivio.exoplayer

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.util.Pair
import android.view.View
import androidx.annotation.OptIn
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.C
import androidx.media3.common.ErrorMessageProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.exoplayer.source.BehindLiveWindowException
import androidx.media3.exoplayer.source.ConcatenatingMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.ui.PlayerView
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import app.player.binding.PlayerControlsBinding
import app.resid.AdPlaceholder
import mediaplayer.FullScreenController
import java.lang.ref.WeakReference

/**
 * Registered through bindLifecycle; lifecycle callbacks and direct calls such as load all act on
 * the same player field inherited from PlayerView.
 */
@UnstableApi
class VideoPlayer(context: Context, attributeSet: AttributeSet) : PlayerView(context, attributeSet),
    DefaultLifecycleObserver {

    /**
     * Kept outside the player so they survive release and reach the next one; a window of
     * INDEX_UNSET means no saved position, and preparePlayer then starts at the default position.
     */
    private var playWhenReady: Boolean = false
    private var startWindowIndex = C.INDEX_UNSET
    private var startPosition = C.TIME_UNSET

    private var playerListener: VideoPlayerListener? = null

    private var fullScreenController: FullScreenController? = null
    private var controllerBinding: PlayerControlsBinding? = null
    /**
     * An empty URL together with a null rawResourceId makes preparePlayer do nothing.
     */
    private var mediaUrl = ""
    private var volume = 1.0f
    private var rawResourceId: Int? = null
    private var showExpand = true

    /**
     * Used only for URL media; raw resources get their own data source.
     */
    private var dataSourceFactory: DataSource.Factory = ExoPlayerProvider.instance.dataSourceFactory()

    /**
     * One listener instance, added to each new player and removed on release.
     */
    private val playerEventListener = PlayerEventListener(this)

    fun getPlayerListener(): VideoPlayerListener? = playerListener

    val isFullScreen: Boolean?
        get() {
            return fullScreenController?.isFullScreen()
        }

    /**
     * Source errors go to ErrorMessageUtils. For renderer errors from decoder initialisation the
     * checks run in this order: codec name present, then a DecoderQueryException cause, then
     * secure decoder required, and otherwise the plain no-decoder message; anything else gets the
     * generic text. It also writes the text into the controller, logs the error and notifies
     * playerListener, so errors reach onPlaybackError from here and not from PlayerEventListener;
     * the 0 in the returned pair is the error code.
     */
    private val errorMessageProvider: ErrorMessageProvider<PlaybackException> =
        ErrorMessageProvider { e: PlaybackException ->
            val errorString: String?
            if (e is ExoPlaybackException) {
                when (e.type) {
                    ExoPlaybackException.TYPE_SOURCE -> errorString = ErrorMessageUtils.getErrorMessage(e)

                    ExoPlaybackException.TYPE_RENDERER -> {
                        val decoderInitializationException = e.rendererException
                        errorString =
                            if (decoderInitializationException is MediaCodecRenderer.DecoderInitializationException) {
                                if (decoderInitializationException.codecInfo?.name != null) {
                                    context.getString(
                                        R.string.no_secure_decoder_error,
                                        decoderInitializationException.codecInfo?.name
                                    )
                                } else if (decoderInitializationException.cause is MediaCodecUtil.DecoderQueryException) {
                                    context.getString(R.string.error_querying_decoders)
                                } else if (decoderInitializationException.secureDecoderRequired) {
                                    context.getString(
                                        R.string.no_secure_decoder,
                                        decoderInitializationException.mimeType
                                    )
                                } else {
                                    context.getString(
                                        R.string.no_decoder,
                                        decoderInitializationException.mimeType
                                    )
                                }
                            } else {
                                context.getString(R.string.error_generic)
                            }
                    }

                    else -> errorString = context.getString(R.string.error_generic)
                }
            } else {
                errorString = context.getString(R.string.error_generic)
            }

            showErrorMessage(errorString!!)
            ErrorLogger.logError(e)
            playerListener?.onPlaybackError(e)
            Pair.create(0, errorString)
        }

    /**
     * Returns the binding cached by onFinishInflate, or else binds from the view with id
     * primary_text. The result is null if that view is absent or binding throws, and it is not
     * stored here.
     */
    private fun getControllerBinding(): PlayerControlsBinding? {
        if (controllerBinding != null) {
            return controllerBinding
        }

        return try {
            val controllerView: View? = findViewById(R.id.primary_text)
            if (controllerView != null) PlayerControlsBinding.bind(controllerView) else null
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            null
        }
    }

    /**
     * Detaches the provider and listener, releases the player and nulls the field; a null player
     * is what makes initializePlayer and startPlayer build a new one.
     */
    private fun releasePlayer() {
        if (player != null) {
            setErrorMessageProvider(null)

            player?.removeListener(playerEventListener)
            player?.release()
            player = null
        }
    }

    /**
     * The no-argument onResume is PlayerView's own method, not the lifecycle callback.
     */
    private fun initializeAndResume() {
        initializePlayer()
        onResume()
    }

    /**
     * Shows the message in the duration text and switches to the top controls group. The settings
     * button then re-initialises the player and restores the bottom group and, when showExpand is
     * set, the previous button.
     */
    private fun showErrorMessage(errorMsg: String) {
        // Try to display the error message to the user.
        val controllerBinding = getControllerBinding()
        controllerBinding?.durationText?.text = errorMsg
        controllerBinding?.settingsButton?.setOnClickListener(View.OnClickListener {
            initializePlayer()
            controllerBinding.topControlsGroup?.visibility = GONE
            controllerBinding.bottomControlsGroup?.visibility = VISIBLE

            if (showExpand) {
                controllerBinding.previousButton?.visibility = VISIBLE
            }
        })

        controllerBinding?.topControlsGroup?.visibility = VISIBLE
        controllerBinding?.bottomControlsGroup?.visibility = GONE
        if (showExpand) {
            controllerBinding?.previousButton?.visibility = GONE
        }
    }

    /**
     * Builds a new player on every call, with adaptive track selection and default renderers.
     */
    private fun getDefaultExoPlayer(): ExoPlayer {
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(context, trackSelectionFactory)

        return ExoPlayer.Builder(context, DefaultRenderersFactory(context)).setTrackSelector(trackSelector).build()
    }

    private fun createMediaSourceFromUri(uri: Uri): MediaSource {
        return ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
            .createMediaSource(MediaItem.fromUri(uri))
    }

    /**
     * Opens the raw resource once only to learn its resolved URI, then closes it; the factory
     * hands back that same data source instance for playback. Any failure is logged and yields
     * null, and preparePlayer then falls back to mediaUrl.
     */
    @OptIn(UnstableApi::class)
    private fun createRawResourceMediaSource(rawResourceId: Int): MediaSource? {
        return try {
            val dataspec = DataSpec(RawResourceDataSource.buildRawResourceUri(rawResourceId))
            val rawResourceDataSource = RawResourceDataSource(context)
            rawResourceDataSource.open(dataspec)
            val factory = DataSource.Factory { rawResourceDataSource }
            val uri = rawResourceDataSource.uri
            rawResourceDataSource.close()
            if (uri == null) return null

            val mediaSource: ProgressiveMediaSource =
                ProgressiveMediaSource.Factory(
                    factory, DefaultExtractorsFactory()
                )
                    .createMediaSource(MediaItem.fromUri(uri))

            ConcatenatingMediaSource(mediaSource)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            null
        }
    }

    /**
     * Clears the saved position and sets playWhenReady, so the next prepare starts the media at
     * its default position and plays it.
     */
    private fun resetPlaybackState() {
        playWhenReady = true
        startWindowIndex = C.INDEX_UNSET
        startPosition = C.TIME_UNSET
    }

    /**
     * Follows the cause chain of the source exception, so a BehindLiveWindowException nested at
     * any depth is found.
     */
    private fun isBehindLiveWindowError(e: PlaybackException): Boolean {
        if (e !is ExoPlaybackException) {
            return false
        }

        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false
        }

        var cause: Throwable? = e.sourceException
        while (cause != null) {
            if (cause is BehindLiveWindowException) {
                return true
            }
            cause = cause.cause
        }
        return false
    }

    /**
     * Forgets the saved position, so the next media starts from its default position and plays.
     */
    fun reset() {
        resetPlaybackState()
    }

    /**
     * Pairs with pausePlayback: above API 23 the player is released on stop, and at 23 and below
     * on pause.
     */
    fun releaseForNewApi() {
        if (Util.SDK_INT > 23) {
            release()
        }
    }

    /**
     * Without force, a call while playing leaves the current media running; load passes force to
     * replace it. With a saved window the player seeks first, and setMediaSource is told not to
     * reset, so the seek is kept. A raw resource plays with repeat-all and takes priority over
     * mediaUrl; a player that is not an ExoPlayer is left untouched.
     */
    fun preparePlayer(force: Boolean = false) {
        if (!force && isPlaying()) {
            return
        }
        if (rawResourceId == null && mediaUrl.isEmpty()) {
            return
        }
        val player = player
        if (player is ExoPlayer) {
            player.volume = volume
            val haveStartPosition = startWindowIndex != C.INDEX_UNSET
            if (haveStartPosition) {
                player.seekTo(startWindowIndex, startPosition)
            }
            var mediaSource: MediaSource? = null
            if (rawResourceId != null) {
                player.repeatMode = Player.REPEAT_MODE_ALL
                mediaSource = createRawResourceMediaSource(rawResourceId!!)
            }
            if (mediaSource == null) {
                val uri = Uri.parse(mediaUrl)
                mediaSource = createMediaSourceFromUri(uri)
            }
            player.setMediaSource(mediaSource, !haveStartPosition)
            player.prepare()
        }
    }

    /**
     * @param  fullScreenListener to add
     */
    fun registerFullScreenListener(fullScreenListener: AdPlaceholder) =
        fullScreenController?.addFullScreenListener(fullScreenListener)

    /**
     * @param  fullScreenListener to remove
     */
    fun unregisterFullScreenListener(fullScreenListener: AdPlaceholder) =
        fullScreenController?.removeFullScreenListener(fullScreenListener)

    /**
     * Load Media for playback
     */
    @JvmOverloads
    fun loadMedia(
        url: String,
        volume: Float = 1f,
        startWindow: Int = C.INDEX_UNSET,
        startPosition: Long = C.TIME_UNSET
    ) {
        // Only stores the values; nothing plays until preparePlayer runs, for example from
        // initializePlayer or a lifecycle callback. The volume also goes to a current player.
        mediaUrl = url
        setVolume(volume)
        startWindowIndex = startWindow
        this.startPosition = startPosition
    }

    fun release() {
        releasePlayer()
    }

    /**
     * Loads the media and prepares it at once, creating the player when there is none yet.
     */
    @JvmOverloads
    fun load(
        url: String,
        volume: Float = 1f,
        startWindow: Int = C.INDEX_UNSET,
        startPosition: Long = C.TIME_UNSET
    ) {
        loadMedia(url, volume, startWindow, startPosition)
        // A missing player is created and prepared through initializePlayer; an existing one is
        // prepared with force, so the new URL replaces media that may be playing.
        if (player == null) initializePlayer() else preparePlayer(true)
    }

    /**
     * Kept for a player built later and applied to the current one.
     */
    fun setPlayWhenReady(playWhenReady: Boolean) {
        this.playWhenReady = playWhenReady
        player?.playWhenReady = playWhenReady
    }

    /**
     * Dismisses FullScreenController
     */
    fun dismissFullScreenController() = fullScreenController?.dismiss()

    /**
     * Copies the live state into the fields read by preparePlayer and saveState; a negative
     * content position is clamped to 0.
     */
    fun savePlaybackPosition() {
        player?.let {
            playWhenReady = it.playWhenReady
            startWindowIndex = it.currentWindowIndex
            startPosition = Math.max(0L, it.contentPosition)
        }
    }

    fun setTargetViewHeight(targetView: View, targetHeight: Int) {
        fullScreenController?.setTargetViewHeight(targetView, targetHeight)
    }

    fun enterFullScreenMode() = fullScreenController?.enterFullScreen()

    fun exitFullScreenMode() = fullScreenController?.exitFullScreen()

    /**
     * Creates a player only while the field is null, giving it the stored playWhenReady and the
     * event listener. Any throwable during creation or preparation is logged and swallowed, which
     * can leave player null.
     */
    fun initializePlayer() {
        try {
            if (player == null) {
                player = getDefaultExoPlayer().apply {
                    playWhenReady = this@VideoPlayer.playWhenReady
                    addListener(playerEventListener)
                }

                setErrorMessageProvider(errorMessageProvider)
            }
            preparePlayer()
        } catch (t: Throwable) {
            ErrorLogger.logException(t)
        }
    }

    /**
     * Sets the factory used to load media from a URL.
     */
    fun setDataSourceFactory(dataSourceFactory: DataSource.Factory) {
        this.dataSourceFactory = dataSourceFactory
    }

    fun setMediaUrl(mediaUrl: String) {
        loadMedia(mediaUrl)
    }

    fun setPlayerListener(listener: VideoPlayerListener?) {
        playerListener = listener
    }

    /**
     * Also updates the previous button at once when a controller binding exists.
     */
    fun setShowExpand(showExpand: Boolean) {
        this.showExpand = showExpand
        controllerBinding?.previousButton?.let {
            if (showExpand) {
                it.visibility = VISIBLE
            } else {
                it.visibility = GONE
            }
        }
    }

    fun setVolume(volume: Float) {
        this.volume = volume
        // Only an ExoPlayer takes the volume; the value is kept either way for preparePlayer.
        when (val player = player) {
            is ExoPlayer -> player.volume = volume
        }
    }

    /**
     * Counts buffering as playing: true whenever a player exists, playWhenReady is set and the
     * state is neither idle nor ended.
     */
    fun isPlaying(): Boolean {
        val player = player
        if (player != null
            && player.playbackState != Player.STATE_ENDED
            && player.playbackState != Player.STATE_IDLE && player.playWhenReady
        ) {
            return true
        }
        return false
    }

    fun pausePlayback() {
        this.player?.playWhenReady = false
        // PlayerView's no-argument onPause, not the lifecycle callback.
        onPause()

        if (Util.SDK_INT <= 23) {
            release()
        }
    }

    /**
     * Missing keys read as false, 0, 0 and an empty URL. A window of 0, unlike INDEX_UNSET, makes
     * preparePlayer seek; full screen is restored only when a controller exists.
     */
    fun restoreState(savedInstanceState: Bundle) {
        playWhenReady = savedInstanceState.getBoolean(AUTO_PLAY_KEY)
        startWindowIndex = savedInstanceState.getInt(WINDOW_KEY)
        startPosition = savedInstanceState.getLong(POSITION_KEY)
        mediaUrl = savedInstanceState.getString(MEDIA_URL_KEY, "")

        val wasFullScreen = savedInstanceState.getBoolean(FULL_SCREEN_KEY, false)
        fullScreenController?.restoreFullScreen(wasFullScreen)
    }

    /**
     * Above API 23, with a player already created in onStart, nothing happens; otherwise the
     * player is created if needed and prepared.
     */
    fun resumePlayer() {
        if (Util.SDK_INT > 23 && player != null) {
            return
        }
        initializeAndResume()
    }

    fun saveState(savedInstanceState: Bundle) {
        savedInstanceState.putBoolean(AUTO_PLAY_KEY, playWhenReady)
        savedInstanceState.putInt(WINDOW_KEY, startWindowIndex)
        savedInstanceState.putLong(POSITION_KEY, startPosition)
        savedInstanceState.putString(MEDIA_URL_KEY, mediaUrl)

        // Written only when a FullScreenController exists, since isFullScreen is null otherwise.
        isFullScreen?.let {
            savedInstanceState.putBoolean(FULL_SCREEN_KEY, it)
        }
    }

    /**
     * Above API 23 this always runs; at 23 and below it runs only when no player exists yet.
     */
    fun startPlayer() {
        if (Util.SDK_INT > 23 || player == null) {
            initializeAndResume()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        startPlayer()
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        resumePlayer()
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
        pausePlayback()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        releaseForNewApi()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    fun bindLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    fun unbindLifecycle(lifecycle: Lifecycle) {
        lifecycle.removeObserver(this)
    }

    /**
     * Depends on the inflated controller layout. Without a binding no FullScreenController is
     * created, and every full-screen call becomes a no-op returning null.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        controllerBinding = getControllerBinding()
        fullScreenController =
            controllerBinding?.let { FullScreenController(this, it) }
    }

    /**
     * Holds the VideoPlayer through a WeakReference, so the player's reference to this listener
     * does not keep the view reachable; each callback throws IllegalStateException once the view
     * is gone.
     */
    private class PlayerEventListener(player: VideoPlayer) : Player.Listener {

        private var playerRef: WeakReference<VideoPlayer?>? = null

        init {
            playerRef = WeakReference(player)
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, playbackState: Int) {
            getPlayerListener()?.onPlayerStateChanged(playWhenReady, playbackState)
        }

        override fun onPlaybackStateChanged(state: Int) {
            // Passes the view's stored playWhenReady field, not the player's current value.
            getPlayerListener()?.onPlayerStateChanged(getPlayerRef().playWhenReady, state)
            // Records the window once ready, so a later preparePlayer seeks back to that window.
            if (state == Player.STATE_READY) {
                getPlayerRef().let {
                    it.startWindowIndex = it.player?.currentWindowIndex ?: C.INDEX_UNSET
                }
            }
        }

        override fun onPlayerError(e: PlaybackException) {
            // Behind-live-window errors reset to the default position and re-prepare at once. Any
            // other error releases the player, and the next startPlayer, resumePlayer, load or
            // initializePlayer call builds a new one.
            if (getPlayerRef().isBehindLiveWindowError(e)) {
                getPlayerRef().run {
                    resetPlaybackState()
                    preparePlayer(true)
                }
            } else {
                getPlayerRef().releasePlayer()
            }
        }

        private fun getPlayerRef() = playerRef?.get().let {
            if (it == null) {
                throw java.lang.IllegalStateException("Player Reference Is Null")
            }
            it
        }

        private fun getPlayerListener() = getPlayerRef().playerListener
    }

    interface VideoPlayerListener {
        fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int)

        fun onPlaybackError(throwable: Throwable)
    }

    /**
     * Bundle keys shared by saveState and restoreState.
     */
    companion object {
        private const val AUTO_PLAY_KEY = "auto_play"
        private const val POSITION_KEY = "position"
        private const val WINDOW_KEY = "window"
        private const val FULL_SCREEN_KEY = "is_full_screen"
        private const val MEDIA_URL_KEY = "media_url"
    }
}
