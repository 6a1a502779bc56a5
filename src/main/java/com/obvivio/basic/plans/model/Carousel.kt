/*
 * Holds one carousel banner parsed from JSON through Gson field names, and passes it between
 * Android components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two must change together. CREATOR hands the Parcel constructor
 * to the platform when a Carousel is unparceled.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Carousel(
    @SerializedName("view_type")
    var viewType: Int? = -1,
    @SerializedName("priority")
    var priority: Int = -1,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("banner_bg_color")
    val bannerBgColor: List<String>?,
    @SerializedName("target_url")
    val targetUrl: String?,
    @SerializedName("title_text")
    val titleText: String?,
    @SerializedName("sub_title_text")
    val subTitleText: String?,
    @SerializedName("intro_text")
    val introText: String?,
    @SerializedName("cta_text_1")
    val actionTextOne: String?,
    @SerializedName("cta_text_2")
    val actionTextTwo: String?,
    @SerializedName("expires_at")
    private val expiry: Long = -1L,
    @SerializedName("cta_1_target_url")
    val actionOneUrl: String?,
    @SerializedName("cta_2_target_url")
    val actionTwoUrl: String?,
    @SerializedName("rule_name")
    var ruleName: String? = null,
    @SerializedName("show_expiry")
    var showExpiryRibbon: Boolean = false,
    @SerializedName("coupon_code")
    var couponCode: String? = null
) : Parcelable {

    /**
     * Scales the stored expiry by 1000: an expiry of 1700 gives 1700000, and the default -1 gives
     * -1000.
     */
    val expiryInMillis: Long
        get() = expiry * 1000L

    /**
     * Argument order mirrors writeToParcel field for field. A null bannerBgColor list is written
     * with a null marker, so it comes back as null rather than empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A Parcel int cannot hold null, so a null viewType is written as -1 and comes back as -1,
        // not null, after a round trip.
        parcel.writeInt(viewType ?: -1)
        parcel.writeInt(priority)
        parcel.writeString(imageUrl)
        parcel.writeStringList(bannerBgColor)
        parcel.writeString(targetUrl)
        parcel.writeString(titleText)
        parcel.writeString(subTitleText)
        parcel.writeString(introText)
        parcel.writeString(actionTextOne)
        parcel.writeString(actionTextTwo)
        // expiry is private, so it is written raw here and is only exposed, scaled, through
        // expiryInMillis.
        parcel.writeLong(expiry)
        parcel.writeString(actionOneUrl)
        parcel.writeString(actionTwoUrl)
        parcel.writeString(ruleName)
        // The Boolean is stored as one byte, and the reader treats any nonzero byte as true.
        parcel.writeByte(if (showExpiryRibbon) 1 else 0)
        parcel.writeString(couponCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Carousel> {
        override fun createFromParcel(parcel: Parcel): Carousel {
            return Carousel(parcel)
        }

        override fun newArray(size: Int): Array<Carousel?> {
            return arrayOfNulls(size)
        }
    }
}
