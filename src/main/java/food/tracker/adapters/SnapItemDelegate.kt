/*
 * Wraps one meal type's snaps as a list row: a pluralized count title above a nested list of
 * images. The spacing decoration is added once, when the view binding is created. Each bind
 * installs a new SnapImagesAdapter over the item's snap data. Image taps go straight to the
 * constructor callback.
 */
package food.tracker.adapters

import android.content.Context
import android.view.View
import app.ui.binding6.RecyclerLayoutBinding
import decoration.SpacingItemDecoration
import com.obvivio.basic.R.dimen as DimenIds
import com.obvivio.lanletor.experiments.R
import lanletor.items.SnapData
import lanletor.items.SnapItem
import com.xwray.groupie.viewbinding.BindableItem

internal class SnapItemDelegate(
    private val context: Context,
    private val snapItem: SnapItem,
    private val onClick: (mealType: String, itemData: SnapData) -> Unit
) : BindableItem<RecyclerLayoutBinding>() {

    /**
     * The meal type's ordinal serves as view type and as id, so rows of different meal types get
     * separate view pools, and two items with the same meal type count as the same row.
     */
    override fun getViewType(): Int = snapItem.mealType.ordinal

    override fun getId(): Long = snapItem.mealType.ordinal.toLong()

    override fun getLayout(): Int = R.layout.recycler_layout

    override fun initializeViewBinding(view: View) = RecyclerLayoutBinding.bind(view).apply {
        // Added here rather than in bind, since each call adds a decoration and repeated binds
        // would stack spacing.
        list.addItemDecoration(
            SpacingItemDecoration(0, context.resources.getDimensionPixelSize(DimenIds.item_spacing))
        )
    }

    override fun bind(viewBinding: RecyclerLayoutBinding, position: Int) {
        // The count is passed twice: once to choose the plural form, once as the format argument.
        viewBinding.title.text = context.resources.getQuantityString(
            com.obvivio.lanletor.experiments.R.plurals.snaps_added_count,
            snapItem.count,
            snapItem.count
        )
        viewBinding.list.adapter = SnapImagesAdapter(
            context = context,
            mealType = snapItem.mealType,
            imageData = snapItem.snapData,
            onImageClick = onClick
        )
    }
}
