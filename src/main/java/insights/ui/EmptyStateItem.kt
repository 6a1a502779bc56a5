package insights.ui

import android.view.View
import com.obvivio.basic.R.layout as LayoutIds
import app.ui.binding2.ImageOverlayBinding
import com.xwray.groupie.viewbinding.BindableItem

internal class EmptyStateItem : BindableItem<ImageOverlayBinding>() {

    override fun getLayout(): Int = LayoutIds.emptyStateItem

    override fun initializeViewBinding(view: View): ImageOverlayBinding = ImageOverlayBinding.bind(view)

    /**
     * Nothing to bind; the layout alone makes up the empty state.
     */
    override fun bind(viewBinding: ImageOverlayBinding, position: Int) {
    }
}
