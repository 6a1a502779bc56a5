package com.obvivio.consultation_call.data.model.api_response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Data model representing the response from the book slot API.
 */
data class BookSlotApiResponse(
    @SerializedName("client_name") val clientName: String?,
    @SerializedName("consultation_time") val consultationStartTime: String,
    @SerializedName("consultation_end_time") val consultationEndTime: String,
    @SerializedName("expert_name") val expertName: String?,
    @SerializedName("expert_profile_pic") val expertProfileImage: String?
): Parcelable{

    /**
     * Describes the kinds of special objects contained in this Parcelable.
     *
     * @return A representation of the types of objects contained in this Parcelable.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flatten data class to a parcel.
     * @param parcel The parcel to write the data to.
     * @param flags Additional flags about how the object should be written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields are written in constructor order, and createFromParcel reads them back in that
        // same order, so adding, removing or reordering a field means changing both places
        // together.
        parcel.apply {
            writeString(clientName)
            writeString(consultationStartTime)
            writeString(consultationEndTime)
            writeString(expertName)
            writeString(expertProfileImage)
        }
    }

    /**
     * The companion object is named CREATOR because the Android framework finds this
     * Parcelable.Creator through a static field with that name.
     */
    companion object CREATOR: Parcelable.Creator<BookSlotApiResponse> {
        override fun createFromParcel(parcel: Parcel): BookSlotApiResponse {
            // The two consultation time strings are non-null in the constructor, so reading a null
            // for either of them here throws a NullPointerException.
            return BookSlotApiResponse(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array with every element null, which is why the element type is nullable.
         */
        override fun newArray(size: Int): Array<BookSlotApiResponse?> {
            return arrayOfNulls(size)
        }
    }
}
