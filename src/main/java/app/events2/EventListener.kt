/*
 * Contract for being told, without any payload, that data has changed.
 */
package app.events2

interface EventListener {
    fun onDataChanged()
}
