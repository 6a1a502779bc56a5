/*
 * Backs ScreenActionStore with an in-memory ArrayList. ArrayList is not synchronized, so access
 * has to stay on one thread.
 */
package app.viewtracking

import gesturemodel.ScreenActionContent

class ScreenActionStoreImpl:ScreenActionStore {
    override val actions: ArrayList<ScreenActionContent?> = arrayListOf()

    override fun removeActions(toRemovescreenActionContentCrossPlatformList: ArrayList<ScreenActionContent>) {
        // removeAll matches by equals and drops every equal element, including duplicates.
        actions.removeAll(toRemovescreenActionContentCrossPlatformList)
    }

    override fun addAction(screenActionContentCrossPlatform: ScreenActionContent) {
        actions.add(screenActionContentCrossPlatform)
    }
}
