/*
 * A Groupie item that inflates the spacer layout and binds no data, so it only contributes that
 * static layout to a list.
 */
package food.tracker.adapters

import com.xwray.groupie.viewbinding.BindableItem
import android.view.View
import app.ui.binding4.AnimatedCardBinding
import com.obvivio.basic.R

class SpacerItem : BindableItem<AnimatedCardBinding>() {

    override fun bind(viewBinding: AnimatedCardBinding, position: Int) {
        // Static layout, nothing to bind.
    }

    override fun initializeViewBinding(view: View): AnimatedCardBinding {
        return AnimatedCardBinding.bind(view)
    }

    override fun getLayout() = R.layout.spacer_item

}
