/*
 * Shows one description string as an adapter item that blurs its text while showLockState is true;
 * createBinding puts the text view on a software layer so the blur is drawn.
 */
package app.food.ui

import android.content.Context
import android.graphics.BlurMaskFilter
import android.view.View
import com.obvivio.basic.R
import app.ui.binding2.CaptionTextBinding
import adapter.AdapterItem

class DescriptionItem(
    context: Context,
    description: String,
    private val showLockState: Boolean
) : AdapterItem<CaptionTextBinding>() {

    private val text = description
    /**
     * Uses its own descriptionBlurRadius dimension, divided by 2.5 like the other rows.
     */
    private var blurMaskFilter = BlurMaskFilter(context.resources.getDimensionPixelSize(R.dimen.descriptionBlurRadius) / 2.5F, BlurMaskFilter.Blur.NORMAL)

    override fun getLayoutId(): Int {
        return R.layout.descriptionItem
    }

    override fun createBinding(view: View): CaptionTextBinding =
        CaptionTextBinding.bind(view).apply {
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

    override fun bind(viewBinding: CaptionTextBinding, position: Int) {
        viewBinding.textView.text = text
        viewBinding.textView.paint.maskFilter = if (showLockState) blurMaskFilter else null
    }
}
