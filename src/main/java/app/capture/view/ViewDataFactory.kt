/*
 * Contract for building a GestureTarget from a ViewRef at a scale, with a masked flag; it may
 * return null.
 */
package app.capture.view

import gesture.GestureTarget
import gesture.ViewRef

interface ViewDataFactory {
    fun create(uxCamView: ViewRef, scale: Float, masked: Boolean): GestureTarget?
}
