/*
 * Holds the display model for one logged reading, with Parcelable written out by hand so it can
 * travel in a Bundle or Intent. The outer class only groups Log. writeToParcel and
 * createFromParcel must handle all eight fields in the same order and with the same types. A
 * parcel carries no field names, so a change made on one side only shifts every later read.
 */
package com.obvivio.renmeNex.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt

class RenmeNexUiData {

    data class Log(
        val id: Int,
        val name: String,
        val category: String,
        val idealRangeMin: Double,
        val idealRangeMax: Double,
        val value: Float,
        val formattedValue: String,
        @ColorInt val valueColor: Int
    ) : Parcelable {
        /**
         * Returns 0 because none of the fields is a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(id)
            out.writeString(name)
            out.writeString(category)
            out.writeDouble(idealRangeMin)
            out.writeDouble(idealRangeMax)
            out.writeFloat(value)
            out.writeString(formattedValue)
            out.writeInt(valueColor)
        }

        companion object CREATOR : Parcelable.Creator<Log> {
            /**
             * The three strings are written from non-null properties, so the !! checks throw only
             * if the parcel's layout differs from writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel): Log {
                return Log(
                    id = parcel.readInt(),
                    name = parcel.readString()!!,
                    category = parcel.readString()!!,
                    idealRangeMin = parcel.readDouble(),
                    idealRangeMax = parcel.readDouble(),
                    value = parcel.readFloat(),
                    formattedValue = parcel.readString()!!,
                    valueColor = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Log?> {
                return arrayOfNulls(size)
            }
        }
    }
}
