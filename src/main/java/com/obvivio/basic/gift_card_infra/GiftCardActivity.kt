/*
 * Shows an animated gift envelope for the gift type read from the launch extras, then opens that
 * gift's screen or simply closes. onCreate fills the texts and card image, moves the envelope
 * container below the screen and plays a drop-in intro; when the intro ends or is cancelled, a
 * looping pulse starts. Tapping the envelope stops the pulse and plays the open set, whose end or
 * cancel builds and starts the reveal. The reveal's end starts the tear, and the tear's end or
 * cancel, or a cancelled reveal, calls navigateToTarget. The animator sets are fields shared by
 * these listeners and by onStop, which cancels them.
 */
package com.obvivio.basic.gift_card_infra

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.daasuu.ei.Ease
import com.daasuu.ei.EasingInterpolator
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.BaseActivity3
import com.obvivio.basic.R
import com.obvivio.basic.extensions.setTextSafely
import com.obvivio.basic.free_trial.view.activity.FreeTrialDeepLinkActivity
import com.obvivio.basic.persistence.HmePref
import com.obvivio.basic.rosh_bot.view.ZaldaDexActivity
import com.obvivio.basic.utils.ObvivioUtils
import kotlinx.android.synthetic.main.activity_gift_card.*

class GiftCardActivity : BaseActivity3() {
    // Only "zaldadex" and "free_trial" pick content, card image, gift state and destination; any
    // other non-empty value shows the default texts, leaves the card image as laid out, and
    // navigation only finishes.
    private var giftType: String? = null
    private var source: String? = null
    private var version: String? = null
    private var initialNode: String? = null

    // Each set is a field so the listeners attached in onCreate and the cancels in onStop reach
    // the same instance; only pulseAnimator is swapped for a fresh set each time it restarts.
    private var openAnimator = AnimatorSet()
    private var introAnimator = AnimatorSet()
    private var pulseAnimator = AnimatorSet()
    private var revealAnimator = AnimatorSet()
    private var tearAnimator = AnimatorSet()

    private var giftState = GiftCardState()

    companion object {
        // The type extra is always "zaldadex" here, so this entry point never shows the free_trial
        // content.
        fun launch(context: Context, initialNode: String, version: String, source: String) {
            val intent = Intent(context, GiftCardActivity::class.java).apply {
                putExtra("type", "zaldadex")
                putExtra("source", source)
                putExtra("version", version)
                putExtra("initial_node", initialNode)
            }
            context.startActivity(intent)
        }
    }

    // Keys match those written by launch; a missing key leaves its field null.
    override fun readArguments(arguments: Bundle) {
        giftType = arguments.getString("type")
        source = arguments.getString("source")
        version = arguments.getString("version")
        initialNode = arguments.getString("initial_node")
    }

    override fun getLayoutId(): Int = R.layout.activity_gift_card

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        // Without a gift type there is nothing to show.
        if (giftType.isNullOrEmpty()) {
            ObvivioUtils.showErrorToast()
            finish()
            return
        }
        // The null and empty check above means reward_type is always present in this event.
        val props = mutableMapOf<String, Any>()
        giftType?.let { props["reward_type"] = it }
        props["animation_type"] = "red_envelope"
        AnalyticsUtils.sendEventWithMap("scratch_card", props)

        // Content is set first, then the container is pushed off-screen so the intro's drop-in has
        // a start position to animate from.
        setupContentForType()
        positionContainerBelowScreen()
        prepareIntroAnimation()
        introAnimator.start()

        // The pulse starts whether the intro ends normally or is cancelled.
        introAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                pulseAnimator = createEnvelopePulseAnimator()
                // When intro animation is cancelled, then we need to do pulse animation.
                pulseAnimator.start()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Any earlier pulse is cancelled before replacement so two endless pulses never
                // drive the same views.
                pulseAnimator.cancel()
                pulseAnimator = createEnvelopePulseAnimator()
                pulseAnimator.start()
            }
        })

        // A cancelled reveal skips the tear and navigates at once; a finished reveal moves on to
        // the tear.
        revealAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                navigateToTarget()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                startTearAnimation()
            }
        })

        // End and cancel both navigate; navigateToTarget returns early once finishing, so a second
        // call does nothing.
        tearAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                navigateToTarget()
            }

            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                navigateToTarget()
            }
        })

        ctn_1.setOnClickListener {
            handleOpenGift()
            // Clearing the listener stops a second tap from adding another listener to
            // openAnimator and replaying the open.
            ctn_1.setOnClickListener(null)
            // Stopping the pulse frees ctn_1's translationY and the envelopes' scaleY, which the
            // scale animator then returns to 0 and 1.
            pulseAnimator.cancel()

            openAnimator.playTogether(createEnvelopeScaleAnimator(), createFlapFlipAnimator())
            openAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    startRevealSequence()
                    revealAnimator.start()
                }

                override fun onAnimationEnd(animator: Animator) {
                    // Animator.cancel fires onAnimationCancel and then onAnimationEnd, so after
                    // the cancel path has started the reveal this check keeps the end callback
                    // from building it again.
                    if (revealAnimator.isStarted) return
                    startRevealSequence()
                    revealAnimator.start()
                }
            })
            openAnimator.start()
        }

        // Rejecting closes the screen without any navigation.
        tv4.setOnClickListener {
            handleRejectGift()
        }
    }

    // Marks the gift as handled in giftState for the two known types; other types only log the
    // event.
    private fun handleOpenGift() {
        AnalyticsUtils.sendEventWithExtra("scratch_card", "user_action", "open_gift")
        when (giftType) {
            "zaldadex" -> {
                giftState.setZaldadexActionTaken(true)
            }

            "free_trial" -> {
                giftState.setFreeTrialActionTaken(true)
            }
        }
    }

    // Rejecting records the same giftState flag as opening, so the stored state does not tell the
    // two apart.
    private fun handleRejectGift() {
        AnalyticsUtils.sendEventWithExtra("scratch_card", "user_action", "reject_gift")
        when (giftType) {
            "zaldadex" -> {
                giftState.setZaldadexActionTaken(true)
            }

            "free_trial" -> {
                giftState.setFreeTrialActionTaken(true)
            }
        }
        finish()
    }

    override fun onStop() {
        super.onStop()
        // Each set is cancelled before its listeners are removed; the tear and reveal keep theirs
        // unless the screen is finishing. Any cancel or end callbacks for
        // a running set still fire here. A running reveal or tear therefore still navigates,
        // unless the screen is finishing.
        openAnimator.cancel()
        openAnimator.removeAllListeners()
        introAnimator.cancel()
        introAnimator.removeAllListeners()
        tearAnimator.cancel()
        if (isFinishing) tearAnimator.removeAllListeners()
        revealAnimator.cancel()
        if (isFinishing) revealAnimator.removeAllListeners()
        pulseAnimator.cancel()
        pulseAnimator.removeAllListeners()
    }

    private fun positionContainerBelowScreen() {
        val screenHeight = ObvivioUtils.getScreenHeight(this)
        // With a screen height of 2000 px the container starts 2400 px down, fully out of view.
        ctn_1.translationY = screenHeight * 1.2f
    }

    private fun prepareIntroAnimation() {
        // Given one value, the animator runs from the current translationY, set off-screen above,
        // down to 0.
        val dropInAnimator = ObjectAnimator.ofFloat(ctn_1, View.TRANSLATION_Y, 0f)
        dropInAnimator.interpolator = EasingInterpolator(Ease.EASE_OUT_EXPO)

        val textsAlpha = ObjectAnimator.ofFloat(ctn_7, View.ALPHA, 0f, 1f)

        val envelopeAlpha = ObjectAnimator.ofFloat(ctn_6, View.ALPHA, 0f, 1f)

        val opacityAnimator = AnimatorSet().apply {
            duration = 400
            playTogether(textsAlpha, envelopeAlpha)
        }


        // Setting 600 ms on the parent also overrides opacityAnimator's 400 ms, so after the 600
        // ms delay the drop-in and the fade take 600 ms each, about 1800 ms in all.
        introAnimator.apply {
            playSequentially(
                dropInAnimator,
                opacityAnimator
            )
            duration = 600
            startDelay = 600L
        }

    }

    private fun createEnvelopePulseAnimator(): AnimatorSet {
        // Over 1000 ms the container moves from 50 up to -50, holds, and returns, while both
        // envelope halves squash to 0.96 and back to 1; one scaleY holder feeds both animators.
        val pvhRY = PropertyValuesHolder.ofFloat("translationY", 50f, -50f, -50f, 50f)
        var scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.98f, 0.96f, 0.98f, 1f)
        val tyAnimator = ObjectAnimator.ofPropertyValuesHolder(ctn_1, pvhRY)
        val frontFlip = ObjectAnimator.ofPropertyValuesHolder(front_envelope, scaleY)
        val backFlip = ObjectAnimator.ofPropertyValuesHolder(back_envelope, scaleY)
        // With endless repeats the set never ends on its own; only cancel stops it.
        frontFlip.repeatCount = ValueAnimator.INFINITE
        backFlip.repeatCount = ValueAnimator.INFINITE
        tyAnimator.repeatCount = ValueAnimator.INFINITE
        return AnimatorSet().apply {
            interpolator = EasingInterpolator(Ease.CIRC_IN_OUT)
            duration = 1000
            playTogether(frontFlip, backFlip, tyAnimator)
        }
    }

    // In 100 ms the envelopes go back to full height, the container returns to 0, and the card is
    // squashed to 0.7 height so it fits inside.
    private fun createEnvelopeScaleAnimator(): AnimatorSet {
        val frontFlip = ObjectAnimator.ofFloat(front_envelope, "scaleY", 1f)
        val backFlip = ObjectAnimator.ofFloat(back_envelope, "scaleY", 1f)
        val cardScale = ObjectAnimator.ofFloat(card, "scaleY", 0.7f)
        val ctn = ObjectAnimator.ofFloat(ctn_1, "translationY", 0f)
        return AnimatorSet().apply {
            playTogether(frontFlip, backFlip, ctn, cardScale)
            interpolator = EasingInterpolator(Ease.SINE_IN)
            duration = 100
        }
    }

    // The texts and ctn_6 fade out first, then the front flap folds away around its top edge, and
    // then the back flap appears and unfolds around its bottom edge.
    private fun createFlapFlipAnimator(): AnimatorSet {
        // 1. Fade out containers
        val textFadeOut = ObjectAnimator.ofFloat(ctn_7, View.ALPHA, 1f, 0f)
        val flapFadeOut = ObjectAnimator.ofFloat(ctn_6, View.ALPHA, 1f, 0f)
        val textsOutAnim = AnimatorSet().apply {
            duration = 400
            playTogether(textFadeOut, flapFadeOut)
        }

        // 2. Setup Pivots for Flip
        front_flap.pivotX = (front_flap.width / 2).toFloat()
        front_flap.pivotY = 0f

        back_flap.pivotX = (back_flap.width / 2).toFloat()
        // Keep pivot at bottom
        back_flap.pivotY = back_flap.height.toFloat()
        // Set initial state of the back flap
        back_flap.rotationX = -90f

        // 3. Flips Animation
        val flipForward = ObjectAnimator.ofFloat(front_flap, View.ROTATION_X, 0f, 90f)

        // A 10 ms fade shows the back flap just after the front flap turns edge-on at 90 degrees.
        val flipHalfWayAlpha = ObjectAnimator.ofFloat(back_flap, View.ALPHA, 0f, 1f).apply {
            duration = 10
        }

        val flipBackward = ObjectAnimator.ofFloat(back_flap, View.ROTATION_X, -90f, 0f)

        val flipSequence = AnimatorSet().apply {
            playSequentially(textsOutAnim, flipForward, flipHalfWayAlpha, flipBackward)
        }

        return flipSequence
    }

    // Children are added to the shared revealAnimator, which already has the listener from
    // onCreate; callers then start it.
    fun startRevealSequence(): AnimatorSet {
        val cardSlideOut: ObjectAnimator = createCardSlideAnimator()
        val cardRise: ObjectAnimator = createCardRiseAnimator()
        val buttonFadeIn: ObjectAnimator = ObjectAnimator.ofFloat(ctn_5, View.ALPHA, 0f, 1f)

        // The card rises 500 px out of the envelope, then drops back to translationY 0 at full
        // scale with 10 of elevation, then the envelope parts fade and the claim container fades
        // in.
        revealAnimator.playSequentially(
            cardSlideOut,
            cardRise,
            createFlapFadeAnimator(),
            buttonFadeIn
        )

        return revealAnimator
    }

    private fun createCardSlideAnimator(): ObjectAnimator {
        // The single value makes the slide start from the card's current translationY.
        return ObjectAnimator.ofFloat(card, "translationY", -500f).apply {
            duration = 400
        }
    }

    // Scale values of 1 undo the 0.7 height from the open animation.
    private fun createCardRiseAnimator(): ObjectAnimator {
        val pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f)
        val pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f)
        val pvhMoveY = PropertyValuesHolder.ofFloat("translationY", 0f)
        val pvhElev = PropertyValuesHolder.ofFloat("translationZ", 10f)

        return ObjectAnimator.ofPropertyValuesHolder(card, pvhScaleX, pvhScaleY, pvhMoveY, pvhElev).apply {
            duration = 400
        }
    }

    // No duration is set here, so each fade uses the default animator duration.
    private fun createFlapFadeAnimator(): AnimatorSet {
        val animators = listOf(back_flap, back_envelope, front_envelope, front_flap).map { view ->
            ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f)
        }

        return AnimatorSet().apply {
            playTogether(animators)
        }
    }

    private fun startTearAnimation() {
        // Pivot at the bottom-left corner, so the -75 degree rotation swings the card up and away
        // to the left like a torn-off sheet while it slides 500 px left.
        card.pivotX = 0f
        card.pivotY = card.height.toFloat()

        val tearRotate = ObjectAnimator.ofFloat(card, View.ROTATION, 0f, -75f)
        val moveLeft = ObjectAnimator.ofFloat(card, View.TRANSLATION_X, -500f)
        val buttonFadeOut = ObjectAnimator.ofFloat(ctn_5, View.ALPHA, 1f, 0f)

        tearAnimator.apply {
            duration = 1500
            playTogether(tearRotate, moveLeft, buttonFadeOut)
            start()
        }
    }

    /**
     * Centralized logic to move to the target destination.
     */
    private fun navigateToTarget() {
        if (isFinishing) return
        when (giftType) {
            "zaldadex" -> {
                // Missing version or node extras are passed on as empty strings.
                ZaldaDexActivity.launch(this, version ?: "", initialNode ?: "", source, false, true)
            }
            "free_trial" -> {
                FreeTrialDeepLinkActivity.start(this, null, source, true)
            }
        }
        // The screen closes even for an unknown type, where nothing was launched.
        finish()
    }

    private fun setupContentForType() {
        setRewardTexts()
        when (giftType) {
            "zaldadex" -> {
                tv9.text = HtmlUtils.fromHtml(getString(R.string.speak_to_our_experts_to_start_fitness_journey))
                btn_claim.text = getString(R.string.book_now)
                setDefaultCardImage()
            }
            "free_trial" -> {
                tv9.text = HtmlUtils.fromHtml(getString(R.string.enjoy_free_trial))
                btn_claim.text = getString(R.string.claim_now)
                setLocaleCardImage()
            }
        }
    }

    private fun setLocaleCardImage() {
        val userLocaleData = HmePref.getInstance().userLocationData
        val countryCode = userLocaleData?.countryCode?.lowercase()

        // Both sides are lowercase; a null country code matches neither branch and gets the
        // general card.
        if (countryCode == "MY".lowercase()) {
            card.setImageResource(R.drawable.ft_gift_card_malyasia)
        } else if (countryCode == "SG".lowercase()) {
            card.setImageResource(R.drawable.ft_gift_card_singapore)
        } else {
            card.setImageResource(R.drawable.ft_general_card)
        }
    }

    private fun setDefaultCardImage() {
        card.setImageResource(R.drawable.fc_gift_card)
    }

    private fun setRewardTexts() {
        val userLocaleData = HmePref.getInstance().userLocationData
        val countryCode = userLocaleData?.countryCode?.lowercase()

        // Country matching ignores case and a null code compares as false, so only free_trial
        // gifts in the two listed countries get regional texts.
        if (countryCode.equals("MY", ignoreCase = true) && giftType == "free_trial") {
            setTextSafely(tv1, getString(R.string.unlocked_gift_envelope_2))
            setTextSafely(tv2, getString(R.string.rewards_worth_in_malaysia))
            setTextSafely(tv3, getString(R.string.earned_for_tracking_meal_2))
        } else if (countryCode.equals("SG", ignoreCase = true) && giftType == "free_trial") {
            setTextSafely(tv1, getString(R.string.unlocked_gift_envelope_2))
            setTextSafely(tv2, getString(R.string.rewards_worth_in_singapore))
            setTextSafely(tv3, getString(R.string.earned_for_tracking_meal_2))
        } else {
            setTextSafely(tv1, getString(R.string.unlocked_gift_envelope))
            setTextSafely(tv2, getString(R.string.earned_for_tracking_meal))
            setTextSafely(tv3, getString(R.string.continue_tracking_to_earn_more_rewards))
        }

        // The reject label is set for every type, because tv4 always works as the reject action.
        setTextSafely(tv4, getString(R.string.i_dont_like_gifts))
    }
}
