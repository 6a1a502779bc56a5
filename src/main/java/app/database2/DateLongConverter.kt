/*
 * Lets Room store a Date as its epoch milliseconds and read it back, with null mapped to null in
 * both directions.
 */
package app.database2

import androidx.room.TypeConverter
import java.util.Date

class DateLongConverter {
    @TypeConverter
    fun dateToLong(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun longToDate(value: Long?): Date? {
        return value?.let { Date(it) }
    }
}
