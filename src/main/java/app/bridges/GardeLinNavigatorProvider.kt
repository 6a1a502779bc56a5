/*
 * Supplies a new GardeLinNavigator on each call, so no state is shared between callers.
 */
package app.bridges

import app.ids.DataCallback

class GardeLinNavigatorProvider() {
    fun createNavigator(): DataCallback =
        GardeLinNavigator()
}
