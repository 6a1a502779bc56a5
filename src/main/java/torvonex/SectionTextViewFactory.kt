/*
 * Builds section heading TextViews for a vertical LinearLayout: full width, wrapped height,
 * start-aligned, with the section icon drawn before the text.
 */
package torvonex

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.basic.R

object SectionTextViewFactory {

    fun createTextView(context: Context): TextView {
        // 12dp in pixels serves both as top and bottom padding and as the gap between icon and
        // text.
        val paddingVertical = AppUtils2.dpToPx(12)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val arrowDrawable = ContextCompat.getDrawable(context, R.drawable.sectionIcon)
        return TextView(context).also {
            it.layoutParams = layoutParams
            it.background = null
            // The icon is sized from its own intrinsic bounds, and a null drawable leaves the
            // start slot empty.
            it.setCompoundDrawablesWithIntrinsicBounds(arrowDrawable, null, null, null)
            it.setPadding(0, paddingVertical, 0, paddingVertical)
            it.compoundDrawablePadding = paddingVertical
            it.gravity = Gravity.START
            it.setTextColor(ContextCompat.getColor(context, R.color.sectionText))
            // Applied last, this style overrides the text color set above if it defines one.
            TextViewCompat.setTextAppearance(it, R.style.sectionTextAppearance)
        }
    }
}
