/*
 * Answers occlusion by equality against the views held by the stored entries: a view counts as
 * occluded when it is one of those views or any descendant of one. Until setOccludeViews runs, the
 * list is empty and nothing is occluded.
 */
package app.occlusion3

import android.view.View
import android.view.ViewGroup
import occlusionmodel.OccludeEntry

class ViewOcclusionChecker : OcclusionChecker {

    var views: List<OccludeEntry> = emptyList()

    /**
     * Depth-first walk that adds each child before its own children; a root that is not a
     * ViewGroup adds nothing.
     */
    private fun collectChildViews(root: View, collected: ArrayList<View>) {
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                val child = root.getChildAt(i)
                collected.add(child)
                collectChildViews(child, collected)
            }
        }
    }

    override fun isOccluded(view: View): Boolean {
        // Entries with a null or cleared reference become null here, so they never match a real
        // view.
        val occludeViewRefs = ArrayList(views.map { it.viewRef?.get() })

        if (occludeViewRefs.contains(view)) {
            return true
        }

        for (occludeEntry in views) {
            val childrenList = ArrayList<View>()
            occludeEntry.viewRef?.get()?.let {
                collectChildViews(it, childrenList)
            }
            val childrenRef = ArrayList(childrenList)
            if (childrenRef.contains(view)) {
                return true
            }
        }

        return false
    }

    override fun setOccludeViews(occludeViews: List<OccludeEntry>) {
        views = occludeViews
    }
}
