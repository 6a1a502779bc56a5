/*
 * Base class for Room converters that store a list of objects as a Gson JSON string; subclasses
 * only supply the element class.
 */
package app.database2

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

abstract class ListJsonConverter<T> {

    /**
     * Must return the [Class] of the custom object type.
     */
    abstract fun getElementClass(): Class<T>

    @TypeConverter
    fun toJson(value: List<T?>?): String? {
        value ?: return null
        // The parameterized List type carries the element class, so Gson builds elements of that
        // class instead of generic maps.
        val type = TypeToken.getParameterized(List::class.java, getElementClass()).type
        return Gson().toJson(value, type)
    }

    @TypeConverter
    fun fromJson(value: String?): List<T> {
        // A null column reads back as an empty list rather than null, so a stored null list does
        // not round-trip.
        value ?: return emptyList()
        val type = TypeToken.getParameterized(List::class.java, getElementClass()).type
        return Gson().fromJson(value, type)
    }
}
