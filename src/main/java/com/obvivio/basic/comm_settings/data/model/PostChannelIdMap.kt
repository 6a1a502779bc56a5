/*
 * Pairs a channel map id with its desired enabled state for an update request, serialized by Gson
 * as comm_channel_msg_map_id and enabled. Both fields are non-null, with defaults -1 and false,
 * and each is boxed with writeValue and read back in the same order.
 */
package com.obvivio.basic.comm_settings.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PostChannelIdMap(
    @SerializedName("comm_channel_msg_map_id")
    val channelMapId: Int = -1,

    @SerializedName("enabled")
    val enabled: Boolean = false
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PostChannelIdMap> {
        override fun createFromParcel(parcel: Parcel): PostChannelIdMap {
            return PostChannelIdMap(parcel)
        }

        override fun newArray(size: Int): Array<PostChannelIdMap?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The casts are non-null because writeToParcel only ever stores a non-null Int and then a
     * non-null Boolean; reading them in another order would throw a ClassCastException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as Int,
        parcel.readValue(Boolean::class.java.classLoader) as Boolean,
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(channelMapId)
        parcel.writeValue(enabled)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostChannelIdMap) return false

        if (channelMapId != other.channelMapId) return false
        if (enabled != other.enabled) return false

        return true
    }

    override fun hashCode(): Int {
        // For id 5 and enabled true, the result is 31 * 5 + 1231 = 1386.
        var result = channelMapId
        result = 31 * result + enabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "PostChannelIdMap(channelMapId=$channelMapId, enabled=$enabled)"
    }


}
