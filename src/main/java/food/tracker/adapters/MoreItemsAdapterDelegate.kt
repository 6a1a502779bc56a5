/*
 * Renders a MoreItem as a vertical stack of icon-and-label rows inside one container, and each row
 * reports its deeplink and title through moreItemClick. bind first makes the container have at
 * least as many children as there are list entries, hiding extra children or inflating missing
 * rows. It then binds child i to entry i with padding, label, icon and a tag holding the
 * deeplink-title pair. One shared clickListener reads that tag back when a row is clicked.
 */
package food.tracker.adapters

import com.xwray.groupie.viewbinding.BindableItem
import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import app.ui.binding4.IconTextRowBinding
import app.ui.binding6.LinearTextBinding
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import lanletor.items.MoreItem
import kotlin.math.abs
import com.obvivio.basic.R

class MoreItemsAdapterDelegate(
    private val context: Context,
    private val moreItem: MoreItem,
    private val moreItemClick: (Pair<String, String>) -> Unit
) : BindableItem<LinearTextBinding>() {

    override fun getId(): Long {
        return moreItem.groupId
    }

    @LayoutRes
    override fun getLayout(): Int {
        return R.layout.linear_text
    }

    override fun initializeViewBinding(view: View): LinearTextBinding {
        return LinearTextBinding.bind(view)
    }

    override fun bind(viewBinding: LinearTextBinding, position: Int) {
        val list = moreItem.itemList

        // Reuse existing rows, hiding the extra ones or inflating the missing ones
        viewBinding.root?.apply {
            // With 5 children and 3 entries, diff is 2 and children 3 and 4 are hidden; with 2
            // children and 4 entries, diff is -2 and two rows are inflated.
            val diff = childCount - list.size
            when {
                diff > 0 -> {
                    for (index in 0 until childCount) {
                        val view = getChildAt(index)

                        if (index < list.size) {
                            view?.visibility = View.VISIBLE
                        } else {
                            view?.visibility = View.GONE
                        }
                    }
                }
                diff < 0 -> {
                    for (index in 0 until childCount) {
                        val view = getChildAt(index)

                        view?.visibility = View.VISIBLE
                    }
                    // Passing this as the root attaches each inflated row to the container, so the
                    // getChildAt(index) calls below find it.
                    for (count in 1..abs(diff)) {
                        View.inflate(context, R.layout.icon_text_row, this)
                    }
                }
                else -> {

                    for (index in 0 until childCount) {
                        val view = getChildAt(index)

                        view?.visibility = View.VISIBLE
                    }
                }
            }
        }

        list.forEachIndexed { index, additionalInfo ->
            val view = viewBinding.root.getChildAt(index)
            val margin = AppUtils2.dpToPx(8)
            val padding = AppUtils2.dpToPx(16)
            // Index 0 is matched first, so a single-entry list (where size-1 is also 0) gets
            // first-row padding of 16 dp on top and 8 dp at the bottom; middle rows get 8 dp on
            // both.
            when(index){
                0->{
                    view.setPadding(padding, padding, padding, margin)
                }
                list.size-1->{
                    view.setPadding(padding, margin, padding, padding)
                }
                else -> {
                    view.setPadding(padding, margin, padding, margin)
                }
            }

            // This assumes each of the first list.size children was inflated from the
            // icon_text_row layout.
            val binding = IconTextRowBinding.bind(view)
            binding.label.text = additionalInfo.title
            // The pair is in (deeplink, title) order, and that is what the click listener
            // forwards.
            binding.root.tag = Pair(additionalInfo.ctaDeeplink, additionalInfo.title)

            binding.root.setOnClickListener(clickListener)

            ImageLoader2.loadImage(context, additionalInfo.icon, binding.leftIcon)
        }
    }

    /**
     * One listener instance serves every row; a tag that is not a Pair makes the click do nothing.
     */
    private val clickListener = View.OnClickListener {
        val moreItem = it.tag as? Pair<String, String> ?: return@OnClickListener
        moreItemClick.invoke(moreItem)
    }
}
