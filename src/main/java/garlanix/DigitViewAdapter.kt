/*
 * Supplies one grid or list cell per integer in digits, each showing the number and a label under
 * it. getView either reuses a recycled cell and reads its DigitViewHolder back from the view tag,
 * or inflates a new cell and stores a fresh holder there, then sets the background and both texts.
 * The label is the shared display text. When that text matches the "now" string (ignoring case)
 * and the digit is below 2, the single-zero string is shown instead.
 */
package garlanix

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.UIUtils

class DigitViewAdapter(
    private val context: Context,
    @LayoutRes private val layoutRes: Int,
    private val digits: List<Int>,
    private val displayTimeText: String,
    private val drawableRes: Int,
    private val bgColor: Int
) : BaseAdapter() {
    private val inflater = LayoutInflater.from(context)
    private val singleZero: String = context.getString(R.string.singleZeroLabel)
    private val nowText: String = context.getString(R.string.nowLabel)

    override fun getCount(): Int = digits.size

    /**
     * Returns the position itself, not the digit stored there.
     */
    override fun getItem(position: Int): Any = position

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var holder = DigitViewHolder()
        val view: View = if (convertView == null) {
            inflater.inflate(layoutRes, parent, false).also { v ->
                holder.digitView = v.findViewById(R.id.digitText)
                holder.labelView = v.findViewById(R.id.labelText)
                // The tag is the only link between a recycled view and its holder; the reuse
                // branch below casts it back.
                v.tag = holder
            }
        } else {
            convertView.also {
                holder = it.tag as DigitViewHolder
            }
        }

        // A value of -1 skips the drawable background.
        if (drawableRes != -1) {
            ViewUtils.setViewBackground(view, ContextCompat.getDrawable(context, drawableRes))
        }

        // A colour of 0 is skipped. When both a drawable and a colour are given, this rounded
        // rectangle is set second and replaces the drawable.
        if (bgColor != 0) {
            ViewUtils.setViewBackground(
                view,
                UIUtils.createRectDrawable(bgColor, context.resources.getDimensionPixelSize(R.dimen.digitCornerRadius))
            )
        }

        val digit = digits[position]

        holder.digitView?.text = digit.toString()
        // For example, with the display text equal to the now label, digit 1 shows the single-zero
        // label, while digit 2 shows the display text.
        if (displayTimeText.equals(nowText, ignoreCase = true) && digit < 2) {
            holder.labelView?.text = singleZero
        } else {
            holder.labelView?.text = displayTimeText
        }
        return view
    }

    class DigitViewHolder {
        var digitView: TextView? = null
        var labelView: TextView? = null
    }
}
