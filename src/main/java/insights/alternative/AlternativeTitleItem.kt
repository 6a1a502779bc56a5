package insights.alternative

import android.content.Context
import android.graphics.BlurMaskFilter
import android.view.View
import app.ui.binding2.LabelRowBinding
import com.obvivio.basic.R
import com.xwray.groupie.viewbinding.BindableItem

/**
 * The food's summary line, shown first in its expandable group, blurred like the alternative rows when the card is locked.
 */
class AlternativeTitleItem(
    private val context: Context,
    private val text: String,
    private val isLocked: Boolean
) : BindableItem<LabelRowBinding>() {

    private val blurMaskFilter = BlurMaskFilter(context.resources.getDimensionPixelSize(R.dimen.blurRadius) / 2.5F, BlurMaskFilter.Blur.NORMAL)

    override fun getLayout(): Int = R.layout.labelRow

    override fun initializeViewBinding(view: View): LabelRowBinding =
        LabelRowBinding.bind(view).apply {
            labelText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

    override fun bind(viewBinding: LabelRowBinding, position: Int) {
        viewBinding.labelText.text = text
        // A recycled view keeps its paint, so the unlocked bind clears the blur.
        viewBinding.labelText.paint.maskFilter = if (isLocked) blurMaskFilter else null
    }
}
