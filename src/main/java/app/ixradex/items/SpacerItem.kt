/*
 * Provides an empty spacer row. bind sets nothing, so its look comes entirely from the spacerItem
 * layout, which is bound through ImageMaterialTextBinding.
 */
package app.ixradex.items

import adapter.AdapterItem
import android.view.View
import app.ui.binding4.ImageMaterialTextBinding
import com.obvivio.basic.R

class SpacerItem() : AdapterItem<ImageMaterialTextBinding>() {


    override fun bind(viewBinding: ImageMaterialTextBinding, position: Int) {

    }

    override fun createBinding(view: View): ImageMaterialTextBinding {
        return ImageMaterialTextBinding.bind(view)
    }

    override fun getLayoutId(): Int {
        return R.layout.spacerItem
    }


}
