/*
 * Models a feed source as an Actor that can be built empty, from a Parcel, or from a database
 * Cursor row, and flattened into ContentValues for storage. The Cursor constructor reads the same
 * six column names that contentValues writes. Equality compares freshly built ContentValues, so
 * two sources are equal only when all six stored fields match.
 */
package com.obvivio.basic.feeds.models

import android.content.ContentValues
import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable

class FeedSource : Actor, Parcelable {

    constructor() : super() {
    }

    constructor(parcel: Parcel) : super(parcel)

    constructor(cursor: Cursor) : super() {
        sourceId = cursor.getInt(cursor.getColumnIndex("source_id"))
        feedCount = cursor.getInt(cursor.getColumnIndex("feed_count"))
        name = cursor.getString(cursor.getColumnIndex("name"))
        description = cursor.getString(cursor.getColumnIndex("description"))
        iconType = cursor.getString(cursor.getColumnIndex("icon_type"))
        iconUrl = cursor.getString(cursor.getColumnIndex("icon_url"))
    }

    /**
     * Android looks this companion up by the name CREATOR; each instance is rebuilt through the
     * Parcel constructor, which leaves all reading to Actor's Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<FeedSource> {
        override fun createFromParcel(parcel: Parcel): FeedSource {
            return FeedSource(parcel)
        }

        override fun newArray(size: Int): Array<FeedSource?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FeedSource

        if (contentValues != other.contentValues) return false

        return true
    }

    override fun hashCode(): Int {
        // Returns one constant for the class, so equal instances always share a hash whatever
        // their field values.
        return FeedSource::class.java.hashCode()
    }

    val contentValues: ContentValues
        get() {
            val contentValues = ContentValues()
            contentValues.put("source_id", sourceId)
            contentValues.put("name", name)
            contentValues.put("description", description)
            contentValues.put("feed_count", feedCount)
            contentValues.put("icon_type", iconType)
            contentValues.put(
                "icon_url",
                iconUrl
            )
            return contentValues
        }


}
