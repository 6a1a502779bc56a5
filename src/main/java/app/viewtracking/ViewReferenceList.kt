/*
 * Defines a list of weakly held views that can drop entries whose views have been
 * garbage-collected.
 */
package app.viewtracking

import android.view.View
import java.lang.ref.WeakReference

interface ViewReferenceList {
    fun addReference(reference: WeakReference<View?>)
    fun removeClearedReferences()
    val references: ArrayList<WeakReference<View?>>
}
