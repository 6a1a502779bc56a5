/*
 * Contract for supplying occluding views, then asking whether a given view is covered.
 */
package app.occlusion3

import android.view.View
import occlusionmodel.OccludeEntry

interface OcclusionChecker {
    fun setOccludeViews(occludeViews: List<OccludeEntry>)
    fun isOccluded(view: View): Boolean
}
