package adapter

import android.view.View
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * A list item bound through its layout's ViewBinding, added to Groupie adapters and groups. A
 * subclass names its layout (getLayoutId or getLayoutResId), builds its binding from the inflated
 * view (createBinding) and binds it; it may give a stable id (getItemId).
 */
abstract class AdapterItem<VB : ViewBinding> : BindableItem<VB>() {

    /** The item's layout; by default the one getLayoutResId names. */
    open fun getLayoutId(): Int = getLayoutResId()

    /** The item's layout, for subclasses that name it this way. */
    open fun getLayoutResId(): Int = 0

    abstract fun createBinding(view: View): VB

    /** A stable id for the item; by default Groupie's own. */
    open fun getItemId(): Long = super.getId()

    override fun getLayout(): Int = getLayoutId()

    override fun initializeViewBinding(view: View): VB = createBinding(view)

    override fun getId(): Long = getItemId()
}
