/*
 * Plays one audio item at a time through a single MediaPlayer and keeps an AudioState in step with
 * its position and playing flag, notifying the PlaybackListener with the audio id. Play resets
 * first, prepares synchronously, seeks to the saved progress, starts, and then begins a Handler
 * loop that ticks every second. Reset stops the player, clears all handler callbacks and marks the
 * held state not playing. Release frees the player, and the getter builds a new one on next use.
 */
package com.obvivio.basic.audio_utils.player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import audiostate.AudioState
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.utils.ErrorUtil as ResponseErrorUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.ToastUtils
import playback.PlaybackListener

/**
 * AudioPlayer is a class responsible for playing audio from a given URL using MediaPlayer.
 * It provides functionalities like playback control (play, stop, seek), and updates progress
 * via a [PlaybackListener] interface. It also handles various errors during the playback process.
 */
class AudioPlayer(
    private val context: Context
) {
    /**
     * This is null after release. The mediaPlayer getter then creates a fresh instance on demand,
     * so later calls act on a new idle player.
     */
    private var currentPlayer: MediaPlayer? = null
    private val mediaPlayer: MediaPlayer
        get() = currentPlayer ?: MediaPlayer().also { currentPlayer = it }
    /**
     * Handler() with no argument binds to the Looper of the thread that first touches it, so that
     * thread must have a Looper.
     */
    private val handler by lazy { Handler() }
    private var listener: PlaybackListener? = null
    private var audioState: AudioState? = null

    fun play(audioState: AudioState) {
        // Stops any earlier track and cancels its progress loop. The previous audioState is marked
        // not playing and its listener is notified before the new state replaces it.
        reset()
        this.audioState = audioState
        // Playback is skipped here; only the listener is notified
        if (ResponseErrorUtils.shouldSkipPlayback()) {
            audioState.audioId()?.let { listener?.onAudioStateChanged(it.toLong()) }
            return
        }
        val audioUri = Uri.parse(audioState.audioUrl())
        try {
            val player = mediaPlayer
            Logger.d("audioUri", audioUri.toString())
            player.setDataSource(context, audioUri)
            player.prepare()
            // MediaPlayer works in milliseconds while AudioState holds whole seconds. For example,
            // a duration of 125400 ms is stored as 125, and a saved progress of 30 seeks to 30000
            // ms.
            audioState.updateDuration(player.duration / 1000)
            player.seekTo(audioState.progress() * 1000)
            // Setting progress back to 0 makes the next play start from the beginning; reset then
            // stops the tick loop and notifies the listener.
            player.setOnCompletionListener {
                audioState.updatePlaying(false)
                audioState.updateProgress(0)
                reset()
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            player.setOnErrorListener { _, _, _ ->
                ToastUtils.showMessage(context.getString(R.string.audioPlaybackError))
                reset()
                release()
                true
            }
            player.start()
            audioState.updatePlaying(true)
            startProgressUpdates(audioState)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            ToastUtils.showMessageForDebug(e.message)
        }
    }

    private fun startProgressUpdates(audioState: AudioState) {
        val updater = object : Runnable {
            override fun run() {
                // Adds one second to the truncated position, so at 4500 ms the state gets 5.
                val progress = (mediaPlayer.currentPosition / 1000) + 1
                audioState.updateProgress(progress)
                audioState.audioId()?.let { listener?.onAudioStateChanged(it.toLong()) }
                // Reschedules itself, so the loop keeps running until reset removes the handler's
                // callbacks.
                handler.postDelayed(this, 1000)
            }
        }
        handler.postDelayed(updater, 1000)
    }

    fun release() {
        try {
            mediaPlayer.release()
            currentPlayer = null
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            ToastUtils.showMessageForDebug(e.message)
        }
    }

    /**
     * The value goes straight to MediaPlayer, so it is in milliseconds, unlike the seconds kept in
     * AudioState.
     */
    fun seekTo(progress: Int) {
        try {
            mediaPlayer.seekTo(progress)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            ToastUtils.showMessageForDebug(e.message)
        }
    }

    fun setListener(listener: PlaybackListener) {
        this.listener = listener
    }

    fun reset() {
        try {
            val player = mediaPlayer
            // Stop can throw when nothing was prepared. The catch lets the handler cleanup below
            // still run.
            player.stop()
            player.reset()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            ToastUtils.showMessageForDebug(e.message)
        }
        try {
            // A null token removes every pending callback, which ends the progress loop.
            handler.removeCallbacksAndMessages(null)
            audioState?.let {
                it.updatePlaying(false)
                it.audioId()?.let { id -> listener?.onAudioStateChanged(id.toLong()) }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            ToastUtils.showMessageForDebug(e.message)
        }
    }
}
