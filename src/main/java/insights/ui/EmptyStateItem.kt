package insights.ui

import android.view.View
import com.obvivio.basic.R.layout as LayoutIds
import app.ui.binding2.ImageOverlayBinding
import com.xwray.groupie.viewbinding.BindableItem as a_2

internal class EmptyStateItem : a_2<ImageOverlayBinding>() {

    override fun getLayout(): Int = LayoutIds.emptyStateItem

    override fun initializeViewBinding(view: View): ImageOverlayBinding = ImageOverlayBinding.bind(view)

    /**
     * Nothing to bind; the layout alone makes up the empty state.
     */
    override fun bind(viewBinding: ImageOverlayBinding, position: Int) {
    }
}
