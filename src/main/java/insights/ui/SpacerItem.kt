/*
 * A row with an empty bind that only inflates its layout; MealCardItem places one between
 * consecutive food groups.
 */
package insights.ui

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import app.binding3.RootViewBinding

internal class SpacerItem : BindableItem<RootViewBinding>() {
    override fun bind(binding: RootViewBinding, position: Int) {
    }

    override fun getLayout(): Int {
        return app.ids2.LayoutIds.c
    }

    override fun initializeViewBinding(view: View): RootViewBinding {
        return RootViewBinding.bind(view)
    }
}
