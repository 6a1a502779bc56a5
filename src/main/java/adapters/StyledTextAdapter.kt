/*
 * Shows one optional HTML description in a single text view, using a style resource and a color
 * int supplied by the caller.
 */
package adapters

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import app.ui.binding6.SingleTextBinding
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import adapter.AdapterItem

class StyledTextAdapter(
    private val description: String?,
    @StyleRes private val styleRes: Int,
    @ColorInt private val colorRes: Int
) : AdapterItem<SingleTextBinding>() {

    override fun getLayoutId() = R.layout.single_text

    override fun createBinding(view: View) = SingleTextBinding.bind(view)

    override fun bind(viewBinding: SingleTextBinding, position: Int) {
        with(viewBinding.text) {
            text = HtmlUtils.fromHtml(description)
            setTextColor(colorRes)
            // This runs after setTextColor, so a text color defined in the style replaces
            // colorRes.
            setTextAppearance(styleRes)
        }
    }

    /**
     * A null description maps to id 0.
     */
    override fun getItemId(): Long = description?.hashCode()?.toLong() ?: 0L
}
