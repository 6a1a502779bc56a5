package com.obvivio.basic.zenrovia.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @property action     Supported values are view, click, swipe.
 * @property eventName  Name of event that will be fired on click, view
 * @property eventMap   Key value pairs that hold the event data
 */
data class AnalyticsAction(
    @SerializedName("action") var action: String? = null,
    @SerializedName("event_name") var eventName: String? = null
) : Parcelable {

    @SerializedName("event_map")
    var eventMap: Map<String, Any> = emptyMap()

    /**
     * Fields must be read in the order writeToParcel wrote them: action, eventName, then eventMap.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()) {
        // the default map is read-only, so entries are read into a fresh mutable map
        val map = mutableMapOf<String, Any>()
        // Map values must be types Parcel can write, or writeMap fails when the object is
        // parcelled.
        parcel.readMap(map, Any::class.java.classLoader)
        eventMap = map
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeString(eventName)
        parcel.writeMap(eventMap)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up that static field to rebuild parcelled instances.
     */
    companion object CREATOR : Parcelable.Creator<AnalyticsAction> {
        override fun createFromParcel(parcel: Parcel): AnalyticsAction {
            return AnalyticsAction(parcel)
        }

        override fun newArray(size: Int): Array<AnalyticsAction?> {
            return arrayOfNulls(size)
        }
    }
}
