/*
 * Plays one SyncState's audio at a time through a single MediaPlayer. play stops what is playing,
 * reads the state's label as a URI and resumes from its count in seconds. It then runs a
 * one-second Handler loop that keeps count current, and progress reaches the listener as the
 * state's timestamp used as a row id. Completion, errors and stop all clear enabled and end the
 * loop.
 */
package audio.player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import com.obvivio.base.AppLogger as DebugLogger
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.utils.ToastUtils
import state.SyncState

class AudioPlayer(private val context: Context) {

	private val handler by lazy { Handler() }
	private var currentPlayer: MediaPlayer? = null
	/**
	 * Creates a new MediaPlayer whenever currentPlayer is null, so the first access after
	 * release() gets a new player.
	 */
	private val player: MediaPlayer
		get() = currentPlayer ?: MediaPlayer().also { currentPlayer = it }

	private var listener: AudioProgressListener? = null
	private var currentAudio: SyncState? = null

	// Updates the played seconds every second and reports them to the listener
	private fun startProgressTimer(audioState: SyncState) {
		val runnable: Runnable = object : Runnable {
			override fun run() {
				// The position in ms is floored to whole seconds and count is kept one ahead, e.g.
				// 2500 ms gives 2, so count becomes 3.
				val progressCount = player.currentPosition / 1000
				audioState.count = progressCount + 1
				audioState.timestamp?.toLong()?.let { listener?.onProgress(it) }
				// Reposts itself, so the loop ends only when stop() clears the Handler's
				// callbacks.
				handler.postDelayed(this, 1000)
			}
		}
		handler.postDelayed(runnable, 1000)

	}

	fun play(audioState: SyncState) {
		stop()
		currentAudio = audioState
		// When this returns true, play only reports the row and returns without starting playback.
		if (ApiErrorUtils.showNoNetworkToast()) {
			audioState.timestamp?.toLong()?.let { listener?.onProgress(it) }
			return
		}
		audioState.apply {
			val uri = Uri.parse(this.label)
			try {
				player.apply {
					DebugLogger.debug("audioUri", uri.toString())
					setDataSource(context, uri)
					prepare()
					// duration is in ms, so threshold holds seconds, and seekTo resumes at count
					// seconds, e.g. a count of 30 seeks to 30000 ms.
					audioState.threshold = duration / 1000
					seekTo(count * 1000)
					setOnCompletionListener {
						audioState.enabled = false
						audioState.count = 0
						this@AudioPlayer.stop()
					}
					setOnErrorListener { _, _, _ ->
						ToastUtils.showMessage(context.getString(R.string.unable_to_play))
						this@AudioPlayer.stop()
						// After release the next play creates a new player.
						this@AudioPlayer.release()
						return@setOnErrorListener true
					}
					start()
					// Sets audioState's enabled through the outer apply, because MediaPlayer has
					// no such property.
					enabled = true
					startProgressTimer(audioState)
				}
			} catch (e: Exception) {
				CrashReporter.logException(e)
				ToastUtils.showMessageForDebug(e.message)
			}
		}
	}

	fun setListener(listener: AudioProgressListener) {
		this.listener = listener
	}

	fun stop() {
		// Stopping an idle player can throw; the catch lets the handler and state cleanup below
		// still run.
		try {
			player.stop()
			player.reset()
		} catch (e: Exception) {
			CrashReporter.logException(e)
			ToastUtils.showMessageForDebug(e.message)
		}
		try {
			// A null token removes every pending progress callback.
			handler.removeCallbacksAndMessages(null)
			currentAudio?.also {
				it.enabled = false
				it.timestamp?.toLong()?.let { rowId -> listener?.onProgress(rowId) }
			}
		} catch (e: Exception) {
			CrashReporter.logException(e)
			ToastUtils.showMessageForDebug(e.message)
		}
	}

	fun release() {
		try {
			player.release()
			currentPlayer = null
		} catch (e: Exception) {
			CrashReporter.logException(e)
			ToastUtils.showMessageForDebug(e.message)
		}
	}

	fun seekTo(progress: Int) {
		try {
			player.seekTo(progress)
		} catch (e: Exception) {
			CrashReporter.logException(e)
			ToastUtils.showMessageForDebug(e.message)
		}
	}

}
