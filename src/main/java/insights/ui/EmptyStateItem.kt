package insights.ui

import android.view.View
import com.obvivio.basic.R.layout as LayoutIds
import app.ui.binding2.ImageOverlayBinding
import p61.a_2

internal class EmptyStateItem : a_2<ImageOverlayBinding>() {

    override fun n(): Int = LayoutIds.emptyStateItem

    override fun D(view: View): ImageOverlayBinding = ImageOverlayBinding.bind(view)

    /**
     * Nothing to bind; the layout alone makes up the empty state.
     */
    override fun z(viewBinding: ImageOverlayBinding, position: Int) {
    }
}
