/*
 * Holds a feed's source or header: name, icon, description, feed count and source id. It is filled
 * from JSON through Gson, from the header columns of a content_feeds cursor row, or from a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.obvivio.basic.feeds.models

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class Actor() : Parcelable {

    object IconType {
        const val DRAWABLE = 0
        const val URL = 1
    }

    object Constants {
        const val URL = "url"
    }

    /**
     * Stays -1 until Gson, a constructor or a parcel sets it.
     */
    @SerializedName("source_id")
    var sourceId: Int = -1

    @SerializedName("name")
    var name: String? = null

    @SerializedName("icon_url")
    var iconUrl: String? = null

    @SerializedName("icon_type")
    var iconType: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("feed_count")
    var feedCount: Int = 0

    /**
     * Maps iconType to an IconType constant: "url" in any letter case gives URL (1), and anything
     * else, including null, gives DRAWABLE (0); for example, "URL" gives 1 and "drawable" gives 0.
     */
    val iconTypeValue: Int
        get() = if (Constants.URL.equals(iconType, ignoreCase = true))
            IconType.URL
        else
            IconType.DRAWABLE

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes name, iconUrl, iconType, description, feedCount and sourceId in that order; the
     * Parcel constructor reads them in the same order, so a change to one must be made to the
     * other.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(iconUrl)
        parcel.writeString(iconType)
        parcel.writeString(description)
        parcel.writeInt(feedCount)
        parcel.writeInt(sourceId)
    }

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        iconUrl = parcel.readString()
        iconType = parcel.readString()
        description = parcel.readString()
        feedCount = parcel.readInt()
        sourceId = parcel.readInt()
    }

    constructor(
        name: String?,
        iconUrl: String?,
        iconType: String?,
        description: String?,
        feedCount: Int, sourceId: Int
    ) : this() {
        this.name = name
        this.iconUrl = iconUrl
        this.iconType = iconType
        this.description = description
        this.feedCount = feedCount
        this.sourceId = sourceId
    }

    /**
     * Reads the content_feeds header columns, not the feed_sources columns; the cursor must be on
     * a row and must contain all six of these columns.
     */
    constructor(cursor: Cursor) : this() {
        name = cursor.getString(cursor.getColumnIndex("header"))
        iconUrl = cursor.getString(cursor.getColumnIndex("header_icon"))
        iconType = cursor.getString(cursor.getColumnIndex("header_icon_type"))
        description = cursor.getString(cursor.getColumnIndex("header_description"))
        feedCount = cursor.getInt(cursor.getColumnIndex("source_feed_count"))
        sourceId = cursor.getInt(cursor.getColumnIndex("source_id"))
    }

    /**
     * Lets Android rebuild an Actor from a parcel; newArray gives an array of nulls of the
     * requested size.
     */
    companion object CREATOR : Parcelable.Creator<Actor> {
        override fun createFromParcel(parcel: Parcel): Actor {
            return Actor(parcel)
        }

        override fun newArray(size: Int): Array<Actor?> {
            return arrayOfNulls(size)
        }
    }
}
