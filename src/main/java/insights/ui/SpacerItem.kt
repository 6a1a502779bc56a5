package insights.ui

import android.view.View
import app.listitems.AdapterItem
import app.binding3.RootViewBinding

/**
 * Empty row used only as vertical spacing between meal groups. It has no data to bind.
 */
internal class SpacerItem : AdapterItem<RootViewBinding>() {
    override fun bind(binding: RootViewBinding, position: Int) {
    }

    override fun getLayoutId(): Int {
        return app.ids2.LayoutIds.c
    }

    override fun createBinding(view: View): RootViewBinding {
        return RootViewBinding.bind(view)
    }
}
