/*
 * Room type converters that store a LatLng as one "latitude,longitude" string and rebuild it by
 * splitting that string on the comma.
 */
package com.obvivio.snap.data.offline

import androidx.room.TypeConverter
import app.geo.LatLng

class LatLngConverter {

    @TypeConverter
    fun latLngToString(latLng: LatLng): String {
        return "${latLng.latitude},${latLng.longitude}"
    }

    @TypeConverter
    fun stringToLatLng(value: String): LatLng {
        val values = value.split(",")
        return LatLng(values[0].toDouble(), values[1].toDouble())
    }
}
