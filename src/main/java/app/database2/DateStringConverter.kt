/*
 * Lets Room store a Date as a storage-format date string through DateUtils2 and parse such strings
 * back into a Date.
 */
package app.database2

import androidx.room.TypeConverter
import com.obvivio.base.utils.DateUtils2
import java.util.Date

class DateStringConverter {
    @TypeConverter
    fun toDateString(date: Date?): String? {
       // A null date is stored as a null column.
       date ?: return null
        return DateUtils2.getDateInStorageFormat(DateUtils2.getCalendar(date))
    }

    @TypeConverter
    fun fromDateString(value: String?): Date? {
        return DateUtils2.getDateFromStorageFormatDateString(value)
    }
}
