/*
 * Defines a store of recorded screen actions that callers add to one at a time and remove in
 * batches.
 */
package app.viewtracking

import gesturemodel.ScreenActionContent

interface ScreenActionStore {
    fun addAction(screenActionContentCrossPlatform: ScreenActionContent)
    fun removeActions(toRemovescreenActionContentCrossPlatformList: ArrayList<ScreenActionContent>)
    val actions: ArrayList<ScreenActionContent?>
}
