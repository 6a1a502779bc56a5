package app.navigation

import app.navigation.destination.Destination

/**
 * Returns true when it has handled [destination] itself.
 */
fun interface DestinationFilter {
    /**
     * Returning false leaves the destination unhandled, and the caller then opens it.
     */
    fun accept(destination: Destination): Boolean
}
