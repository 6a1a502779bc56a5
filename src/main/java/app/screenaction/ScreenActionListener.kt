/*
 * Receives a resolved gesture target, or null when none applies.
 */
package app.screenaction

import app.screendata.GestureTarget

interface ScreenActionListener {
    fun accept(screenAction: GestureTarget?)
}
