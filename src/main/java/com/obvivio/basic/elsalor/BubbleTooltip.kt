/*
 * Binds a tooltip view whose two optional call-to-action buttons forward clicks to a
 * MultiActionListener. The constructor shows each button only when its label is non-empty and
 * wires it to the matching listener action. show and showWithAction later rebind the second
 * button, replacing that wiring, and then reveal the tooltip. The count text view is kept so the
 * setters can pass text, size and lines to it.
 */
package com.obvivio.basic.elsalor

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.obvivio.basic.R
import com.obvivio.basic.widgets.TruncatedTextView

class BubbleTooltip(private val view: View, cta1: CharSequence, cta2: CharSequence, private val actionsListener: MultiActionListener?) {
    interface MultiActionListener {
        fun onFirstAction()

        fun onSecondAction()
    }

    private val countView: TruncatedTextView

    init {
        countView = view.findViewById(R.id.countText)
        val firstCtaView = view.findViewById<TextView>(R.id.firstCta)
        val secondCtaView = view.findViewById<TextView>(R.id.secondCta)
        // TextUtils.isEmpty treats both null and zero-length text as empty, so an empty label
        // hides the button instead of showing a blank one.
        if (!TextUtils.isEmpty(cta1)) {
            firstCtaView?.visibility = View.VISIBLE
            firstCtaView.text = cta1
            firstCtaView.setOnClickListener { view: View? -> this.onFirstCtaClicked(actionsListener, view) }
        } else {
            firstCtaView?.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(cta2)) {
            secondCtaView?.visibility = View.VISIBLE
            secondCtaView.text = cta2
            secondCtaView.setOnClickListener { view: View? -> this.onSecondCtaClicked(actionsListener, view) }
        } else {
            secondCtaView?.visibility = View.GONE
        }
    }

    private fun onFirstCtaClicked(listener: MultiActionListener?, view: View?) {
        listener?.onFirstAction()
    }

    private fun onSecondCtaClicked(listener: MultiActionListener?, view: View?) {
        listener?.onSecondAction()
    }

    /**
     * Shows the tooltip with [ctaText] on its second button, which closes it after the listener's
     * second action, as an acknowledgement.
     */
    fun show(ctaText: CharSequence) {
        // This listener replaces the one set in init, so after show the second button no longer
        // goes through onSecondCtaClicked.
        bindSecondCta(ctaText) {
            actionsListener?.onSecondAction()
            view.visibility = View.GONE
        }
        view.visibility = View.VISIBLE
    }

    /**
     * Shows the tooltip with [ctaText] on its second button, which runs the listener's first action.
     */
    fun showWithAction(ctaText: CharSequence) {
        bindSecondCta(ctaText) { actionsListener?.onFirstAction() }
        view.visibility = View.VISIBLE
    }

    private fun bindSecondCta(ctaText: CharSequence, onClick: () -> Unit) {
        // Without a secondCta view nothing is bound, but the caller still makes the tooltip
        // visible. The button is also made visible here even if init hid it for an empty cta2.
        val secondCtaView = view.findViewById<TextView>(R.id.secondCta) ?: return
        secondCtaView.visibility = View.VISIBLE
        secondCtaView.text = ctaText
        secondCtaView.setOnClickListener { onClick() }
    }

    fun setCountText(countText: CharSequence) {
        countView.setText(countText)
    }

    fun setCountTextSize(textSize: Float) {
        // Zero or negative sizes leave the current size unchanged; positive values are read as
        // scaled pixels.
        if (textSize > 0) {
            countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        }
    }

    fun setTextLines(strings: List<String>, maxLines: Int) {
        countView.setTruncatedText(strings, maxLines)
    }
}
