/*
 * Carries a food id, its trimmed name and an optional name id, and orders instances by a mutable
 * sort weight. It travels between components as a Parcelable whose fields are written and read
 * back in the same order.
 */
package com.obvivio.basic.assistant.auto_suggestion

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable

import com.obvivio.base.utils.CursorUtils

data class ElsaLorMinData(val foodId: Long, val foodName: String, val foodNameId: Long? = null) :
    Comparable<ElsaLorMinData>, Parcelable {

    /**
     * Declared outside the constructor, so it takes no part in data-class equality and is not
     * written to the parcel. A parceled copy comes back with 1.0.
     */
    var sortWeight: Double = 1.0

    constructor(cursor: Cursor) : this(
        CursorUtils.getLongColumn(cursor, "food_id"),
        CursorUtils.getStringColumn(cursor, "name").trim(),
        -1L
    )

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readLong()
    )

    override fun compareTo(other: ElsaLorMinData): Int {
        return sortWeight.compareTo(other.sortWeight)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(foodId)
        dest.writeString(foodName)
        // A null id is written as -1, so a copy read back holds -1 rather than null.
        dest.writeLong(foodNameId ?: -1)
    }

    companion object CREATOR : Parcelable.Creator<ElsaLorMinData> {
        override fun createFromParcel(parcel: Parcel): ElsaLorMinData {
            return ElsaLorMinData(parcel)
        }

        override fun newArray(size: Int): Array<ElsaLorMinData?> {
            return arrayOfNulls(size)
        }
    }
}
