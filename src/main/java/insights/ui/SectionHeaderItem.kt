/*
 * Binds a section header with an icon, a title and an optional HTML description, greying the icon
 * and text when the section is in its empty state. The view's original text colours are stored in
 * view tags when the binding is created and read back on later binds to undo the grey.
 */
package insights.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.View
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import app.ui.binding2.IconTextBinding2
import com.obvivio.base.utils.HtmlUtils
import com.xwray.groupie.viewbinding.BindableItem

class SectionHeaderItem(
    context: Context,
    private val sectionId: Int,
    private val title: String,
    private val description: String?,
    private val shouldShowEmptyState: Boolean
) : BindableItem<IconTextBinding2>() {

    /**
     * Saturation 0 removes all colour, leaving the icon in greyscale.
     */
    private val grayscaleFilter = ColorMatrixColorFilter(
        ColorMatrix().apply { setSaturation(0f) }
    )
    private val accentColor =
        ContextCompat.getColor(context, R.color.disabledText)

    override fun getLayout(): Int = R.layout.groupHeader

    override fun initializeViewBinding(view: View): IconTextBinding2 =
        IconTextBinding2.bind(view).apply {
            // This runs once per inflated view, before any bind has changed the colours, so the
            // tags hold the layout's own colours.
            secondaryText.tag = secondaryText.textColors
            primaryText.tag = primaryText.textColors
        }

    override fun bind(viewBinding: IconTextBinding2, position: Int) {
        // The section id in the tag lets a header be found by its section.
        viewBinding.root.tag = "group_header_section_id_$sectionId"

        viewBinding.secondaryText.text = title

        // Null, empty or whitespace-only descriptions hide the description view.
        if (!description.isNullOrBlank()) {
            viewBinding.primaryText?.visibility = View.VISIBLE
            viewBinding.primaryText.text =
                HtmlUtils.fromHtml(description)
        } else {
            viewBinding.primaryText?.visibility = View.GONE
        }

        // The grey styling is applied for the empty state and undone otherwise, so a recycled view
        // gets back its original icon and text colours.
        if (shouldShowEmptyState) {
            viewBinding.iconImage.colorFilter = grayscaleFilter
            viewBinding.secondaryText.setTextColor(accentColor)
            viewBinding.primaryText.setTextColor(accentColor)
        } else {
            viewBinding.iconImage.colorFilter = null
            (viewBinding.secondaryText.tag as? ColorStateList)?.let { viewBinding.secondaryText.setTextColor(it) }
            (viewBinding.primaryText.tag as? ColorStateList)?.let { viewBinding.primaryText.setTextColor(it) }
        }
    }
}
