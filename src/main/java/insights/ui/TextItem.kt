/*
 * Shows one line of text in a label row. When the text is null or empty, it falls back to a
 * placeholder string read once at construction; whitespace-only text is shown as given.
 */
package insights.ui

import android.content.Context
import android.view.View
import com.obvivio.basic.R
import app.ui.binding2.LabelRowBinding
import com.xwray.groupie.viewbinding.BindableItem

class TextItem(private val context: Context, private val text: String?) : BindableItem<LabelRowBinding>() {
    private val placeholderText: String = context.getString(R.string.placeholderText)

    override fun getLayout(): Int = R.layout.labelRow

    override fun initializeViewBinding(view: View): LabelRowBinding {
        return LabelRowBinding.bind(view)
    }

    override fun bind(viewBinding: LabelRowBinding, position: Int) {
        viewBinding.labelText.text = text.takeIf { !it.isNullOrEmpty() } ?: placeholderText
    }
}
