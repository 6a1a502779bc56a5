/*
 * Converts a day plan's list of sections to and from JSON text with Gson so that Room can store
 * the list in one TEXT column. The day-plan DAO implementation and the insert adapter call these
 * methods directly.
 */
package com.obvivio.basic.zenvetec.data.sources

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import app.yoga.data.YogaSection

object YogaDBConverter {

    @JvmStatic
    @TypeConverter
    fun toJson(value: List<YogaSection>?): String? {
        // A null list maps to null, which the insert adapter writes as SQL NULL.
        return if (value == null) null else Gson().toJson(value, object : TypeToken<List<YogaSection?>?>() {
        }.type)
    }

    // A missing column value is read back as an empty list
    @JvmStatic
    @TypeConverter
    fun fromJson2(value: String?): List<YogaSection> {
        if (value == null) return emptyList()
        val listType: Type = object : TypeToken<List<YogaSection?>?>() {
        }.type
        return Gson().fromJson<List<YogaSection>>(value, listType)
    }
}
