/*
 * Contract for any type that exposes a single read-only Long value.
 */
package app.dashboard.items

interface LongProvider {
    val value: Long
}
