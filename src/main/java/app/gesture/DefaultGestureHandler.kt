/*
 * Pairs screen actions with gestures that share a page id and item id, writing the action's value
 * into the gesture's target. Whichever side arrives first waits: handleScreenAction parks an
 * unmatched action in the ScreenActionStore, and updateContentForGesture later applies any parked
 * actions for that gesture and removes them.
 */
package app.gesture

import app.viewtracking.ScreenActionStore
import gesturemodel.GestureData
import gesturemodel.ScreenActionContent

class DefaultGestureHandler(
    private val gestureContentRepository: ScreenActionStore
) : GestureHandler {
    // Applies stored actions that match this gesture, then drops them from the store.
    override fun updateContentForGesture(gestureData: GestureData) {
        // Null entries in the store are skipped, so they are neither applied nor removed here.
        val actions = gestureContentRepository.actions.filterNotNull()
        var modifiedActions = arrayListOf<ScreenActionContent>()
        actions.forEach { action ->
            if (
                gestureData.pageId == action.pageId &&
                gestureData.itemId == action.itemId
            ) {
                gestureData.target!!.value = action.value
                modifiedActions.add(action)
            }
        }
        // Removal waits until the loop ends. When several actions match, each is removed and the
        // last one's value stays on the target.
        gestureContentRepository.removeActions(modifiedActions)
    }

    // An action no known gesture matches is kept until that gesture arrives.
    override fun handleScreenAction(screenActionContentCrossPlatform: ScreenActionContent, gestureList: List<GestureData>) {
        var gestureMatched = false
        gestureList.forEach { gestureData ->
            if (
                gestureData.pageId == screenActionContentCrossPlatform.pageId &&
                gestureData.itemId == screenActionContentCrossPlatform.itemId
            ) {
                gestureData.target!!.value = screenActionContentCrossPlatform.value
                gestureMatched = true
            }
        }
        if (!gestureMatched) {
            gestureContentRepository.addAction(screenActionContentCrossPlatform)
        }
    }
}
