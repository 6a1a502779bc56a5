/*
 * Holds an ordered list of parameters and looks up values by type, either at a shared cursor or by
 * first match. The cursor advances only when the value at it matches, so indexed reads must follow
 * list order.
 */
package parameters

import kotlin.reflect.KClass

open class DefinitionParameters(
    private val _values: MutableList<Any> = mutableListOf(),
    private val useIndexedValues : Boolean? = null
) {

    fun addValue(value: Any): DefinitionParameters {
        _values.add(value)
        return this
    }

    private fun <T : Any> firstValueOfType(clazz: KClass<*>): T? {
        for (value in _values) {
            if (clazz.isInstance(value)) {
                return value as T?
            }
        }
        return null
    }

    private fun <T : Any> valueAtIndex(clazz: KClass<*>): T? {
        // Indexing here is safe only because getValue returns early on an empty list.
        val value = if (clazz.isInstance(_values[index])) _values[index] else null
        if (value != null) {
            incrementIndex()
        }
        return value as T?
    }


    private var index = 0

    @PublishedApi
    internal fun incrementIndex() {
        // The cursor stops at the last element, so later matching reads keep returning that
        // element.
        if (index < _values.lastIndex) {
            index++
        }
    }

    /**
     * Null mode tries the cursor and then falls back to a scan. For example, with [1, "a"], asking
     * for String misses at index 0 and returns "a".
     */
    open fun <T : Any> getValue(clazz: KClass<*>): T? {
        return if (_values.isEmpty()) {
            null
        } else {
            if (useIndexedValues == null) {
                valueAtIndex<T>(clazz) ?: firstValueOfType<T>(clazz)
            } else {
                if (useIndexedValues == true) valueAtIndex<T>(clazz)
                else firstValueOfType<T>(clazz)
            }
        }
    }

    fun getValues(): List<Any> = _values

    override fun toString() = "DefinitionParameters${_values.toList()}"
}
