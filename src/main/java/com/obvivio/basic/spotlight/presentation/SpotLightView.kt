package com.obvivio.basic.spotlight.presentation

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R.id as ResourceIds3
import com.obvivio.basic.spotlight.data.models.SpotLightCardData
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UIUtils
import app.binding3.ThreeButtonBinding
import spotlight2.SpotlightDismissTracker

/**
 * Card showing one spotlight with title, body, avatar, up to two CTAs and a close icon; clicks go
 * to the Listener only after card data is set.
 */
class SpotLightView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    private lateinit var binding: ThreeButtonBinding
    private var cardData: SpotLightCardData? = null
    private var bgColor = Color.BLACK
    private var listener: Listener? = null

    /**
     * Only views carrying a String action tag fire; a button whose CTA was empty keeps whatever
     * tag it had, so reuse can leave a stale action behind.
     */
    private val ctaClickListener = View.OnClickListener { view ->
        val action = view.tag as? String ?: return@OnClickListener
        val ctaType = view.getTag(ResourceIds3.cta_action) as Int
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

    private fun isCtaEmpty(cta: SpotLightCardData.Cta?): Boolean {
        return cta == null || ObvivioUtils.isEmpty(cta.text) || ObvivioUtils.isEmpty(cta.action)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setSpotLightCardData(spotLightCardData: SpotLightCardData) {
        this.cardData = spotLightCardData

        // The view event is sent once per card id: markSeen records it, so rebinding the same card
        // (e.g. on scroll or data refresh) does not resend it.
        spotLightCardData.cardId?.let {
            if (SpotlightDismissTracker.getInstance().isSeen(it).not()) {
                CleverTapUtils.sendSpotlightViewEvent(it)
                SpotlightDismissTracker.getInstance().markSeen(it, true)
            }
        }

        val text = spotLightCardData.title.orEmpty()
        val description = spotLightCardData.body.orEmpty()
        val imgUrl = spotLightCardData.avatar.orEmpty()

        val cta1 = spotLightCardData.cta1
        val cta2 = spotLightCardData.cta2

        val bgType = spotLightCardData.bgType
        val bgArray = spotLightCardData.bgArray

        // The background goes on secondIcon, which also acts as the whole-card click target below.
        UIUtils.checkAndSetBg(bgType, bgArray, binding.secondIcon, bgColor)

        if (ObvivioUtils.isEmpty(text)) {
            binding.secondText.visibility = GONE
        } else {
            binding.secondText.visibility = VISIBLE
            binding.secondText.text = text
        }

        if (ObvivioUtils.isEmpty(description)) {
            binding.firstText.visibility = GONE
        } else {
            binding.firstText.visibility = VISIBLE
            binding.firstText.text = description
        }

        if (ObvivioUtils.isEmpty(imgUrl)) {
            binding.firstIcon.visibility = GONE
        } else {
            binding.firstIcon.visibility = VISIBLE
            ImageLoader2.loadImage(context, imgUrl, binding.firstIcon)
        }

        val cta1Empty = isCtaEmpty(cta1)
        val cta2Empty = isCtaEmpty(cta2)

        // With only one CTA it goes in thirdButton; with two, cta1 takes firstButton beside
        // secondButton. A missing cta1 hides both slots even if cta2 is present.
        if (cta1Empty) {
            binding.thirdButton.visibility = GONE
            binding.firstButton.visibility = GONE
        } else {
            val ctaButton = if (cta2Empty) {
                binding.thirdButton.apply { visibility = VISIBLE }
            } else {
                binding.firstButton.apply { visibility = VISIBLE }
            }
            ctaButton.text = cta1?.text
            ctaButton.tag = cta1?.action
        }

        if (cta2Empty) {
            binding.secondButton.visibility = GONE
        } else {
            binding.secondButton.apply {
                visibility = VISIBLE
                text = cta2?.text
                tag = cta2?.action
            }
        }

        // The tag under cta_action tells the click listener which slot was clicked (0 = whole card)
        binding.thirdButton.setTag(ResourceIds3.cta_action, 1)
        binding.thirdButton.setOnClickListener(ctaClickListener)

        binding.firstButton.setTag(ResourceIds3.cta_action, 2)
        binding.firstButton.setOnClickListener(ctaClickListener)

        binding.secondButton.setTag(ResourceIds3.cta_action, 3)
        binding.secondButton.setOnClickListener(ctaClickListener)

        // cardCta becomes the action for a card-body click; if it is null the click listener
        // returns without calling the listener.
        binding.secondIcon.tag = spotLightCardData.cardCta
        binding.secondIcon.setTag(ResourceIds3.cta_action, 0)
        binding.secondIcon.setOnClickListener(ctaClickListener)

        binding.thirdIcon.setOnClickListener(closeClickListener)
    }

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
