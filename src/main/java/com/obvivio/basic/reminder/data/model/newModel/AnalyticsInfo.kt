/*
 * Parcelable wrapper around a single optional Int read from the "event_info_uce_config_map_id"
 * JSON key. The value goes into a parcel through writeValue and comes back through the Parcel
 * constructor, and equality and hashing depend on that one field.
 */
package com.obvivio.basic.reminder.data.model.newModel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AnalyticsInfo(
    @SerializedName("event_info_uce_config_map_id")
    private val eventInfoUceConfigMapId: Int? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(eventInfoUceConfigMapId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A missing value, or one of another type, reads back as null instead of failing.
     */
    constructor(parcel: Parcel) : this(parcel.readValue(Int::class.java.classLoader) as? Int)

    companion object CREATOR : Parcelable.Creator<AnalyticsInfo> {
        override fun createFromParcel(parcel: Parcel): AnalyticsInfo {
            return AnalyticsInfo(parcel)
        }

        override fun newArray(size: Int): Array<AnalyticsInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsInfo) return false

        if (eventInfoUceConfigMapId != other.eventInfoUceConfigMapId) return false

        return true
    }

    override fun hashCode(): Int {
        return eventInfoUceConfigMapId?.hashCode() ?: 0
    }
}
