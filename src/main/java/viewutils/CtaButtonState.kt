package viewutils

import android.content.res.ColorStateList
import android.widget.Button
import com.google.android.material.button.MaterialButton
import com.obvivio.basic.R

/**
 * A CTA shown as done: it keeps taking clicks (the screen answers them with a message), so the
 * state is kept on the view rather than through isEnabled.
 */
fun Button.isCtaDisabled(): Boolean = getTag(R.id.cta_disabled_state) == true

/**
 * Styles the CTA as done and disabled: [bgColor] as its fill, a stroke of [strokeWidth] dp (on a
 * MaterialButton) and [disableClickText] as its label.
 */
fun Button.setDisabledState(bgColor: Int, strokeWidth: Int, disableClickText: String) {
    setTag(R.id.cta_disabled_state, true)
    backgroundTintList = ColorStateList.valueOf(bgColor)
    (this as? MaterialButton)?.strokeWidth = (strokeWidth * resources.displayMetrics.density).toInt()
    text = disableClickText
}

/** Sets the CTA's label. */
fun Button.updatePlz(text: String) {
    this.text = text
}
