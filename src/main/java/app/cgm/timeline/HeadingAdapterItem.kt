/*
 * Groupie item for one bottom-sheet header: getLayout names the heading layout,
 * initializeViewBinding wraps the inflated view, and bind copies the header's title into the label
 * each time the item is shown.
 */
package app.cgm.timeline

import android.view.View
import app.binding3.TitledTextBinding
import app.glucose.data.AddLogBottomSheetConfig.BottomSheetItem
import com.obvivio.basic.R
import com.xwray.groupie.viewbinding.BindableItem

class HeadingAdapterItem(
    private val headingItem: BottomSheetItem.HeaderItem
) : BindableItem<TitledTextBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_bottom_sheet_heading
    }

    override fun initializeViewBinding(view: View): TitledTextBinding {
        return TitledTextBinding.bind(view)
    }

    override fun bind(viewBinding: TitledTextBinding, position: Int) {
        viewBinding.labelText.text = headingItem.title
    }
}
