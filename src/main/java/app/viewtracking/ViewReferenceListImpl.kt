/*
 * Stores WeakReferences in an unsynchronized ArrayList and prunes cleared ones only when asked.
 */
package app.viewtracking

import android.view.View
import java.lang.ref.WeakReference

class ViewReferenceListImpl :ViewReferenceList {
    override val references: ArrayList<WeakReference<View?>> = arrayListOf()
    override fun addReference(reference: WeakReference<View?>) {
        references.add(reference)
    }

    override fun removeClearedReferences() {
        // Cleared references are gathered first and then removed. A reference that clears in
        // between stays until the next call.
        val refsToRemove = references
            .filter { it.get() == null }
        references.removeAll(refsToRemove)
    }
}
