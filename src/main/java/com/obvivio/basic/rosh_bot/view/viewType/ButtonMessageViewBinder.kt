/*
 * Binds a chat card that shows an optional image with a title and, under it, either a row of
 * answer buttons or the sent-reply bubble. bind first picks a medium through
 * ZaldaDexRepository2.selectMedium and hides the media layout when none is found. The actions
 * object carries the state between binds: while mediaActionTaken is false and buttons exist,
 * MealDetailsSlots renders the buttons. A click rewrites actions.title, swaps the buttons for the
 * reply bubble, sets mediaActionTaken, and then either moves to the resolved next state or posts
 * onFinished.
 */
package com.obvivio.basic.rosh_bot.view.viewType

import android.content.Context
import android.view.View
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository2
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.rosh_bot.model.Button
import com.obvivio.basic.utils.ObvivioUtils
import interactor.ActivityInteractorHost.ActivityViewInteractor
import app.binding3.LinearCardBinding

object ButtonMessageViewBinder {

    /**
     * Makes the media layout visible and loads the image with a placeholder. The title is rendered
     * as HTML only when it is non-empty; otherwise the title view is hidden.
     */
    private fun bindMedia(context: Context, url: String, title: String?, binding: LinearCardBinding) {
        binding.layoutMedia?.visibility = View.VISIBLE
        ImageLoader2.loadImage(context, url, binding.ivMedia, R.drawable.imagePlaceholder)
        if (!ObvivioUtils.isEmpty(title)) {
            binding.tvMediaTitle?.visibility = View.VISIBLE
            binding.tvMediaTitle.text = HtmlUtils.fromHtml(title)
        } else {
            binding.tvMediaTitle?.visibility = View.GONE
        }
    }

    /**
     * Clears the bubble's colour filter, text and icon before the buttons or header are shown, so
     * nothing from an earlier bind remains. Resource id 0 removes the drawable.
     */
    private fun resetMediaView(binding: LinearCardBinding, actions: Actions) {
        binding.layoutMsgSent.layoutMsgBubble.background.colorFilter = null
        binding.layoutMsgSent.tvMsg.text = ""
        binding.layoutMsgSent.ivMsgIcon.setImageResource(0)
    }

    fun bind(context: Context, binding: LinearCardBinding, actions: Actions, activityViewInteractor: ActivityViewInteractor) {
        val media = actions.media
        if (!media.isNullOrEmpty()) {
            // A null medium hides the media layout. A medium with a null url still stores its
            // title below, but bindMedia is skipped and the layout's visibility is left unchanged.
            val medium = ZaldaDexRepository2.selectMedium(media, 10)
            if (medium != null) {
                actions.validMediaTitle = medium.title
                medium.url?.let {
                    bindMedia(context, it, medium.title, binding)
                }
            } else {
                binding.layoutMedia?.visibility = View.GONE
            }
        } else {
            binding.layoutMedia?.visibility = View.GONE
        }
        // mediaActionTaken picks the view: false shows the buttons and true shows the reply
        // bubble. When buttons is null on the false path, neither layout's visibility is touched.
        if (!actions.mediaActionTaken) {
            val buttons = actions.buttons
            if (buttons != null) {
                resetMediaView(binding, actions)
                binding.flButtonLayout.root?.visibility = View.VISIBLE
                binding.layoutMsgSent.root?.visibility = View.GONE
                MealDetailsSlots.renderButtons(
                    context,
                    binding.flButtonLayout,
                    actions,
                    activityViewInteractor,
                    buttons,
                    object : MealDetailsSlots.ButtonClickListener {
                        override fun onButtonClicked(actions: Actions, button: Button, saveStateKey: String?) {
                            // Combines the card title with the chosen button's text, so the header
                            // bound below shows the reply.
                            actions.title = ZaldaDexRepository2.formatMessage(actions.title, button.buttonText)
                            binding.layoutMsgSent.root?.visibility = View.VISIBLE
                            binding.flButtonLayout.root?.visibility = View.GONE
                            // Set before bindHeader, so any later bind of this actions object
                            // takes the answered branch.
                            actions.mediaActionTaken = true
                            UserHeaderBinder.bindHeader(context, binding.layoutMsgSent, actions, activityViewInteractor)
                            val nextState = button.nextState
                            if (nextState != null && !ObvivioUtils.isEmpty(nextState)) {
                                val resolvedNextState = ZaldaDexRepository2.resolveNextState(
                                    button.postClickValidations,
                                    nextState
                                )
                                activityViewInteractor.onNextState(actions, button, actions.saveStateKey, resolvedNextState)
                            } else {
                                // Posting defers onFinished to a later pass of the UI thread
                                // instead of running it inside the click callback.
                                binding.layoutParent.post {
                                    activityViewInteractor.onFinished()
                                }
                            }
                        }
                    })
            }
        } else {
            // This is the already-answered path. It shows only the reply bubble, with no buttons.
            resetMediaView(binding, actions)
            binding.layoutMsgSent.root?.visibility = View.VISIBLE
            binding.flButtonLayout.root?.visibility = View.GONE
            UserHeaderBinder.bindHeader(context, binding.layoutMsgSent, actions, activityViewInteractor)
        }
    }
}
