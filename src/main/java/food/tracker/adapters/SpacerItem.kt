package food.tracker.adapters

import adapter.AdapterItem
import android.view.View
import app.ui.binding4.AnimatedCardBinding
import com.obvivio.basic.R.layout as LayoutIds

/**
 * Fixed-height gap row with no data, so there are no click handlers or stable ID.
 */
class SpacerItem : AdapterItem<AnimatedCardBinding>() {

    /**
     * Left empty on purpose, since the layout shows nothing that changes per position.
     */
    override fun bindViewHolder(viewBinding: AnimatedCardBinding, position: Int) {
        // Static layout, nothing to bind.
    }

    override fun createViewBinding(view: View): AnimatedCardBinding {
        return AnimatedCardBinding.bind(view)
    }

    override fun getLayoutRes() = LayoutIds.spacer_item

}
