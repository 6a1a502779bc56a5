package app.cgm.timeline

import android.view.View
import app.binding3.TitledTextBinding
import app.glucose.data.AddLogBottomSheetConfig.BottomSheetItem
import com.obvivio.basic.R.layout as LayoutIds2
import p61.a_2

class HeadingAdapterItem(
    private val headingItem: BottomSheetItem.HeaderItem
) : a_2<TitledTextBinding>() {

    override fun n(): Int {
        return LayoutIds2.item_bottom_sheet_heading
    }

    override fun D(view: View): TitledTextBinding {
        return TitledTextBinding.bind(view)
    }

    override fun z(viewBinding: TitledTextBinding, position: Int) {
        viewBinding.labelText.text = headingItem.title
    }
}
