package app.navigation

import app.navigation.destination.Destination
import kotlin.jvm.JvmField

/**
 * Offers each destination to [handler] first and opens it itself when the handler
 * does not handle it.
 */
class Navigator2(private val handler: DestinationFilter = DEFAULT_FILTER) {
    /**
     * The handler always gets the first chance; the destination is opened only when it returns
     * false.
     */
    fun navigate(destination: Destination) {
        if (!handler.accept(destination)) {
            onBlocked(destination)
        }
    }

    /**
     * Opens the destination directly, because no filter claimed it.
     */
    private fun onBlocked(destination: Destination) {
        destination.open()
    }

    companion object {
        /**
         * Handles no destination, so every destination is opened directly.
         */
        @JvmField
        val DEFAULT_FILTER = DestinationFilter { false }
    }
}
