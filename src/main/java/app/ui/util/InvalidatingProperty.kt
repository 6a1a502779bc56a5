/*
 * Property delegate that stores a value and calls the invalidator after a set only when the new
 * value differs by equals, so repeated equal assignments trigger nothing.
 */
package app.ui.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class InvalidatingProperty<T>(defaultValue: T, private val invalidator: () -> Unit) :
    ReadWriteProperty<Any?, T> {

    private var currentValue = defaultValue

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = currentValue

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) =
        if (currentValue != value) {
            currentValue = value
            invalidator()
        } else {
            Unit
        }
}
