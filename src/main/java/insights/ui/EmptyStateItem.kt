/*
 * Shows a fixed empty-state layout as a Groupie row; bind does nothing, so the row carries no data
 * and looks the same wherever it appears.
 */
package insights.ui

import android.view.View
import com.obvivio.basic.R
import app.ui.binding2.ImageOverlayBinding
import com.xwray.groupie.viewbinding.BindableItem

internal class EmptyStateItem : BindableItem<ImageOverlayBinding>() {

    override fun getLayout(): Int = R.layout.emptyStateItem

    override fun initializeViewBinding(view: View): ImageOverlayBinding = ImageOverlayBinding.bind(view)

    override fun bind(viewBinding: ImageOverlayBinding, position: Int) {
    }
}
