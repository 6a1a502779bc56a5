/*
 * Models one analytics action as an optional action kind and event name plus a map of event
 * attributes, readable from JSON through the Gson field names and passable between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order: action, eventName, then the map. CREATOR hands parcel reading to that constructor.
 */
package com.obvivio.base.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AnalyticsActionV2(
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("event_name")
    val eventName: String? = null
) : Parcelable {

    /**
     * Only the Parcel constructor reassigns it within this class; equals and hashCode leave it
     * out, so actions that differ only in this map compare equal.
     */
    @SerializedName("event_map")
    var eventMap: Map<String, Any> = mapOf()
        private set

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
        // The default map is read-only, so the parcelled entries go into a new one
        val map = HashMap<String, Any>()
        parcel.readMap(map, Any::class.java.classLoader)
        eventMap = map
    }

    override fun describeContents(): Int = 0

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is AnalyticsActionV2) {
            return false
        }
        if (action != o.action) {
            return false
        }
        if (eventName != o.eventName) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0, so an action with both fields null hashes to 0.
        var result = action?.hashCode() ?: 0
        result = 31 * result + (eventName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AnalyticsActionV2(action=$action, eventName=$eventName)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(action)
        dest.writeString(eventName)
        dest.writeMap(eventMap)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<AnalyticsActionV2> {
        override fun createFromParcel(parcel: Parcel): AnalyticsActionV2 {
            return AnalyticsActionV2(parcel)
        }

        override fun newArray(size: Int): Array<AnalyticsActionV2?> {
            return arrayOfNulls(size)
        }
    }
}
