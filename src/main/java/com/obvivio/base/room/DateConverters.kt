/*
 * Room converters that store a Date as epoch milliseconds and back, passing null through.
 */
package com.obvivio.base.room

import androidx.room.TypeConverter
import java.util.Date

class DateConverters {

    @TypeConverter
    fun dateToMillis(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun millisToDate(value: Long?): Date? {
        return value?.let { Date(it) }
    }
}
