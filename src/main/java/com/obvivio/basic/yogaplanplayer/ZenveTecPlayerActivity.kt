/*
 * Runs a yoga session from a list of YogaInfoItem values passed in the intent, playing each item's
 * video in order with spoken cues, a 15-second preview, hold pauses, repeats and a mirrored, muted
 * second side. Control starts when the speech engine reports ready: the first video is queued for
 * download, a start message is spoken, then startPreview counts down into playCurrentWorkout. A
 * millisecond poll watches playback for a stored hold position, and the player's ended state calls
 * playNextWorkout, which picks second side, repeat, next item or end screen. currentIndex,
 * repeatCount and playingSecondSide carry the position, and each of three disposables owns one
 * running timer.
 */
package com.obvivio.basic.yogaplanplayer

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.util.Pair
import android.view.View
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.media3.common.C
import androidx.media3.common.ErrorMessageProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.TrackSelector
import androidx.media3.extractor.DefaultExtractorsFactory
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.TextToSpeechManager
import com.obvivio.basic.R
import com.obvivio.basic.fragments.YoutubePlayerFragment
import com.obvivio.basic.fragments.YoutubeVideoFragment
import com.obvivio.basic.brisaRia.data.datasource.MediaWorkoutPreference
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.zenvetec.data.models.YogaInfoItem
import com.obvivio.exoplayer.DownloadTracker
import com.obvivio.exoplayer.ExoPlayerDownloadService
import com.obvivio.exoplayer.ExoPlayerProvider
import app.binding3.VideoCardBinding3
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import app.base.rx.LoggingObserver
import app.schedulers.android.MainScheduler
import zenvetec.ZenveTecAnalytics
import zenvetec.ZenveTecHelper
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Acts as its own download listener and speech-engine init listener; download updates are
 * registered in onStart and removed in onDestroy, and the speech engine's onInit triggers the
 * first download.
 */
@UnstableApi
class ZenveTecPlayerActivity : BaseBindingActivity<VideoCardBinding3>(), DownloadTracker.DownloadTrackerListener, TextToSpeech.OnInitListener {

    companion object {

        private const val TAG = "debug-yoga-play"
        /**
         * Extra key shared by createIntent and extractArguments; both must use the same key.
         */
        private const val EXTRA_YOGA_DATA = "yoga_data"

        @JvmStatic
        fun createIntent(context: Context, data: List<YogaInfoItem>): Intent {
            // The list is copied into an ArrayList because putParcelableArrayListExtra only
            // accepts an ArrayList of Parcelable items.
            return Intent(context, ZenveTecPlayerActivity::class.java).apply {
                putParcelableArrayListExtra(EXTRA_YOGA_DATA, ArrayList(data))
            }
        }

        @JvmStatic
        fun start(context: Context, data: List<YogaInfoItem>) {
            context.startActivity(createIntent(context, data))
        }

    }

    /**
     * Index into workouts of the item being previewed or played; saved and restored with the
     * instance state.
     */
    private var currentIndex = 0
    /**
     * Number of extra plays already done for the current item: 0 on the first play, compared with
     * reps - 1 in playNextWorkout.
     */
    private var repeatCount = 0
    /**
     * Set once a type 3 item's second side is announced; it switches the label in
     * updateWorkoutDetails and stops playNextWorkout from announcing the second side again.
     */
    private var playingSecondSide = false
    private var trackSelector: TrackSelector? = null
    /**
     * These three hold the live subscriptions of the preview countdown, the playback progress poll
     * and the hold countdown; each starter disposes the old one first, so a restart replaces the
     * timer rather than stacking a second copy.
     */
    private var previewDisposable: Disposable? = null
    private var progressDisposable: Disposable? = null
    private var holdDisposable: Disposable? = null
    /**
     * Shared tracker that starts downloads and delivers onDownloadUpdated callbacks to this
     * activity.
     */
    private val downloadManager = ExoPlayerProvider.instance.downloadTracker
    private val extractorsFactory = DefaultExtractorsFactory()
    private val userPreference by lazy { MediaWorkoutPreference(BaseApplication.instance) }
    /**
     * Wall-clock time of the last downloadVideo call, or -1 once the slow-download hint has been
     * shown or no download was started.
     */
    private var downloadStartTime = -1L
    /**
     * Playback position in milliseconds where the current video pauses for a hold, or -1 for none;
     * set per item in playCurrentWorkout and cleared when the hold triggers, so each play triggers
     * at most one hold.
     */
    private var nextHoldPosition = -1L
    /**
     * Position of the hold in progress; set when the hold triggers and reset to -1 when its
     * countdown reaches 0.
     */
    private var currentHoldPosition = -1L
    private var workouts: List<YogaInfoItem> = emptyList()
    /**
     * Hold positions keyed by workoutId as a string, loaded from preferences in onCreate; items
     * with no entry get no hold.
     */
    private var holdPositions: Map<String, Long> = emptyMap()
    /**
     * Whether onStart should resume the background loop; toggled by the music button.
     */
    private var musicEnabled = true
    /**
     * Created lazily with this activity as the init listener, so onInit fires once the engine is
     * ready.
     */
    private val ttsHelper by lazy {
        TextToSpeechManager(this, Locale.getDefault(), this)
    }
    private val mediaPlayer by lazy {
        // A looping raw sound at 15% volume serves as the background audio that the iconImage
        // button toggles.
        MediaPlayer.create(this, R.raw.ANNOUNCE_BEEP).apply {
            isLooping = true
            setVolume(0.15f, 0.15f)
        }
    }
    /**
     * Moves speech-completion callbacks onto the main thread before they touch views or the
     * player.
     */
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    override fun inflateBinding(): VideoCardBinding3 {
        return VideoCardBinding3.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // API 33 added the typed getter; older versions use the deprecated untyped one.
        val playerData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelableArrayList(EXTRA_YOGA_DATA, YogaInfoItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelableArrayList<YogaInfoItem>(EXTRA_YOGA_DATA)
        }

        // A missing list ends the activity at once. An empty list passes this check, and the first
        // downloadVideo(0) then throws inside startInitialDownload's try, which shows the error
        // toast.
        if (playerData == null) {
            ObvivioUtils.showErrorToast()
            finish()
        } else {
            workouts = playerData
            IxtevoLogger.debug(TAG, "playerData: size:" + playerData.size)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ExoPlayerProvider.instance.initializeDatabase()

        holdPositions = userPreference.getYogaVideoHoldPositionData()?.yogaHoldPositionMap ?: emptyMap()

        IxtevoLogger.debug(TAG, "yogaVideoHoldPositionData: size:" + holdPositions.keys.size)

        // Starting a background service can throw IllegalStateException when the system forbids
        // it; the foreground start is then tried, and a failure there is only logged.
        try {
            DownloadService.start(this, ExoPlayerDownloadService::class.java)
        } catch (e: IllegalStateException) {
            try {
                DownloadService.startForeground(this, ExoPlayerDownloadService::class.java)
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
        // Touching ttsHelper here creates the speech engine; TextToSpeechManager starts it in its
        // constructor.
        ttsHelper
        // Creates the ExoPlayer paused; nothing plays until resumePlayer sets playWhenReady.
        initializePlayer()
        binding.iconImage.isSelected = mediaPlayer.isPlaying

        // Toggles on isPlayerPlaying, which also counts buffering with playWhenReady set as
        // playing.
        binding.cvPause.setOnClickListener {
            if (isPlayerPlaying()) {
                pausePlayer()
            } else {
                resumePlayer()
            }
        }
        // Goes through playNextWorkout, so on a type 3 item or an item with repeats left it
        // announces the second side or a repeat instead of moving to the next item.
        binding.buttonThird.setOnClickListener {
            pausePlayer()
            playNextWorkout()
        }
        // playPreviousWorkout clears second-side and repeat state and changes nothing else on the
        // first item.
        binding.buttonFourth.setOnClickListener {
            pausePlayer()
            playPreviousWorkout()
        }
        // Disposing the preview countdown before its onComplete means resetWorkoutState and
        // playback run once here, not a second time when the countdown ends.
        binding.btnSkip.setOnClickListener {
            previewDisposable?.let {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }
            ttsHelper.stopSpeaking()
            resetWorkoutState()
        }
        binding.logoImage.setOnClickListener {
            ObvivioUtils.openTTSSettings(this)
        }
        // Retry hides itself and restarts the first-video download, which shows the downloader
        // view again.
        binding.btnApiRetry.setOnClickListener {
            binding.btnApiRetry.isGone = true
            startInitialDownload()
        }
        // musicEnabled records the choice so onStart resumes the loop only when the user left it
        // on.
        binding.iconImage.setOnClickListener {
            if (mediaPlayer.isPlaying) {
                showToast(getString(R.string.music_stopped))
                musicEnabled = false
                pauseMediaPlayer()
            } else {
                showToast(getString(R.string.playing_music))
                musicEnabled = true
                resumeMediaPlayer()
            }
        }
        binding.includedRow.view3.isGone = true
        binding.includedRow.view7.isGone = true
    }

    override fun onDownloadUpdated(download: Download) {
        IxtevoLogger.debug(TAG, "onDownloadsChanged, " +
                "id=${download.request.id}, " +
                "state=${download.state}, " +
                "perc=${download.percentDownloaded}, " +
                "url=${download.request.uri}, ")
        try {
            // The slow hint is checked only when an update arrives. With a download started at t
            // and an update at t + 9000 ms, diff is 9000, the hint shows and downloadStartTime
            // becomes -1, so it stays quiet until the next downloadVideo call, including the
            // prefetch of the next item.
            if (downloadStartTime > 0) {
                val diff = System.currentTimeMillis() - downloadStartTime
                if (diff >= 8000) {
                    downloadStartTime = -1L
                    binding.tvSlowDownload.isVisible = true
                }
            }
            when (download.state) {
                Download.STATE_DOWNLOADING -> {
                    binding.apply {
                        // Title and progress change only while the downloader view is showing, so
                        // updates from the prefetch during playback leave them alone.
                        if (clDownloaderView.isVisible) {
                            titleText.text = getString(R.string.downloading_your_workout)
                            // percentDownloaded is negative when the total size is unknown, which
                            // shows the wait text; otherwise 42.6 rounds to 43 and shows as a
                            // percentage.
                            val percent = download.percentDownloaded.roundToInt()
                            subtitleText.text = if (percent < 0) getString(R.string.please_wait) else getString(R.string.progress_percent, percent)
                        }
                    }
                }
                // Any download finishing while the downloader view is visible moves on to the
                // start screen; once the player layout is shown, completions are ignored.
                Download.STATE_COMPLETED -> {
                    if (binding.clDownloaderView.isVisible) {
                        // Start once downloaded
                        announceStartScreen()
                    }
                }
                // Failure reveals the retry button, which calls startInitialDownload again.
                Download.STATE_FAILED -> {
                    binding.apply {
                        if (clDownloaderView.isVisible) {
                            titleText.text = getString(R.string.unable_to_download_workout_video)
                            btnApiRetry.isVisible = true
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Only reported to the crash log; the screen is not changed.
     */
    override fun onPrepareFailed(id: String) {
        CrashReporter.logException(Exception("onDownloadFailed: $id"))
    }

    /**
     * The first download waits for the speech engine so the start message can be spoken; status is
     * not checked, so this runs even if initialisation failed.
     */
    override fun onInit(status: Int) {
        startInitialDownload()
    }

    /**
     * Reads back the keys written by onSaveInstanceState. The first download still targets index
     * 0, while the preview uses the restored currentIndex.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        currentIndex = savedInstanceState.getInt("current_position")
        playingSecondSide = savedInstanceState.getBoolean("playing_second_side")
        repeatCount = savedInstanceState.getInt("repeat_count")
        nextHoldPosition = savedInstanceState.getLong("next_hold_position")
        currentHoldPosition = savedInstanceState.getLong("current_hold_position")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("current_position", currentIndex)
        outState.putBoolean("playing_second_side", playingSecondSide)
        outState.putInt("repeat_count", repeatCount)
        outState.putLong("next_hold_position", nextHoldPosition)
        outState.putLong("current_hold_position", currentHoldPosition)
    }

    /**
     * Tears down in order: download listener, video player, background loop, speech engine, then
     * the superclass.
     */
    override fun onDestroy() {
        downloadManager.removeListener(this)
        releasePlayer()
        releaseMediaPlayer()
        ttsHelper.shutdown()
        super.onDestroy()
    }

    /**
     * Registers for download updates while visible. If the activity stopped during a preview, the
     * preview layout is still shown and startPreview restarts the speech and the full countdown.
     */
    override fun onStart() {
        super.onStart()
        if (musicEnabled) {
            resumeMediaPlayer()
        }
        downloadManager.addListener(this)

        if (binding.cslPreviewDetails.isVisible) {
            startPreview()
        }
    }

    /**
     * Disposing the three timers keeps preview, progress and hold logic from firing while hidden;
     * onStart restarts only the preview, not a cancelled hold countdown.
     */
    override fun onStop() {
        IxtevoLogger.debug(TAG, "onStop")
        previewDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
        progressDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
        holdDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
        ttsHelper.stopSpeaking()
        pausePlayer()
        pauseMediaPlayer()
        super.onStop()
    }

    /**
     * Exceptions from creating the toast are caught and logged as handled; a call from a non-main
     * thread is also noted in the debug log.
     */
    private fun showToast(message: String) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logHandledException(e, true)
        }
    }

    /**
     * This and the three callbacks below run after a spoken cue and ignore isSuccess, so the next
     * step happens even when speech fails; posting keeps the work on the main thread whatever
     * thread the callback arrives on.
     */
    private fun onSecondSideAnnounced(isSuccess: Boolean) {
        mainHandler.post {
            playSecondSide()
        }
    }

    private fun onRepeatAnnounced(isSuccess: Boolean) {
        mainHandler.post {
            playRepeat()
        }
    }

    private fun scheduleStartPlayer(isSuccess: Boolean) {
        mainHandler.post {
            startPlaybackSafely()
        }
    }

    private fun scheduleHoldTimer(holdDuration: Long, isSuccess: Boolean) {
        mainHandler.post {
            startHoldTimer(holdDuration)
        }
    }

    /**
     * Swaps the downloader layout for the player layout and begins the first preview; any
     * exception becomes an error toast.
     */
    private fun startPlaybackSafely() {
        try {
            showPlayerLayout()
            startPreview()
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ObvivioUtils.showErrorToast()
        }
    }

    private fun startHoldTimer(holdDuration: Long) {
        startHoldCountdown(holdDuration)
    }

    /**
     * Reached from a completed first download or directly when no download started; the session
     * begins only after the start message finishes speaking.
     */
    private fun announceStartScreen() {
        binding.apply {
            tvSlowDownload.isVisible = false

            titleText.text = getString(R.string.starting_your_yoga_session)
            subtitleText.text = getString(R.string.starting_your_yoga_session_body)

            val message = getString(R.string.starting_screen_tts)
            ttsHelper.speak(message, getVolumeLevel()) { isSuccess ->
                scheduleStartPlayer(isSuccess)
            }

            ZenveTecAnalytics.trackScreenView("yoga_player_start_screen")
        }
    }

    /**
     * Pauses the video at the hold point and speaks the hold length; the countdown starts from the
     * speech callback, so the hold lasts the speech time plus duration seconds.
     */
    private fun announceHoldPosition() {
        pausePlayer()
        // duration is used as a count of seconds by the countdown, unlike the millisecond hold
        // positions.
        val holdDuration = workouts[currentIndex].duration
        binding.apply {
            dateText.text = getString(R.string.hold_pose)
            repeatLabel.text = resources.getQuantityString(R.plurals.hold_for, holdDuration.toInt(), holdDuration.toInt())

            ttsHelper.speak(getString(R.string.preview_text_hold_pose, holdDuration), getVolumeLevel()) { isSuccess ->
                scheduleHoldTimer(holdDuration, isSuccess)
            }
        }
    }

    private fun startHoldCountdown(holdDuration: Long) {
        IxtevoLogger.debug(TAG, "startHoldTimerProgress")
        holdDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }

        val mainThread = MainScheduler.mainThread()
        // Ticks once a second after a 1-second delay. A holdDuration of 0 gives an empty range, so
        // no tick arrives and playback is not resumed from here.
        Observable.intervalRange(1, holdDuration, 1, 1, TimeUnit.SECONDS)
            .subscribeOn(mainThread)
            .observeOn(mainThread)
            .subscribe(object : LoggingObserver<Long>() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    holdDisposable = d
                }

                override fun onNext(aLong: Long) {
                    super.onNext(aLong)
                    // intervalRange emits 1..holdDuration, so the label counts down to 0. With
                    // holdDuration 5 it shows 4, 3, 2, 1, 0 and resumes playback on the 0 tick, 5
                    // seconds after the countdown starts.
                    val duration = holdDuration - aLong
                    binding.apply {
                        repeatLabel.text = resources.getQuantityString(R.plurals.hold_for, duration.toInt(), duration.toInt())
                        // resumePlayer restarts the progress poll, and startProgressTimer disposes
                        // this countdown.
                        if (duration <= 0) {
                            currentHoldPosition = -1L
                            resumePlayer()
                        }
                    }
                }

            })
    }

    /**
     * Shows the downloader view and queues the first video. When nothing was queued, because the
     * item has no video URL or the tracker refused or threw, the start screen is announced at once
     * instead of waiting for onDownloadUpdated.
     */
    private fun startInitialDownload() {
        try {
            showDownloaderView()
            val downloadStarted = downloadVideo(0, false)
            IxtevoLogger.debug(TAG, "downloadStarted, $downloadStarted")
            if (!downloadStarted) {
                downloadStartTime = -1L
                announceStartScreen()
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            ObvivioUtils.showErrorToast()
        }
    }

    /**
     * Returns whether the tracker accepted a download for the item at pos. The URL is passed for
     * all three string arguments, and downloadStartTime is set first so the slow-download hint
     * covers this request too.
     */
    private fun downloadVideo(pos: Int, forced: Boolean): Boolean {
        val modal = workouts[pos]
        IxtevoLogger.debug(TAG, "downloadVideo pos=$pos, url=${modal.hmeVideoUrl}")

        if (!hasVideoUrl(modal)) {
            return false
        }

        downloadStartTime = System.currentTimeMillis()
        val videoName = modal.hmeVideoUrl ?: "no_name"
        return try {
            downloadManager.startDownload(videoName, videoName, videoName, forced)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            false
        }
    }

    /**
     * True only when a player exists, playWhenReady is set and the state is neither ENDED nor
     * IDLE; buffering with playWhenReady counts as playing, and a missing player gives false
     * through the null fallback.
     */
    private fun isPlayerPlaying(): Boolean {
        val playbackState = binding.oblaNiaView.player?.playbackState
        return playbackState != Player.STATE_ENDED &&
                binding.oblaNiaView.player?.playbackState != Player.STATE_IDLE &&
                binding.oblaNiaView.player?.playWhenReady ?: false
    }

    /**
     * Builds the player with an adaptive track selector, kept in trackSelector until releasePlayer
     * clears it.
     */
    private fun createExoPlayer(): ExoPlayer {
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        trackSelector = DefaultTrackSelector(this, trackSelectionFactory)
        return ExoPlayer.Builder(this,
            DefaultRenderersFactory(this))
            .setTrackSelector(trackSelector as TrackSelector)
            .build()
    }

    private fun hasVideoUrl(modal: YogaInfoItem) : Boolean {
        return ObvivioUtils.isNotEmpty(modal.hmeVideoUrl)
    }

    /**
     * Creates a player only when the view has none, so repeat calls keep the existing one; a
     * failure is logged and leaves the view without a player, and playMedia then throws.
     */
    private fun initializePlayer() {
        if (binding.oblaNiaView.player == null) {

            try {
                binding.oblaNiaView.apply {
                    this.player = createExoPlayer().apply {
                        // Prepared media does not start by itself; playback starts through
                        // resumePlayer.
                        playWhenReady = false
                        addListener(playerListener)
                        setupAudio(this)
                    }
                    // Builds the text the player view shows and also acts on the error: it toasts
                    // a shorter message, logs the error, pauses and refreshes the play button.
                    // errorString goes to the view, toLog to the toast.
                    val provider = ErrorMessageProvider<PlaybackException> { e ->
                        IxtevoLogger.debug(TAG, "playerErrorMessageProvider: ${e.message}")
                        var errorString = getString(R.string.error_generic)
                        var toLog = getString(R.string.error_generic)
                        if (e is ExoPlaybackException) {
                            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                                val cause = e.rendererException
                                // A known codec name gives the instantiation message; with no name
                                // the text depends on whether querying decoders failed, a secure
                                // decoder was required, or no decoder exists for the MIME type.
                                if (cause is MediaCodecRenderer.DecoderInitializationException) {
                                    // Special case for decoder initialization failures.
                                    val decoderInitializationException = cause
                                    val codecName = decoderInitializationException.codecInfo?.name
                                    errorString = if (codecName == null) {
                                        if (decoderInitializationException.cause is MediaCodecUtil.DecoderQueryException) {
                                            getString(R.string.error_querying_decoders)
                                        } else if (decoderInitializationException.secureDecoderRequired) {
                                            getString(R.string.error_no_secure_decoder, decoderInitializationException.mimeType)
                                        } else {
                                            getString(R.string.error_no_decoder, decoderInitializationException.mimeType)
                                        }
                                    } else {
                                        getString(R.string.error_instantiating_decoder, codecName)
                                    }
                                }
                            } else if (e.type == ExoPlaybackException.TYPE_SOURCE) {
                                val error = e.cause
                                val exception = error?.cause
                                if (exception is ConnectException) {
                                    toLog = getString(R.string.connection_error)
                                } else {
                                    if (error?.cause is UnknownHostException) {
                                        toLog = getString(R.string.connection_error)
                                    } else if (!BaseUtils.isNetworkAvailable()) {
                                        toLog = getString(R.string.no_internet)
                                    }
                                }
                            }
                        }
                        showToast(toLog)
                        CrashReporter.logError(e)
                        pausePlayer()
                        updatePlayButtonState()
                        // The first element is the error code passed to the view with the message;
                        // it is always 0 here.
                        return@ErrorMessageProvider Pair.create(0, errorString)
                    }
                    setErrorMessageProvider(provider)
                }
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    private fun setupAudio(exoPlayer: ExoPlayer) {
        exoPlayer.apply {
            volume = getVolumeLevel()
            volumeControlStream = AudioManager.STREAM_MUSIC
        }
    }

    /**
     * Maps the music stream level to 0..1 for the player and speech. Volume 7 of max 15 gives
     * about 0.47; a missing AudioManager gives 0, and a max of 0 divides by 1.
     */
    private fun getVolumeLevel(): Float {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        val volume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        val maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 1
        return volume.toFloat() / if (maxVolume != 0) maxVolume else 1
    }

    /**
     * Refreshes the labels for the current item, marks the play button selected, sets
     * playWhenReady and restarts the progress poll.
     */
    private fun resumePlayer() {
        updateWorkoutDetails()
        binding.iconView.isSelected = true
        binding.oblaNiaView.player?.apply {
            playWhenReady = true
        }
        startProgressTimer()
    }

    /**
     * Polls the player every millisecond on the main thread for the progress bar and the hold
     * trigger. It disposes any hold countdown and earlier poll first, so playCurrentWorkout
     * calling it after resumePlayer leaves one poll running.
     */
    private fun startProgressTimer() {
        IxtevoLogger.debug(TAG, "startPlayerProgressTimer")
        holdDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        progressDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        val mainThread = MainScheduler.mainThread()
        // With a count of Long.MAX_VALUE the poll ends only by disposal.
        Observable.intervalRange(1, Long.MAX_VALUE, 0, 1, TimeUnit.MILLISECONDS)
            .subscribeOn(mainThread)
            .observeOn(mainThread)
            .subscribe(object : LoggingObserver<Long>() {

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                progressDisposable = d
            }

            override fun onNext(aLong: Long) {
                super.onNext(aLong)
                // A tick while not playing sets the bar to 0 and skips the hold check.
                if (!isPlayerPlaying()) {
                    binding.progressBarView.progress = 0
                    return
                }

                val player = binding.oblaNiaView.player

                if (player != null) {
                    val duration = player.duration
                    val currentSeconds = player.currentPosition

                    if (duration <= 0 || currentSeconds == C.TIME_UNSET) {
                        binding.progressBarView.progress = 0
                    } else {
                        // Duration 60000 ms at position 15000 ms gives 100.0 / 60000 * 15000 = 25
                        // percent.
                        val progressPc = (100.0 / duration * currentSeconds).toInt()
                        binding.progressBarView.progress = progressPc
                    }

                    // Both values are milliseconds. With nextHoldPosition 12000 and position
                    // 12005, 12000 lies in 1 until 12005 and the hold fires; setting
                    // nextHoldPosition to -1 stops later ticks from firing again, and -1 or 0
                    // never match.
                    if (nextHoldPosition in 1 until currentSeconds) {
                        currentHoldPosition = nextHoldPosition
                        nextHoldPosition = -1
                        announceHoldPosition()
                    }
                }
            }
        })
    }

    /**
     * Fills the labels for workouts[currentIndex]. num is the 1-based play number: a first play of
     * the first side uses updateRepeatLabel, the second side shows the left-side text, and later
     * plays show the ordinal, so repeatCount 2 gives num 3.
     */
    private fun updateWorkoutDetails() {
        val modal = workouts[currentIndex]
        repeatCount.plus(1).let { num ->
            val capitalizedName = HMeStringUtils.stringCapitalize(modal.name)
            IxtevoLogger.debug(TAG, "updateWorkoutDetails: $capitalizedName, id=${modal.workoutId} type=${modal.type}, rep=${modal.repsFlag}|${modal.reps} thumb=${modal.thumbnailUrl} desc=${modal.description}")
            binding.dateText.text = capitalizedName
            if (playingSecondSide.not() && num <= 1) {
                updateRepeatLabel(modal)
            } else {
                if (playingSecondSide) {
                    binding.repeatLabel.text = getString(R.string.repeat_on_left_side)
                } else {
                    ObvivioUtils.getOrdinalSuffix(num).let {
                        binding.repeatLabel.text = getString(R.string.repeated, it)
                    }
                }
            }
            binding.detailText.text = capitalizedName
            binding.extraText.text = ZenveTecHelper.getYogaInfoText(modal)
            binding.valueText.text = modal.description

            ImageLoader2.loadImage(this, modal.thumbnailUrl, binding.exopArtwork, R.color.grey_2)

            // Items with no downloadable video show the YouTube preview from videoUrl instead,
            // when one exists.
            if (ObvivioUtils.isEmpty(modal.hmeVideoUrl)) {
                // Show preview video
                modal.videoUrl?.let {
                    showYoutubeVideo(it, modal.thumbnailUrl ?: "")
                }
            }
        }
    }

    /**
     * Fallback player view
     */
    private fun showNoVideoFallback() {
        // Hides the player, pause button and progress bar and shows the no-video message, keeping
        // details and controls so the user can move on with the navigation buttons.
        binding.apply {
            oblaNiaView.visibility = View.INVISIBLE
            cvPause.isVisible = false
            cslDetails.isVisible = true
            cslControls.isVisible = true
            progressBarView.isVisible = false
            cslPreviewDetails.isVisible = false
            exopArtwork.visibility = View.INVISIBLE
            caltaTixProgressBar.isVisible = false
            btnSkip.isVisible = false

            clFallbackPreviewView.isVisible = true
            tvNoVideoMsg.isVisible = true
        }
    }

    /**
     * Shown while the first video downloads; retry and the slow hint start hidden and are revealed
     * by onDownloadUpdated.
     */
    private fun showDownloaderView() {
        binding.clDownloaderView.isVisible = true
        binding.btnApiRetry.isVisible = false
        binding.tvSlowDownload.isVisible = false
        binding.clPlayerView.isVisible = false
    }

    private fun showPlayerLayout() {
        binding.clDownloaderView.isVisible = false
        binding.clPlayerView.isVisible = true
    }

    /**
     * Layout for an item with a video: player, pause button, details, controls and progress bar
     * show; preview elements and the fallback hide.
     */
    private fun showPlayerUi() {
        binding.apply {
            oblaNiaView.isVisible = true
            clFallbackPreviewView.isVisible = false
            tvNoVideoMsg.isVisible = false

            cvPause.isVisible = true
            cslDetails.isVisible = true
            cslControls.isVisible = true
            progressBarView.isVisible = true
            cslPreviewDetails.isVisible = false
            exopArtwork.visibility = View.INVISIBLE
            caltaTixProgressBar.isVisible = false
            btnSkip.isVisible = false
        }
    }

    /**
     * Layout for the preview: artwork, preview details, countdown bar and skip button show, while
     * player, controls and buffering row hide. onStart checks cslPreviewDetails to tell whether a
     * preview was interrupted.
     */
    private fun showPreviewLayout() {
        binding.apply {
            oblaNiaView.visibility = View.INVISIBLE
            clFallbackPreviewView.isVisible = false
            tvNoVideoMsg.isVisible = false

            includedRow.root.isVisible = false
            progressBarView.isVisible = false
            exopArtwork.isVisible = true
            cslPreviewDetails.isVisible = true
            cslDetails.isVisible = false
            cslControls.isVisible = false
            caltaTixProgressBar.isVisible = true
            btnSkip.isVisible = true
        }
    }

    /**
     * Begins an item: speaks its preview, refreshes labels and navigation, shows the preview
     * layout and starts the countdown whose completion calls resetWorkoutState and so
     * playCurrentWorkout.
     */
    private fun startPreview() {
        IxtevoLogger.debug(TAG, "startPreview: $currentIndex")

        showPreviewMessage()

        updateWorkoutDetails()
        updateNavigationButtons()
        showPreviewLayout()
        startPreviewCountdown()
    }

    private fun showPreviewMessage() {
        val modal = workouts[currentIndex]
        // The 15 in the spoken text matches the 15 ticks in startPreviewCountdown; change both
        // together.
        val msg = if (currentIndex == 0) {
            getString(R.string.starting_exercise_in, modal.name, 15)
        } else {
            getString(R.string.next_exercise_preview, modal.name, 15)
        }
        IxtevoLogger.debug(TAG, "startPreviewMsg: $msg")
        ttsHelper.speak(msg, getVolumeLevel())
    }

    private fun startPreviewCountdown() {
        IxtevoLogger.debug(TAG, "startPreviewTimer")
        previewDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        val mainThread = MainScheduler.mainThread()

        // Emits 1 to 15 one second apart, the first at once, and completes right after the 15th
        // tick, about 14 seconds in.
        Observable.intervalRange(1, 15, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(mainThread)
            .observeOn(mainThread)
            .subscribe(object : LoggingObserver<Long>() {

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    previewDisposable = d
                }

                override fun onNext(aLong: Long) {
                    super.onNext(aLong)
                    // Tick 1 gives 1 * 100.0 / 15 = 6 percent; tick 15 gives 100.
                    val progressPc = (aLong * 100.0 / 15).toInt()
                    IxtevoLogger.debug(TAG, "startPreviewTimer, onNext=$aLong, progress=$progressPc")
                    binding.caltaTixProgressBar.progress = progressPc

                    // From tick 9 the bar and skip button hide; tick 9 speaks the breathing text
                    // and ticks 10 to 14 speak 5 down to 1, since 15 - 10 = 5.
                    if (aLong == 9L) {
                        val breathMsg = getString(R.string.deep_breath_instructions)
                        binding.apply {
                            caltaTixProgressBar.isVisible = false
                            btnSkip.isVisible = false

                            tvWorkoutCountDownSpeaking.text = breathMsg
                            tvWorkoutCountDownSpeaking.isVisible = true

                            ttsHelper.speak(breathMsg, getVolumeLevel())
                        }
                    } else if (aLong in 10..14) {
                        val countdown = (15 - aLong).toString()
                        binding.apply {
                            caltaTixProgressBar.isVisible = false
                            btnSkip.isVisible = false

                            tvWorkoutCountDownSpeaking.text = countdown
                            tvWorkoutCountDownSpeaking.isVisible = true

                            ttsHelper.speak(countdown, getVolumeLevel())
                        }
                    }
                }

                // Completion starts the item the same way the skip button does.
                override fun onComplete() {
                    super.onComplete()
                    IxtevoLogger.debug(TAG, "onComplete")
                    resetWorkoutState()
                }
            })
    }

    /**
     * Type 1 uses the reps plural with reps; type 2 and every other type use a duration plural
     * with duration, whose quantity is converted to Int.
     */
    private fun updateRepeatLabel(modal: YogaInfoItem) {
        when (modal.type) {
            1 -> {
                binding.repeatLabel.text = resources.getQuantityString(R.plurals.reps_count, modal.reps, modal.reps)
            }
            2 -> {
                binding.repeatLabel.text = resources.getQuantityString(R.plurals.reps_hold, modal.duration.toInt(), modal.duration)
            }
            else -> {
                binding.repeatLabel.text = resources.getQuantityString(R.plurals.hold_duration, modal.duration.toInt(), modal.duration)
            }
        }
    }

    /**
     * Shows the YouTube preview in one of three ways chosen by app config: the custom view,
     * YoutubeVideoFragment with the id as an argument, or YoutubePlayerFragment; an exception in
     * the fragment paths falls back to the image.
     */
    private fun showYoutubeVideo(youtubeUrl: String, imgUrl: String) {
        val youtubeId = ObvivioUtils.getYoutubeVideoIdFromUrl(youtubeUrl)
        if (AppConfigPreference.isYoutubePlayerConfigOne()) {
            binding.apply {
                customYoutubeWorkout.visibility = View.VISIBLE
                flYoutubePlayer.visibility = View.INVISIBLE
                customYoutubeWorkout.setVideoId(youtubeId)
            }
        } else {
            try {
                showYoutubePlayer()
                val preferenceManager = AppConfigPreference.getInstance()

                if (preferenceManager.isYoutubePlayerConfigZero) {
                    FragmentUtils.replaceFragmentWithArgs(supportFragmentManager, YoutubeVideoFragment(), Bundle().apply {
                        putString("youtube_video_id", youtubeId)
                    }, binding.flYoutubePlayer.id)
                } else {
                    val youtubePlayerFragment = YoutubePlayerFragment.newInstance(youtubeId)
                    FragmentUtils.replaceFragment(supportFragmentManager, youtubePlayerFragment, binding.flYoutubePlayer.id)
                }
            } catch (e: Exception) {
                showFallbackImage(imgUrl)
                CrashReporter.logException(e)
            }
        }
    }

    private fun showYoutubePlayer() {
        binding.apply {
            customYoutubeWorkout.visibility = View.GONE
            ivWorkoutImage.visibility = View.GONE
            flYoutubePlayer.visibility = View.VISIBLE
        }
    }

    private fun showFallbackImage(imageUrl: String) {
        binding.apply {
            customYoutubeWorkout.visibility = View.GONE
            ivWorkoutImage.visibility = View.VISIBLE
            flYoutubePlayer.visibility = View.INVISIBLE
            ImageLoader2.loadImage(this@ZenveTecPlayerActivity, imageUrl, binding.ivWorkoutImage, R.color.grey_2)
        }
    }

    /**
     * Index 0 disables previous and enables next only when there is more than one item; other
     * in-range indexes enable both, so next on the last item reaches the end screen through
     * playNextWorkout.
     */
    private fun updateNavigationButtons() {
        if (currentIndex == 0) {
            binding.buttonThird.isEnabled = workouts.size > 1
            binding.buttonFourth.isEnabled = false
        } else if (currentIndex >= workouts.size) {
            binding.buttonThird.isEnabled = false
            binding.buttonFourth.isEnabled = workouts.size > 1
        } else {
            binding.buttonThird.isEnabled = true
            binding.buttonFourth.isEnabled = true
        }
    }

    /**
     * Flipping the view horizontally shows the second side as a mirror image; resetMirrorVideo
     * restores scaleX 1.
     */
    private fun mirrorVideo() {
        IxtevoLogger.debug(TAG, "mirrorVideo")
        binding.oblaNiaView.scaleX = -1f
    }

    private fun resetMirrorVideo() {
        IxtevoLogger.debug(TAG, "resetMirrorVideo")
        binding.oblaNiaView.scaleX = 1f
    }

    /**
     * Second-side plays are silent; resetAudio restores the volume from the current stream level.
     */
    private fun muteAudio() {
        IxtevoLogger.debug(TAG, "disableAudio")
        (binding.oblaNiaView.player as? ExoPlayer)?.volume = 0f
    }

    private fun resetAudio() {
        IxtevoLogger.debug(TAG, "resetAudio")
        (binding.oblaNiaView.player as? ExoPlayer)?.let {
            setupAudio(it)
        }
    }

    /**
     * Runs after the second-side announcement: mirrored, muted, with the label switched by
     * playingSecondSide.
     */
    private fun playSecondSide() {
        try {
            mirrorVideo()
            muteAudio()
            updateWorkoutDetails()
            playCurrentWorkout()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Runs after a repeat announcement and replays the same item unmirrored with sound.
     */
    private fun playRepeat() {
        try {
            resetMirrorVideo()
            resetAudio()
            updateWorkoutDetails()
            playCurrentWorkout()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Stops playback and the progress poll but leaves any hold countdown running; callers that
     * change item dispose it themselves.
     */
    private fun pausePlayer() {
        binding.iconView.isSelected = false
        binding.oblaNiaView.player?.playWhenReady = false

        progressDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * MediaPlayer state errors are caught and logged, here and in resumeMediaPlayer.
     */
    private fun pauseMediaPlayer() {
        try {
            mediaPlayer.pause()
            binding.iconImage.isSelected = false
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    private fun resumeMediaPlayer() {
        try {
            mediaPlayer.start()
            binding.iconImage.isSelected = true
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Plays workouts[currentIndex], or shows the fallback when it has no video URL. Only type 2
     * and 3 items take a hold position. playMedia loads the video, resumePlayer starts it if
     * needed, and the next item's download is queued either way.
     */
    private fun playCurrentWorkout() {
        IxtevoLogger.debug(TAG, "startPlayer: $currentIndex")
        val modal = workouts[currentIndex]

        if (!hasVideoUrl(modal)) {
            showNoVideoFallback()
        } else {
            val id = modal.workoutId.toString()
            nextHoldPosition = if (modal.type == 2 || modal.type == 3) {
                holdPositions[id] ?: -1L
            } else {
                -1L
            }

            showPlayerUi()
            playMedia(modal.hmeVideoUrl ?: "")

            if (isPlayerPlaying().not()) {
                resumePlayer()
            }
            startProgressTimer()
        }

        // Start download of next video
        val nextPos = currentIndex + 1
        if (nextPos < workouts.size) {
            IxtevoLogger.debug(TAG, "Download next: $nextPos")
            downloadVideo(nextPos, false)
        }
    }

    /**
     * Decides what follows a play: a type 3 item with a video gets one second-side play, an item
     * with reps gets reps - 1 repeats, then comes the next preview or the end screen. With reps 3,
     * repeatCount goes 0 to 1 and 1 to 2, announcing the 2nd and 3rd plays, and at 2 the item
     * ends.
     */
    private fun playNextWorkout() {
        holdDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        progressDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }


        if (currentIndex >= workouts.size) {
            IxtevoLogger.debug(TAG, "playNext: Crossed the position, shouldn't have happened")
            showEndScreen()
            return
        }

        IxtevoLogger.debug(TAG, "Play Next: isPlayingSecondSide=$playingSecondSide, repeatCount=$repeatCount" )
        val modal = workouts[currentIndex]

        if (hasVideoUrl(modal) && modal.type == 3 && !playingSecondSide) {
            IxtevoLogger.debug(TAG, "Play Next: playing second side")
            playingSecondSide = true
            // Playback resumes only in the speech callback, so the second side waits for the
            // announcement to finish.
            ttsHelper.speak(getString(R.string.repeat_on_left_side_tts), getVolumeLevel()) { isSuccess -> onSecondSideAnnounced(
                isSuccess) }
        } else if (hasVideoUrl(modal) && modal.reps > 0 && repeatCount < modal.reps - 1) {
            repeatCount += 1

            val ordinal = ObvivioUtils.getOrdinalSuffix(repeatCount.plus(1))

            ttsHelper.speak(getString(R.string.repeated, ordinal), getVolumeLevel()) { isSuccess -> onRepeatAnnounced(
                isSuccess) }
        } else {
            IxtevoLogger.debug(TAG, "Play Next: playing next workout")
            playingSecondSide = false
            repeatCount = 0
            resetMirrorVideo()
            resetAudio()

            // On the last item this shows the end screen, which closes the activity after its
            // speech.
            if (currentIndex + 1 < workouts.size) {
                currentIndex += 1
                startPreview()
            } else {
                showEndScreen()
            }
        }
    }

    /**
     * Loads a URL only when nothing is playing, so a call during playback keeps the current media.
     * Passing true resets the position to the start; playback itself waits for playWhenReady.
     */
    private fun playMedia(url: String) {
        if (isPlayerPlaying()) {
            return
        }

        IxtevoLogger.debug(TAG, "playMedia: $url")

        val cacheDataSourceFactory = ExoPlayerProvider.instance.mediaSourceFactory
        val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory, extractorsFactory)
            .createMediaSource(MediaItem.fromUri(url))
        // Throws when no player is attached; playSecondSide and playRepeat catch it.
        val exoPlayer = binding.oblaNiaView.player as? ExoPlayer
            ?: throw IllegalStateException("SimpleExoplayer is null")
        exoPlayer.setMediaSource(mediaSource, true)
        exoPlayer.prepare()
    }

    /**
     * Moves back one item and restarts its preview; on the first item it only clears repeat and
     * second-side state, and the player stays paused.
     */
    private fun playPreviousWorkout() {
        progressDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        holdDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

        playingSecondSide = false
        repeatCount = 0

        if (currentIndex - 1 >= 0) {
            currentIndex -= 1
            startPreview()
        }
    }

    /**
     * Switches labels to completion text, clears the artwork to a colour, hides controls and
     * progress, and finishes the activity when the closing speech calls back.
     */
    private fun showEndScreen() {
        ZenveTecAnalytics.trackScreenView("yoga_player_end_screen")
        binding.dateText.text = getString(R.string.congratulations_yoga_complete)
        binding.repeatLabel.text = getString(R.string.session_complete)

        binding.apply {
            exopArtwork.setImageResource(R.color.grey_2)
            exopArtwork.isVisible = true

            progressBarView.progress = 0
            progressBarView.isVisible = false

            cslControls.isVisible = false
        }

        ttsHelper.speak(
                getString(R.string.session_complete_tts),
                getVolumeLevel()
        ) { finish() }
    }

    /**
     * Clears the preview countdown UI and starts the current item; reached from the skip button
     * and from the end of the preview countdown.
     */
    private fun resetWorkoutState() {
        binding.apply {
            caltaTixProgressBar.progress = 0
            tvWorkoutCountDownSpeaking.isVisible = false
            caltaTixProgressBar.isVisible = false
            btnSkip.isVisible = false
        }
        playCurrentWorkout()
    }

    /**
     * Detaches the error provider and listener, releases the player and nulls the view's player,
     * so initializePlayer would build a new one.
     */
    private fun releasePlayer() {
        if (binding.oblaNiaView.player != null) {
            binding.oblaNiaView.setErrorMessageProvider(null)
            binding.oblaNiaView.player?.removeListener(playerListener)
            binding.oblaNiaView.player?.release()
            binding.oblaNiaView.player = null
            trackSelector = null
        }
    }

    private fun releaseMediaPlayer() {
        try {
            mediaPlayer.stop()
            mediaPlayer.release()
            binding.iconImage.isSelected = false
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Receives player events; added in initializePlayer and removed in releasePlayer.
     */
    private val playerListener = object : Player.Listener {


        // Reports a discontinuity only when the player also holds an error.
        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            val error = binding.oblaNiaView.player?.playerError
            if (error != null) {
                CrashReporter.logException(Exception("onPositionDiscontinuity, $reason"))
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            CrashReporter.logException(Exception("onPlayerError, ${error.message}"))
        }

        // Writes the reported playWhenReady back onto the attached player.
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            IxtevoLogger.debug(TAG, "onPlayWhenReadyChanged: playWhenReady=$playWhenReady")
            binding.oblaNiaView.player?.playWhenReady = playWhenReady
        }

        // Buffering hides details and controls behind the buffering row, ready and idle show them,
        // and ended stops the progress poll and hands control to playNextWorkout for the second
        // side, a repeat, the next preview or the end screen.
        override fun onPlaybackStateChanged(playbackState: Int) {
            try {
                IxtevoLogger.debug(TAG, "onPlayerStateChanged:  state=$playbackState")

                when (playbackState) {
                    Player.STATE_IDLE -> {
                        progressDisposable?.let {
                            if (!it.isDisposed) {
                                it.dispose()
                            }
                        }

                        binding.includedRow.root.isVisible = false
                        binding.cslDetails.isVisible = true
                        binding.cslControls.isVisible = true
                        updatePlayButtonState()
                    }
                    Player.STATE_BUFFERING -> {
                        // Show progress bar
                        binding.includedRow.root.isVisible = true
                        binding.cslControls.isVisible = false
                        binding.cslDetails.isVisible = false
                    }
                    Player.STATE_READY -> {
                        binding.apply {
                            includedRow.root.isVisible = false
                            cslDetails.isVisible = true
                            cslControls.isVisible = true
                            updatePlayButtonState()
                        }
                    }
                    Player.STATE_ENDED -> {
                        progressDisposable?.let {
                            if (!it.isDisposed) {
                                it.dispose()
                            }
                        }

                        binding.includedRow.root.isVisible = false
                        binding.cslControls.isVisible = true
                        binding.cslDetails.isVisible = true
                        playNextWorkout()
                    }
                }
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    /**
     * Selected while isPlayerPlaying is true; refreshed after errors and on idle and ready states.
     */
    private fun updatePlayButtonState() {
        binding.iconView.isSelected = isPlayerPlaying()
    }
}
