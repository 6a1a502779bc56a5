/*
 * Unit choices held as integer codes, mapped from snake_case JSON keys by Gson and passed between
 * Android components as a Parcelable; a missing key keeps its default (2 for height, 1 for the
 * rest).
 */
package app.info

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class UnitPreferences(
    @SerializedName("distance_unit")
    val distanceUnit: Int = 1,

    @SerializedName("height_unit")
    val heightUnit: Int = 2,

    @SerializedName("volume_unit")
    val volumeUnit: Int = 1,

    @SerializedName("weight_unit")
    val weightUnit: Int = 1,
) : Parcelable
