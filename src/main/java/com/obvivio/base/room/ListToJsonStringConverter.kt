/*
 * A subclass supplies the element class, so Gson gets the full List<T> type although the generic
 * type is erased at runtime.
 */
package com.obvivio.base.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * A base generic type converter which handles conversion of lists of entities into/from json string format
 */
abstract class ListToJsonStringConverter<T> {

    @TypeConverter
    fun toJson(value: List<T>?): String? {
        if (value == null) {
            return null
        }

        val listType = TypeToken.getParameterized(List::class.java, getElementClass()).type
        return Gson().toJson(value, listType)
    }

    @TypeConverter
    fun fromJson(value: String?): List<T> {
        if (value == null) {
            // A null column reads back as an empty list, not null, so a null list does not
            // round-trip.
            return emptyList()
        }

        val listType = TypeToken.getParameterized(List::class.java, getElementClass()).type
        return Gson().fromJson(value, listType)
    }

    abstract fun getElementClass(): Class<T>
}
