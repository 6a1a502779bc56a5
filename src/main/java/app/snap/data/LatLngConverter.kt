/*
 * Room type converter that stores a LatLng as "latitude,longitude" text, e.g. 12.5,-3.25, and
 * parses it back by splitting on the comma.
 */
package app.snap.data

import androidx.room.TypeConverter

import app.geo.LatLng

class LatLngConverter {
    @TypeConverter
    fun latLngToString(latLng: LatLng): String {
        return "${latLng.latitude},${latLng.longitude}"
    }

    @TypeConverter
    fun stringToLatLng(value: String): LatLng {
        val components = value.split(",")
        return LatLng(components[0].toDouble(), components[1].toDouble())
    }
}
