/*
 * Testimonial card data parsed from JSON by Gson and made Parcelable so it can travel in a Parcel.
 * The colour fields are kept as plain strings. chosenByDefault and rating are private, and within
 * this class only writeToParcel reads them.
 */
package com.obvivio.basic.testimonial.new_testimonial_ui

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SwipeableTestimonial(
    @SerializedName("chosen_by_default")
    private val chosenByDefault : Boolean,
    @SerializedName("image_url")
    val imageUrl : String?,
    @SerializedName("rating")
    private val rating : Int,
    @SerializedName("text")
    val text : String?,
    @SerializedName("user_image_url")
    val userImageUrl : String?,
    @SerializedName("user_age")
    val userAge : Int,
    @SerializedName("user_name")
    val userName : String?,
    @SerializedName("weight_loss_text")
    val weightLossText : String?,
    @SerializedName("bg_colour")
    val bgColor: String?,
    @SerializedName("text_colour")
    val textColour: String?
) : Parcelable {
    /**
     * Reads in exactly the write order of writeToParcel: a byte for chosenByDefault, then strings
     * and ints. Swapping any two reads would shift every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as a byte, 1 or 0, and the Parcel constructor rebuilds it by
        // comparing that byte with zero.
        parcel.writeByte(if (chosenByDefault) 1 else 0)
        parcel.writeString(imageUrl)
        parcel.writeInt(rating)
        parcel.writeString(text)
        parcel.writeString(userImageUrl)
        parcel.writeInt(userAge)
        parcel.writeString(userName)
        parcel.writeString(weightLossText)
        parcel.writeString(bgColor)
        parcel.writeString(textColour)
    }

    /**
     * 0 means the object holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SwipeableTestimonial> {
            override fun createFromParcel(parcel: Parcel): SwipeableTestimonial {
                return SwipeableTestimonial(parcel)
            }

            override fun newArray(size: Int): Array<SwipeableTestimonial?> {
                return arrayOfNulls(size)
            }
        }
    }
}
