/*
 * Carries a nullable list of message entries through a Parcel, each entry holding a message, a
 * tag, a file path and a numeric id. The outer writeToParcel writes a presence flag, then the list
 * size, then each GardeLinData's fields inline in list order. The CREATOR reads the flag and the
 * count, then rebuilds that many entries in order through GardeLinData.CREATOR. Unlike the other
 * models here, these classes carry no Gson annotations.
 */
package com.obvivio.gardelin.data.model

import android.os.Parcel
import android.os.Parcelable

class GardeLinIntentData(
    val msgData: MutableList<GardeLinData>? = null
) : Parcelable {
    class GardeLinData(
        val message: String,
        val tag: String,
        val filePath: String,
        val id: Long
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
            parcel.writeString(tag)
            parcel.writeString(filePath)
            parcel.writeLong(id)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GardeLinData> {
            override fun createFromParcel(parcel: Parcel): GardeLinData {
                // Each !! throws a NullPointerException if the parcel holds a null string at that
                // spot. The write side takes only non-null Strings, so a parcel written by
                // writeToParcel has none.
                return GardeLinData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<GardeLinData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (msgData != null) {
            parcel.writeInt(1)
            // The count goes before the entries so the reader knows how many to rebuild. An empty
            // list writes 1 then 0 and reads back as an empty list, not null.
            parcel.writeInt(msgData.size)
            msgData.forEach {
                it.writeToParcel(parcel, flags)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GardeLinIntentData> {
        override fun createFromParcel(parcel: Parcel): GardeLinIntentData {
            return GardeLinIntentData(
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    // The list is rebuilt as an ArrayList so it fits the MutableList type,
                    // presized to the count that was read.
                    val tempList = ArrayList<GardeLinData>(size)
                    repeat(size) {
                        tempList.add(
                            GardeLinData.CREATOR.createFromParcel(parcel)
                        )
                    }
                    tempList
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<GardeLinIntentData?> {
            return arrayOfNulls(size)
        }
    }
}
