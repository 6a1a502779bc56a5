/*
 * Renders one spotlight card into an inflated three-button layout and forwards taps to a Listener.
 * Clicks are forwarded only after setSpotLightCardData and setListener have both been called,
 * because both click handlers drop taps while either is missing. setSpotLightCardData sends a view
 * event once per card id, fills or hides the title, body and avatar, and places up to two calls to
 * action in three possible buttons. Each clickable view carries an action string in its plain tag
 * and a slot number under R.id.cta_action, which ctaClickListener reads back to call onCtaClick.
 */
package com.obvivio.basic.spotlight.presentation

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.spotlight.data.models.SpotLightCardData
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UIUtils
import app.binding3.ThreeButtonBinding
import spotlight2.SpotlightDismissTracker

class SpotLightView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    /**
     * Assigned in init, so it is ready before any setter runs.
     */
    private lateinit var binding: ThreeButtonBinding
    private var cardData: SpotLightCardData? = null
    private var bgColor = Color.BLACK
    private var listener: Listener? = null

    /**
     * Reads the action from the plain tag and the slot from R.id.cta_action; a tap on a view whose
     * plain tag is null or not a String is ignored.
     */
    private val ctaClickListener = View.OnClickListener { view ->
        val action = view.tag as? String ?: return@OnClickListener
        val ctaType = view.getTag(R.id.cta_action) as Int
        listener ?: return@OnClickListener
        val cardData = cardData ?: return@OnClickListener
        listener?.onCtaClick(this, action, cardData, ctaType)
    }

    private val closeClickListener = View.OnClickListener {
        listener ?: return@OnClickListener
        val cardData = cardData ?: return@OnClickListener
        listener?.onCloseClick(this, cardData)
    }

    init {
        inflateBinding()
    }

    private fun inflateBinding() {
        val inflater = LayoutInflater.from(context)
        binding = ThreeButtonBinding.inflate(inflater, this, true)
    }

    /**
     * A CTA counts as empty when it is missing or when either its text or its action is empty
     * according to ObvivioUtils.isEmpty, so a button is shown only when both are present.
     */
    private fun isCtaEmpty(cta: SpotLightCardData.Cta?): Boolean {
        return cta == null || ObvivioUtils.isEmpty(cta.text) || ObvivioUtils.isEmpty(cta.action)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setSpotLightCardData(spotLightCardData: SpotLightCardData) {
        this.cardData = spotLightCardData

        // The tracker limits the view event to one send per card id across rebinds; a card with a
        // null cardId sends none.
        spotLightCardData.cardId?.let {
            if (SpotlightDismissTracker.instance.hasCardViewEventSent(it).not()) {
                CleverTapUtils.sendSpotlightViewEvent(it)
                SpotlightDismissTracker.instance.setCardViewEventSent(it, true)
            }
        }

        val text = spotLightCardData.title.orEmpty()
        val description = spotLightCardData.body.orEmpty()
        val imgUrl = spotLightCardData.avatar.orEmpty()

        val cta1 = spotLightCardData.cta1
        val cta2 = spotLightCardData.cta2

        val bgType = spotLightCardData.bgType
        val bgArray = spotLightCardData.bgArray

        UIUtils.checkAndSetBg(bgType, bgArray, binding.smallMealsReasonIcon, bgColor)

        if (ObvivioUtils.isEmpty(text)) {
            binding.smallMealsReason.visibility = GONE
        } else {
            binding.smallMealsReason.visibility = VISIBLE
            binding.smallMealsReason.text = text
        }

        if (ObvivioUtils.isEmpty(description)) {
            binding.reminderDisabledTitleText.visibility = GONE
        } else {
            binding.reminderDisabledTitleText.visibility = VISIBLE
            binding.reminderDisabledTitleText.text = description
        }

        if (ObvivioUtils.isEmpty(imgUrl)) {
            binding.reminderDisabledIcon.visibility = GONE
        } else {
            binding.reminderDisabledIcon.visibility = VISIBLE
            ImageLoader2.loadImage(context, imgUrl, binding.reminderDisabledIcon)
        }

        val cta1Empty = isCtaEmpty(cta1)
        val cta2Empty = isCtaEmpty(cta2)

        // With only cta1, it goes in yesCalorieBadgeButton; with both, cta1 goes in reminderButton
        // and cta2 in remindLaterButton; with only cta2, both cta1 buttons are hidden and only
        // remindLaterButton shows.
        if (cta1Empty) {
            binding.yesCalorieBadgeButton.visibility = GONE
            binding.reminderButton.visibility = GONE
        } else {
            val ctaButton = if (cta2Empty) {
                binding.yesCalorieBadgeButton.apply { visibility = VISIBLE }
            } else {
                binding.reminderButton.apply { visibility = VISIBLE }
            }
            ctaButton.text = cta1?.text
            ctaButton.tag = cta1?.action
        }

        if (cta2Empty) {
            binding.remindLaterButton.visibility = GONE
        } else {
            binding.remindLaterButton.apply {
                visibility = VISIBLE
                this.text = cta2?.text
                tag = cta2?.action
            }
        }

        // The tag under cta_action tells the click listener which slot was clicked (0 = whole card)
        binding.yesCalorieBadgeButton.setTag(R.id.cta_action, 1)
        binding.yesCalorieBadgeButton.setOnClickListener(ctaClickListener)

        binding.reminderButton.setTag(R.id.cta_action, 2)
        binding.reminderButton.setOnClickListener(ctaClickListener)

        binding.remindLaterButton.setTag(R.id.cta_action, 3)
        binding.remindLaterButton.setOnClickListener(ctaClickListener)

        // The whole-card tap uses cardCta as its action, so a null cardCta makes that tap do
        // nothing.
        binding.smallMealsReasonIcon.tag = spotLightCardData.cardCta
        binding.smallMealsReasonIcon.setTag(R.id.cta_action, 0)
        binding.smallMealsReasonIcon.setOnClickListener(ctaClickListener)

        // yesCalorieBadgeIcon is the close control, reporting onCloseClick instead of a CTA.
        binding.yesCalorieBadgeIcon.setOnClickListener(closeClickListener)
    }

    /**
     * Supplied here through SpotLightAdapter; ctaType is the slot number, from 0 to 3, read from
     * R.id.cta_action.
     */
    interface Listener {
        fun onCtaClick(
            view: SpotLightView,
            cta: String,
            cardData: SpotLightCardData,
            ctaType: Int
        )

        fun onCloseClick(view: SpotLightView, cardData: SpotLightCardData)
    }

    companion object
}
