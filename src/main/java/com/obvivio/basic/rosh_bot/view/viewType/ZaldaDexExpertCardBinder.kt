/*
 * Shows the saved expert's profile card together with the saved booked-slot text in the chatbot.
 * When either is missing, it skips the card and moves straight to the next state through the first
 * action button. Otherwise it loads the Expert by username off the main flow. ExpertCardObserver
 * then fills the avatar, name, slot text, tags and bio, and wires a one-shot action button that
 * moves the bot to its next state and hides the WhatsApp consent footer. Every failure is reported
 * through onViewLoadFailed, posted on the card view.
 */
package com.obvivio.basic.rosh_bot.view.viewType

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.binding3.CardItemBinding16
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository
import com.obvivio.basic.rosh_bot.data.ZaldaDexRepository2
import com.obvivio.basic.rosh_bot.model.Actions
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import consent.WhatsappConsentHelper
import interactor.ActivityInteractorHost
import com.obvivio.basic.rx.NullableObserverAdapter as NullableObserver
import app.base.rx.Schedulers

object ZaldaDexExpertCardBinder {

    fun bind(
        context: Context,
        binding: CardItemBinding16,
        actions: Actions,
        activityViewInteractor: ActivityInteractorHost.ActivityViewInteractor
    ) {
        val savedExpert = ZaldaDexRepository.getInstance().savedExpert
        val savedBookedSlotDetail = ZaldaDexRepository.getInstance().savedBookedSlotDetail
        // A Kotlin Boolean is passed by value, so the observer keeps its own copy. Clearing that
        // copy does not change this local variable.
        var firstClick = true

        // A missing expert or an empty booked-slot text skips the card instead of showing a
        // partial one.
        if (savedExpert == null || ObvivioUtils.isEmpty(savedBookedSlotDetail)) {
            handleConfirmedAction(actions, activityViewInteractor, binding.cardView)
            return
        }
        // The helper works on the footer layout. The observer hides it after the first tap on the
        // action button.
        val whatsappConsentHelper = WhatsappConsentHelper(binding.footerLayout)
        ExpertConnectUtils.getExpertForUsernameSingle(context, savedExpert.username)
            .d(Schedulers.applySchedulers())
            .subscribe(
                ExpertCardObserver(
                    context,
                    actions,
                    activityViewInteractor,
                    binding,
                    savedBookedSlotDetail,
                    firstClick,
                    whatsappConsentHelper
                )
            )
    }

    private fun handleConfirmedAction(
        actions: Actions,
        activityViewInteractor: ActivityInteractorHost.ActivityViewInteractor,
        view: View
    ) {
        // Both the first button and a resolved next state are required. If either is null, the
        // card is reported as failed.
        val nextStateButton = actions.buttons?.firstOrNull()
        val nextState = ZaldaDexRepository2.resolveButtonNextState(actions)

        if (nextStateButton != null && nextState != null) {
            activityViewInteractor.onButtonAction(
                actions, nextStateButton, actions.saveStateKey, nextState
            )
        } else {
            view.post { activityViewInteractor.onViewLoadFailed() }
        }
    }

    private class ExpertCardObserver(
        private val context: Context,
        private val actions: Actions,
        private val activityViewInteractor: ActivityInteractorHost.ActivityViewInteractor,
        private val binding: CardItemBinding16,
        private val savedBookedSlotDetail: String?,
        private var firstClick: Boolean,
        private val whatsappConsentHelper: WhatsappConsentHelper
    ) : NullableObserver<Expert?>() {

        override fun onNullableNext(expert: Expert?) {
            // Once the context is finished, nothing is bound and no callback fires.
            if (ObvivioUtils.isFinished(context)) return

            // An unknown expert is handled like missing saved data: the bot advances past the
            // card.
            if (expert == null) {
                handleConfirmedAction(actions, activityViewInteractor, binding.cardView)
                return
            }

            ImageLoader2.loadRoundedImage(
                context,
                expert.profile_pic,
                binding.avatarImage,
                R.drawable.defaultAvatar
            )
            binding.textThree.text = expert.name
            binding.textFour.text = savedBookedSlotDetail

            // For example, "#sleep,#diet" becomes "sleep · diet". Tags that are null or empty hide
            // the view and clear its text.
            val tags = expert.tags
                ?.replace("#", "")
                ?.replace(",", " \u00b7 ")

            if (!ObvivioUtils.isEmpty(tags)) {
                binding.textTwo?.visibility = View.VISIBLE
                binding.textTwo.text = tags
            } else {
                binding.textTwo?.visibility = View.GONE
                binding.textTwo.text = ""
            }

            if (!ObvivioUtils.isEmpty(expert.bio)) {
                binding.textOne?.visibility = View.VISIBLE
                binding.textOne.text = expert.bio

                // The bio is collapsed to three lines, with a read-more label shown in the
                // readMoreColor colour.
                HMeStringUtils.makeTextViewResizable(
                    binding.textOne,
                    3,
                    context.getString(R.string.readMore),
                    false,
                    ContextCompat.getColor(context, R.color.readMoreColor),
                    true,
                    null,
                    null
                )
            } else {
                binding.textOne.text = ""
                binding.textOne?.visibility = View.GONE
            }

            // Only the first tap acts, because firstClick is cleared on it. Later taps do nothing,
            // so the state move and the consent hide happen at most once per bind.
            binding.actionButton.setOnClickListener { view ->
                if (firstClick) {
                    firstClick = false

                    val nextState = ZaldaDexRepository2.resolveButtonNextState(actions)
                    if (nextState != null) {
                        activityViewInteractor.moveToState(nextState)
                    } else {
                        binding.cardView.post { activityViewInteractor.onViewLoadFailed() }
                    }

                    //whatsapp consent handling
                    whatsappConsentHelper.hide()
                }
            }

            // Loading is reported only after all fields and the click listener are set.
            binding.cardView.post { activityViewInteractor.onViewLoaded() }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // Nothing is reported once the screen has closed.
            if (ObvivioUtils.isFinished(context)) return

            binding.cardView.post { activityViewInteractor.onViewLoadFailed() }
        }
    }
}
