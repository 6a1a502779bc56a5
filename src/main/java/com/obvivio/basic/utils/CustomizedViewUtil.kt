/*
 * Binds server-driven card data to views: button text and colour, primary and secondary HTML text,
 * a product image and a click target. Colours are parsed from strings and fall back to white.
 * Empty button text or an empty image URL hides the matching view. setCardCta stores the CTA in
 * the view's tag, and the shared listener reads it back from there to open the destination.
 */
package com.obvivio.basic.utils

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.template.UserValidationChecker
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.R
import com.obvivio.basic.models.CustomizedMessage
import com.obvivio.basic.models.CustomizedViewData

object CustomizedViewUtil {
    /**
     * Used for every view bound through setCardCta without a custom listener. It reads the CTA
     * from the view's tag and does nothing when that tag is empty.
     */
    private val ctaClickListener = View.OnClickListener { view ->
        val cta = view.tag as String?
        if (ObvivioUtils.isEmpty(cta)) {
            return@OnClickListener
        }
        UrlUtils.openStackedActivitiesOrWebView(view.context, cta, null)
    }

    fun setButtonDetail(customizedViewData: CustomizedViewData, containerLayout: View?, view: TextView, buttonTextImage: ImageView?) {
        val text = customizedViewData.buttonText
        if (ObvivioUtils.isNotEmpty(text)) {
            view.visibility = View.VISIBLE
            view.text = text

            // A null or unparseable colour falls back to white. The same colour tints the optional
            // icon so it matches the text.
            val color = ViewUtils2.getParsedColor(customizedViewData.buttonTextColor, Color.WHITE)
            view.setTextColor(color)

            buttonTextImage?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        } else {
            // The text is cleared as well as hidden, so a reused view shows nothing from an
            // earlier bind.
            view.text = ""
            view.visibility = View.GONE
        }
    }

    fun setCardCta(cta: String?, view: View, ctaClickListener2: View.OnClickListener? = null) {
        // There are four cases. A CTA with a custom listener stores the tag and uses that
        // listener. A CTA alone uses the shared listener. No CTA but a custom listener clears the
        // tag and keeps the listener. With neither, the tag is cleared and the listener is
        // removed.
        if (ObvivioUtils.isNotEmpty(cta)) {
            view.tag = cta
            view.setOnClickListener(ctaClickListener2 ?: ctaClickListener)
        } else {
            if (ctaClickListener2 != null) {
                view.tag = null
                view.setOnClickListener(ctaClickListener2)
            } else {
                view.tag = null
                view.setOnClickListener(null)
            }
        }
    }

    fun setPrimaryTextDetail(view: TextView, customizedViewData: CustomizedViewData, mealTypeChar: String?) {
        val userValidationChecker = UserValidationChecker
        // A missing primary text is formatted as an empty CustomizedMessage. The result of
        // formatMessage is parsed as HTML before it is shown.
        val message = userValidationChecker.formatMessage(customizedViewData.primaryText ?: CustomizedMessage(), "", mealTypeChar)
        view.text = HtmlUtils.fromHtml(message)

        val primaryTextColor = ViewUtils2.getParsedColor(customizedViewData.primaryTextColor, Color.WHITE)
        view.setTextColor(primaryTextColor)
    }

    fun setProductImageDetail(customizedViewData: CustomizedViewData, context: Context, view: ImageView) {
        val productImageUrl = customizedViewData.productImageUrl
        // An empty URL hides the image. Otherwise the image is made visible and loaded with a
        // placeholder drawable.
        if (ObvivioUtils.isNotEmpty(productImageUrl)) {
            view.visibility = View.VISIBLE
            ImageLoader2.loadImage(context, productImageUrl, view, R.drawable.imagePlaceholder)
        } else {
            view.visibility = View.GONE
        }
    }

    fun setSecondaryTextDetail(view: TextView, customizedViewData: CustomizedViewData, mealTypeChar: String?) {
        val userValidationChecker = UserValidationChecker
        // Follows the same steps as the primary text, using the secondary text and colour fields.
        val message = userValidationChecker.formatMessage(customizedViewData.secondaryText ?: CustomizedMessage(), "", mealTypeChar)
        view.text = HtmlUtils.fromHtml(message)

        val secondaryTextColor = ViewUtils2.getParsedColor(customizedViewData.secondaryTextColor, Color.WHITE)
        view.setTextColor(secondaryTextColor)
    }
}
