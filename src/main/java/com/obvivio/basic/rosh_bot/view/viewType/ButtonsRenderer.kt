/*
 * Renders a chat card's action buttons into a container and routes their clicks to the activity.
 * renderButtons inflates one button per entry and shares a single enable flag among them, so the
 * first handled click turns off the rest, unless a phone number must first be requested. While no
 * button click has been recorded and power saving is off, the buttons jiggle in turn in a looping
 * animation that stops on detach and restarts on reattach. The default listener resolves the
 * button's next state and passes it on, or reports that there is none.
 */
package com.obvivio.basic.rosh_bot.view.viewType

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import app.binding3.ContainerBinding2
import app.binding3.SimpleButtonBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.rosh_bot.data.ZaldaDexExtraPref
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository2
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.rosh_bot.model.Button
import com.obvivio.basic.utils.ObvivioUtils
import interactor.ActivityInteractorHost.ActivityViewInteractor

object ButtonsRenderer {

    // Returns whether later clicks on the buttons are still handled
    private fun onButtonClick(
        renderEnable: Boolean,
        button: Button,
        activityViewInteractor: ActivityViewInteractor,
        listener: ButtonClickListener,
        actions: Actions
    ): Boolean {
        // Once a click has been handled, the flag is false, and every later click on any button of
        // this render is ignored.
        if (!renderEnable) {
            return false
        }
        // If a button needs a valid phone number and the profile has none, the activity is first
        // asked for one. Returning true keeps the buttons enabled while the number is requested,
        // and the click is forwarded from the callback.
        if (button.validationType == "valid_phone_number") {
            if (ObvivioUtils.isEmpty(ObvivioApp.getInstance().profile.phoneNumber)) {
                activityViewInteractor.requestPhoneNumber { s ->
                    this.proceedWithState(
                        listener,
                        actions,
                        button,
                        s
                    )
                }
                return true
            } else {
                listener.onButtonClicked(actions, button, actions.saveStateKey)
                ZaldaDexExtraPref.getInstance().markClickedOnButton()
                return false
            }
        } else {
            listener.onButtonClicked(actions, button, actions.saveStateKey)
            ZaldaDexExtraPref.getInstance().markClickedOnButton()
            return false
        }
    }

    private fun proceedWithState(
        listener: ButtonClickListener,
        actions: Actions,
        button: Button,
        s: String
    ) {
        listener.onButtonClicked(actions, button, actions.saveStateKey)
        ZaldaDexExtraPref.getInstance().markClickedOnButton()
    }

    fun renderButtons(
        context: Context,
        binding: ContainerBinding2,
        actions: Actions,
        activityViewInteractor: ActivityViewInteractor,
        buttons: List<Button>,
        listener: ButtonClickListener
    ) {
        // One flag serves all buttons of this render, and each click stores the handler's result
        // back into it.
        var renderEnable = true
        val inflater = LayoutInflater.from(context)
        // Old buttons are removed first, so rendering into the same container again does not
        // duplicate them.
        binding.container.removeAllViews()
        for (button in buttons) {
            val buttonBinding = SimpleButtonBinding.inflate(
                inflater,
                binding.container, false
            )
            buttonBinding.button.text = HtmlUtils.fromHtml(button.buttonText)
            buttonBinding.button.setOnClickListener {
                renderEnable =
                    onButtonClick(
                        renderEnable,
                        button,
                        activityViewInteractor,
                        listener,
                        actions
                    )
            }
            binding.container.addView(buttonBinding.root)
        }
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

        // The jiggle runs only while no button click has been recorded and the device is not in
        // power save mode.
        if (!ZaldaDexExtraPref.getInstance().isUserClickedOnButton() && !powerManager.isPowerSaveMode) {
            val getId = binding.container.childCount
            val animatorList = ArrayList<Animator>()
            val jiggleAnimator = AnimatorSet()
            for (i in 0 until getId) {
                animatorList.add(
                    ViewUtils2.startJiggleAnimation(
                        2,
                        150,
                        0,
                        binding.container.getChildAt(i),
                        2,
                        null,
                        0f,
                        5f,
                        0f,
                        -5f,
                        0f
                    )
                )
            }

            // Buttons jiggle one after another, and the listener restarts the set when it ends, so
            // the sequence loops while the buttons are attached to the window.
            jiggleAnimator.playSequentially(animatorList)
            // JiggleEndListener restarts the set whenever it ends, so the sequence keeps looping
            // after the first delayed start.
            jiggleAnimator.addListener(JiggleEndListener(jiggleAnimator))
            jiggleAnimator.startDelay = 500
            jiggleAnimator.start()
            // Only the first button is watched for attach state. With no buttons there is no
            // child, so no watcher is added.
            binding.container.getChildAt(0)?.addOnAttachStateChangeListener(
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        if (!jiggleAnimator.isStarted &&
                            !ZaldaDexExtraPref.getInstance().isUserClickedOnButton() &&
                            !powerManager.isPowerSaveMode
                        ) {
                            // The listener is added again here because detaching removes all of
                            // them.
                            jiggleAnimator.addListener(JiggleEndListener(jiggleAnimator))
                            jiggleAnimator.start()
                        }
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        // Listeners are removed before cancel because cancelling ends the set, and
                        // JiggleEndListener would otherwise restart it at once.
                        jiggleAnimator.removeAllListeners()
                        jiggleAnimator.cancel()
                    }
                })
        }
    }

    fun bindActions(context: Context, binding: ContainerBinding2, actions: Actions, activityViewInteractor: ActivityViewInteractor) {
        // Without buttons nothing is rendered, and the container is left as it is.
        val buttons9 = actions.buttons ?: return
        renderButtons(context, binding, actions,activityViewInteractor, buttons9, ButtonClickAdapter(activityViewInteractor))
    }

    interface ButtonClickListener {
        fun onButtonClicked(actions: Actions, button: Button, saveStateKey: String?)
    }

    private class JiggleEndListener(private val animatorSet: AnimatorSet) :
        AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            animatorSet.start()
        }
    }

    private class ButtonClickAdapter(private val activityViewInteractor: ActivityViewInteractor) :
        ButtonClickListener {
        override fun onButtonClicked(actions: Actions, button: Button, saveStateKey: String?) {
            val nextState = button.nextState
            // A null or empty next state ends the flow through onNoNextState instead of selecting
            // the button.
            if (nextState == null || ObvivioUtils.isEmpty(nextState)) {
                activityViewInteractor.onNoNextState()
                return
            }
            // The next state passes through the button's post-click validations before it is
            // handed to the activity.
            val state = ZaldaDexRepository2.resolveNextState(button.postClickValidations, nextState)

            activityViewInteractor.onButtonSelected(
                actions, button, actions.saveStateKey, state
            )
        }
    }
}
