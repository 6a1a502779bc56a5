/*
 * Describes an expert allocated to the user, with optional extra settings and a vacation window,
 * parsed by Gson from snake_case keys. The outer class and both nested types implement Parcelable
 * by hand in the same way: writeToParcel writes one int, and the creator reads that int back and
 * then builds an instance from constructor defaults.
 */
package com.obvivio.basic.expert_selection.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * uses it, so any key missing from the JSON keeps its default, such as false for is_active.
 */
data class AllocatedExpertResponse(

    @SerializedName("is_active")
    val isActive: Boolean = false,

    @SerializedName("auto_allocated")
    val autoAllocated: Boolean = false,

    @SerializedName("expert_type_key")
    val expertTypeKey: String? = null,

    @SerializedName("username")
    val username: String? = null,

    @SerializedName("extra_info")
    val extraInfo: ExtraInfo? = null,

    @SerializedName("created_at")
    val createdAt: String? = null,
) : Parcelable {

    // Declared outside the constructor, so it is not part of equals/hashCode
    @SerializedName("vacation")
    val vacation: Vacation? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<AllocatedExpertResponse> {
        override fun createFromParcel(parcel: Parcel): AllocatedExpertResponse {
            // Consumes the int written by writeToParcel, which keeps the parcel position aligned
            // for whatever is read after this object.
            parcel.readInt()
            return AllocatedExpertResponse()
        }

        override fun newArray(size: Int): Array<AllocatedExpertResponse?> = arrayOfNulls(size)
    }

    /**
     * The counts differ in type: consultation_count parses as an Int, while the two maximum counts
     * stay as raw strings.
     */
    data class ExtraInfo(

        @SerializedName("consultation_enabled")
        val consultationEnabled: Boolean = false,

        @SerializedName("messaging_enabled")
        val messagingEnabled: Boolean = false,

        @SerializedName("consultation_count")
        val consultationCount: Int = 0,

        @SerializedName("max_message_count")
        val maxMessageCount: String? = null,

        @SerializedName("max_consultation_count")
        val maxConsultationCount: String? = null
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<ExtraInfo> {
            override fun createFromParcel(parcel: Parcel): ExtraInfo {
                parcel.readInt()
                return ExtraInfo()
            }

            override fun newArray(size: Int): Array<ExtraInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike ExtraInfo this is a plain class, so two instances are equal only when they are the
     * same object.
     */
    class Vacation(

        @SerializedName("starts_at")
        val startsAt: String? = null,

        @SerializedName("ends_at")
        val endsAt: String? = null
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<Vacation> {
            override fun createFromParcel(parcel: Parcel): Vacation {
                parcel.readInt()
                return Vacation()
            }

            override fun newArray(size: Int): Array<Vacation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
