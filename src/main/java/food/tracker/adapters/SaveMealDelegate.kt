/*
 * Shows a save-meal tile whose container click passes the item's mealTypeChar to onSaveMealClick.
 */
package food.tracker.adapters

import com.xwray.groupie.viewbinding.BindableItem
import android.view.View
import androidx.annotation.LayoutRes
import app.ui.binding4.ImageTextBinding
import lanletor.items.SaveMealItem
import com.obvivio.basic.R

class SaveMealDelegate(
    private val saveMealItem: SaveMealItem,
    private val onSaveMealClick: (String) -> Unit,
) : BindableItem<ImageTextBinding>() {

    override fun getId(): Long {
        // The id depends only on mealTypeChar, so a tile for the same meal type keeps the same id
        // across rebinds.
        return saveMealItem.mealTypeChar.hashCode().toLong()
    }

    @LayoutRes
    override fun getLayout(): Int {
        return R.layout.image_text
    }

    override fun initializeViewBinding(view: View): ImageTextBinding {
        return ImageTextBinding.bind(view)
    }

    override fun bind(viewBinding: ImageTextBinding, position: Int) {
        viewBinding.container.setOnClickListener(saveMealClickListener)
    }

    /**
     * The listener is created once per item and reattached on every bind.
     */
    private val saveMealClickListener = View.OnClickListener {
        onSaveMealClick(saveMealItem.mealTypeChar)
    }
}
