package app.info

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c
import kotlinx.parcelize.Parcelize

@Parcelize
class UnitPreferences(
    @c("distance_unit")
    val distanceUnit: Int = 1,

    @c("height_unit")
    val heightUnit: Int = 2,

    @c("volume_unit")
    val volumeUnit: Int = 1,

    @c("weight_unit")
    val weightUnit: Int = 1,
) : Parcelable
