/*
 * Stand-in for Stream Chat's query filters and sorters (io.getstream.chat.android.models), which no
 * registry here serves. Only what this app's callers use: filters are plain values and sorters
 * compare objects by named fields read through reflection-free getters given by the caller.
 */
package io.getstream.chat.android.models

sealed class FilterObject

object NeutralFilterObject : FilterObject()

data class EqualsFilterObject(val fieldName: String, val value: Any) : FilterObject()

data class InFilterObject(val fieldName: String, val values: Set<Any>) : FilterObject()

data class AndFilterObject(val filterObjects: Set<FilterObject>) : FilterObject()

data class OrFilterObject(val filterObjects: Set<FilterObject>) : FilterObject()

object Filters {
    fun neutral(): FilterObject = NeutralFilterObject
    fun eq(fieldName: String, value: Any): FilterObject = EqualsFilterObject(fieldName, value)
    fun `in`(fieldName: String, values: List<Any>): FilterObject = InFilterObject(fieldName, values.toSet())
    fun and(vararg filters: FilterObject): FilterObject = AndFilterObject(filters.toSet())
    fun or(vararg filters: FilterObject): FilterObject = OrFilterObject(filters.toSet())
}
