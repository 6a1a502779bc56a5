/*
 * Declares the two entry points for matching gestures and screen actions, whichever arrives first.
 */
package app.gesture

import gesturemodel.GestureData
import gesturemodel.ScreenActionContent

interface GestureHandler {
    fun updateContentForGesture(gestureData: GestureData)
    fun handleScreenAction(screenActionContentCrossPlatform: ScreenActionContent, gestureList: List<GestureData>)
}
