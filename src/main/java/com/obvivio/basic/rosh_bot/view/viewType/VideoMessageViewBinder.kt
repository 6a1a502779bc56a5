/*
 * Binds a chat card that shows a title, a YouTube video from the selected medium, and either a
 * button header or a reply footer. bindVideo shows the inline player at once when the action is
 * already taken, a config flag is set, or autoplay is off. Otherwise it asks
 * activityViewInteractor to show a player in frameLayout and watches playback, and after a stop
 * that follows playing it shows an overlay that switches to the inline player. A button click
 * rewrites actions.title and swaps the header for the footer. It also shows an overlay whose
 * action opens the inline player and sets mediaActionTaken, then moves to the resolved next state
 * or posts onFinished.
 */
package com.obvivio.basic.rosh_bot.view.viewType

import android.content.Context
import android.view.View
import com.google.android.youtube.player.YouTubePlayer
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository2
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.rosh_bot.model.Button
import com.obvivio.basic.utils.ObvivioUtils
import interactor.ActivityInteractorHost.ActivityViewInteractor
import app.binding3.VideoCardBinding5 as VideoCardBinding

object VideoMessageViewBinder {
    /**
     * allow comes from the interactor through the callback passed to showVideoPlayer. Playback is
     * started only when allow is true.
     */
    private fun playVideoIfAllowed(context: Context, videoId: String, allow: Boolean) {
        if (allow) {
            ObvivioUtils.checkAndPlayYoutubeVideo(context, videoId)
        }
    }

    /**
     * Shows the inline videoView for this id, with source "bot" and a single user_actions entry.
     * It hides frameLayout so the interactor's player and the inline one are not visible together.
     */
    fun showPlayer(binding: VideoCardBinding, videoId: String) {
        binding.videoView?.visibility = View.VISIBLE
        val params = HashMap<String, String>(1)
        params["user_actions"] = "youtube_player_click"
        binding.videoView.setVideo(videoId, "bot", params)
        binding.frameLayout?.visibility = View.GONE
    }

    private fun bindVideo(
        context: Context,
        actions: Actions,
        videoId: String,
        activityViewInteractor: ActivityViewInteractor,
        binding: VideoCardBinding
    ) {
        binding.cardView?.visibility = View.VISIBLE
        // If any one condition is true, the interactor's player is skipped. For example, a card
        // rebound after its overlay action has run has mediaActionTaken set to true, so it goes
        // straight to the inline player.
        if (actions.mediaActionTaken || AppConfigPreference.isYoutubePlayerConfigOne() || !ZaldaDexRepository.instance.shouldAutoPlayVideo) {
            showPlayer(binding, videoId)
            return
        }

        // The inline view stays hidden while the interactor's player occupies frameLayout.
        binding.videoView?.visibility = View.GONE
        // This flag is local to each bindVideo call and is captured by the listener below. It
        // separates a stop after real playback from a stop before playback began.
        var didYoutubeShowPlayer = false
        activityViewInteractor.showVideoPlayer(actions, binding.frameLayout, { allow ->
            playVideoIfAllowed(context, videoId, allow)
        }, object : PlayerCallback {
            override fun onAction() {
                showPlayer(binding, videoId)
            }
        }, videoId, object : YouTubePlayer.PlaybackEventListener {
            override fun onPaused() {
            }

            override fun onPlaying() {
                // Set when playback starts, the signal that the player was shown.
                didYoutubeShowPlayer = true
            }

            // A stop that arrives before onPlaying shows no overlay.
            override fun onStopped() {
                if (didYoutubeShowPlayer) {
                    activityViewInteractor.showPlayerOverlay(binding.frameLayout, object : PlayerCallback {
                        override fun onAction() {
                            showPlayer(binding, videoId)
                        }
                    })
                }

            }

            override fun onSeekTo(newPositionMillis: Int) {

            }

            override fun onBuffering(isBuffering: Boolean) {

            }
        })
    }

    /**
     * The title is rendered as HTML when it is present and hidden when it is empty.
     */
    private fun bindTitle(title: String?, binding: VideoCardBinding) {
        if (!ObvivioUtils.isEmpty(title)) {
            binding.titleView?.visibility = View.VISIBLE
            binding.titleView.text = HtmlUtils.fromHtml(title)
        } else {
            binding.titleView?.visibility = View.GONE
        }
    }

    /**
     * Clears the footer's background filter, label and image before it is shown or bound again.
     */
    private fun resetVideoView(binding: VideoCardBinding, actions: Actions) {
        binding.footerBinding.frameContainer.background.colorFilter = null
        binding.footerBinding.labelText.text = ""
        binding.footerBinding.roundedImage.setImageResource(0)
    }

    fun bind(context: Context, binding: VideoCardBinding, actions: Actions, activityViewInteractor: ActivityViewInteractor) {
        val media = actions.media
        var videoId: String? = null

        if (!media.isNullOrEmpty()) {
            // A null medium hides the whole card.
            val medium = ZaldaDexRepository2.selectMedium(media, 8)
            if (medium != null) {
                actions.validMediaTitle = medium.title
                bindTitle(medium.title, binding)

                // When no id can be parsed from the url, the title stays bound but bindVideo is
                // skipped, so the card's visibility is left as it was.
                videoId = ObvivioUtils.getYoutubeVideoIdFromUrl(medium.url)
                videoId?.let { safeYoutubeVideoId ->
                    bindVideo(context, actions, safeYoutubeVideoId, activityViewInteractor, binding)
                }
            } else {
                binding.cardView?.visibility = View.GONE
            }
        } else {
            binding.cardView?.visibility = View.GONE
        }
        if (!actions.mediaActionTaken) {
            val buttons = actions.buttons
            if (buttons != null) {
                resetVideoView(binding, actions)
                actions.mediaActionTaken = false

                binding.footerBinding.root?.visibility = View.GONE
                binding.headerBinding.root?.visibility = View.VISIBLE
                ButtonsRenderer.renderButtons(
                    context,
                    binding.headerBinding,
                    actions,
                    activityViewInteractor,
                    buttons,
                    object : ButtonsRenderer.ButtonClickListener {
                        override fun onButtonClicked(actions: Actions, button: Button, saveStateKey: String?) {
                            actions.title = ZaldaDexRepository2.formatMessage(actions.title, button.buttonText)
                            binding.footerBinding.root?.visibility = View.VISIBLE
                            binding.headerBinding.root?.visibility = View.GONE
                            // The click itself does not set mediaActionTaken. The flag is set only
                            // when the overlay action runs, so a rebind before then still shows
                            // the buttons. The action sets the flag even when videoId is null.
                            activityViewInteractor.showPlayerOverlay(binding.frameLayout, object : PlayerCallback {
                                override fun onAction() {
                                    // videoId is read when the overlay action fires. By then it
                                    // holds the id parsed earlier in this bind.
                                    videoId?.let { safeVideoId ->
                                        showPlayer(binding, safeVideoId)
                                    }
                                    actions.mediaActionTaken = true
                                }

                            })
                            UserHeaderBinder.bindHeader(context, binding.footerBinding, actions, activityViewInteractor)
                            val nextState = button.nextState
                            if (nextState != null && !ObvivioUtils.isEmpty(nextState)) {
                                val resolvedNextState = ZaldaDexRepository2.resolveNextState(button.postClickValidations, nextState)
                                // Reports the choice together with the state resolved from the
                                // button's post-click validations.
                                activityViewInteractor.onButtonSelected(actions, button, actions.saveStateKey, resolvedNextState)
                            } else {
                                // Posting defers onFinished to a later pass of the UI thread
                                // instead of running it inside the click callback.
                                binding.contentLayout.post {
                                    activityViewInteractor.onFinished()
                                }
                            }
                        }
                    })
            }
        } else {
            // This is the already-answered path. It shows only the footer, rebuilt for the reply.
            resetVideoView(binding, actions)
            binding.footerBinding.root?.visibility = View.VISIBLE
            binding.headerBinding.root?.visibility = View.GONE
            UserHeaderBinder.bindHeader(context, binding.footerBinding, actions, activityViewInteractor)
        }

    }

    // Invoked when the inline player should replace the video container.
    interface PlayerCallback {
        fun onAction()
    }

    // Told when the video is taken away from its container, so the card can collapse it.
    interface ErrorListener {
        fun onError()
    }
}
