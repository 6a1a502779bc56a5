/*
 * Shows one title string as an adapter item whose text is blurred while showLockState is true;
 * createBinding gives the text view a software layer so the blur is drawn.
 */
package app.food.ui

import android.content.Context
import android.graphics.BlurMaskFilter
import android.view.View
import com.obvivio.basic.R
import app.ui.binding2.TitleTextBinding
import adapter.AdapterItem

class TitleItem(
    context: Context,
    title: String,
    private val showLockState: Boolean
) : AdapterItem<TitleTextBinding>() {

    private val title = title
    private var blurMaskFilter = BlurMaskFilter(context.resources.getDimensionPixelSize(R.dimen.blurRadius) / 2.5F, BlurMaskFilter.Blur.NORMAL)

    override fun getLayoutId(): Int {
        return R.layout.titleItem
    }

    override fun createBinding(view: View): TitleTextBinding =
        TitleTextBinding.bind(view).apply {
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

    override fun bind(viewBinding: TitleTextBinding, position: Int) {
        viewBinding.textView.text = title
        // Set to null when unlocked so that a reused view does not keep an earlier blur.
        viewBinding.textView.paint.maskFilter = if (showLockState) blurMaskFilter else null
    }
}
