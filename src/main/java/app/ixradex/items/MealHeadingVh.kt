/*
 * A heading row that binds one HeadingItem: it toggles the divider from showSpace, renders the
 * title as HTML, and shows the subtitle only when it has text.
 */
package app.ixradex.items

import adapter.AdapterItem
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.binding3.TextPairBinding
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.food_ui.meal_editor.util.MealsAndTimingsDataItem.HeadingItem
import com.obvivio.basic.R

class MealHeadingVh(private val headingItem: HeadingItem) : AdapterItem<TextPairBinding>() {
    override fun bind(viewBinding: TextPairBinding, position: Int) {
        IxtevoLogger.debug("mealsAndTimingsVh", "heading vh $position")
        // Both branches set visibility on every bind, because a recycled view keeps whatever state
        // the previous item left.
        if (headingItem.showSpace) {
            viewBinding.divider?.isVisible = true
        } else {
            viewBinding.divider?.isGone = true
        }

        viewBinding.title.text = HtmlUtils.fromHtml(headingItem.title)

        // Both null and empty subtitles hide the view, using gone so it takes no space.
        if (!headingItem.subtitle.isNullOrEmpty()) {
            viewBinding.subtitle?.isVisible = true
            viewBinding.subtitle.text = HtmlUtils.fromHtml(headingItem.subtitle)
        } else {
            viewBinding.subtitle?.isGone = true
        }
    }

    override fun createBinding(view: View): TextPairBinding = TextPairBinding.bind(view)

    override fun getLayoutResId(): Int = R.layout.B
}
