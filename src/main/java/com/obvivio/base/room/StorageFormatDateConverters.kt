/*
 * Room converters that store a Date as a BaseCalendarUtils storage-format string built through a
 * Calendar, and parse it back.
 */
package com.obvivio.base.room

import androidx.room.TypeConverter
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import java.util.Date

class StorageFormatDateConverters {

    @TypeConverter
    fun dateToStorageString(date: Date?): String? {
        return if (date == null) null else BaseCalendarUtils.getDateInStorageFormat(BaseCalendarUtils.getCalendar(date))
    }

    @TypeConverter
    fun storageStringToDate(value: String?): Date? {
        // Null is passed straight to the parser, so how null is handled depends on that utility.
        return BaseCalendarUtils.getDateFromStorageFormatDateString(value)
    }
}
