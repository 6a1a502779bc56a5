/*
 * Shows an audio player row with three control icons, a seek bar and a minutes:seconds label, and
 * forwards user actions to a ChatAudioPlayerListener set through setPlayerListener. Icon taps
 * notify the listener, and some also swap which icon is visible; updatePlaybackState and
 * setAudioRetryStatus each leave exactly one of the three icons visible. Times arrive in seconds
 * and are multiplied by 1000 for the seek bar, so setMaxOfSeekBar and updateTimeLabel must be
 * given the same unit.
 */
package com.obvivio.basic.audio_utils.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import app.audio.callback.ChatAudioPlayerListener
import app.binding3.SeekBarControlsBinding
import com.obvivio.basic.R

class ChatAudioPlayerView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private lateinit var binding: SeekBarControlsBinding
    /**
     * Null until setPlayerListener is called; icon taps before then still change visibility but
     * notify no one.
     */
    private var playerListener: ChatAudioPlayerListener? = null

    init {
        initViews()
    }

    private fun initViews() {
        binding = SeekBarControlsBinding.inflate(LayoutInflater.from(context), this, true)

        // Stop notifies the listener first and then shows only icon2; the icon2 tap below shows
        // only icon3, so the two taps alternate.
        binding.icon3.setOnClickListener {
            playerListener?.onStopClicked(this)
            updatePlaybackState(true)
        }

        binding.icon2.setOnClickListener {
            playerListener?.onPlayClicked(this)
            updatePlaybackState(false)
        }

        binding.icon1.setOnClickListener {
            playerListener?.onPauseClicked(this)
        }

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags are forwarded, so the progress set in updateTimeLabel doesn't
                // echo back to the listener; the value passed on is in seek bar units, seconds
                // times 1000.
                if (fromUser) {
                    playerListener?.onProgressChanged(this@ChatAudioPlayerView, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    fun updatePlaybackState(playing: Boolean) {
        val playButton = binding.icon1
        val resumeButton = binding.icon2
        val refreshButton = binding.icon3

        if (playing) {
            refreshButton?.visibility = View.GONE
            playButton?.visibility = View.GONE
            resumeButton?.visibility = View.VISIBLE
        } else {
            playButton?.visibility = View.GONE
            resumeButton?.visibility = View.GONE
            refreshButton?.visibility = View.VISIBLE
        }
    }

    fun disableSeekBar() {
        binding.seekBar.isEnabled = false
    }

    fun enableSeekBar() {
        binding.seekBar.isEnabled = true
    }

    /**
     * For 125 seconds the bar is set to 125000 and the label gets "02" and "05"; minutes aren't
     * capped, so 6000 seconds gives "100" and "00".
     */
    fun updateTimeLabel(progress: Int) {
        // progress is in seconds, the seek bar works in milliseconds
        val progressInMs = progress.times(1000)
        binding.seekBar.progress = (progressInMs)
        val minutes = progress.div(60)
        val seconds = progress.minus(minutes.times(60))
        binding.valueText.setText(
                context.getString(
                        R.string.minutesSecondsFormat,
                        String.format("%02d", minutes),
                        String.format("%02d", seconds)
                )
        )
    }

    fun setAudioRetryStatus(shouldRetry: Boolean) {
        val playButton = binding.icon1
        val resumeButton = binding.icon2
        val refreshButton = binding.icon3

        if (shouldRetry) {
            refreshButton?.visibility = View.GONE
            resumeButton?.visibility = View.GONE
            playButton?.visibility = View.VISIBLE
        } else {
            refreshButton?.visibility = View.VISIBLE
            resumeButton?.visibility = View.GONE
            playButton?.visibility = View.GONE
        }
    }

    fun setMaxOfSeekBar(max: Int) {
        binding.seekBar.max = max.times(1000)
    }

    fun setPlayerListener(viewListener: ChatAudioPlayerListener) {
        playerListener = viewListener
    }
}
