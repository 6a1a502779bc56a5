/*
 * Holds the share and display settings of the referral screen, parsed from JSON, and passes them
 * through a Parcel. Fields are written in constructor order and read back positionally into the
 * constructor. Adding or moving a property therefore means changing writeToParcel,
 * createFromParcel and the parameter list together.
 */
package com.obvivio.basic.referral.models

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 1)
class Data(

    @SerializedName("share_text")
    val shareText: String? = null,

    @SerializedName("config_img_url")
    val configImgUrl: String? = null,

    @SerializedName("learn_more_text")
    val learnMoreText: String? = null,

    @SerializedName("how_it_works")
    val howItWorks: String? = null,

    @SerializedName("is_got_referred")
    val isGotReferred: Boolean = false,

    @SerializedName("share_url")
    val shareUrl: String? = null,

    @SerializedName("referral_code")
    val referralCode: String? = null,

    @SerializedName("main_text")
    val mainText: String? = null,

    @SerializedName("animation_src")
    val animationSrc: String? = null,

    @SerializedName("refer_on_whatsapp")
    val referOnWhatsapp: Boolean? = null,

    @SerializedName("refer_through_contacts")
    val referThroughContacts: Boolean = false,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(shareText)
        writeString(configImgUrl)
        writeString(learnMoreText)
        writeString(howItWorks)
        // Booleans are stored as ints, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        writeInt(if (isGotReferred) 1 else 0)
        writeString(shareUrl)
        writeString(referralCode)
        writeString(mainText)
        writeString(animationSrc)
        // The nullable flag takes one or two ints: null writes 0, true writes 1 then 1, and false
        // writes 1 then 0. The reader checks the first int before it reads a second one.
        referOnWhatsapp.let { if (it == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        }}
        writeInt(if (referThroughContacts) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Data> {
        /**
         * The first nine reads match the writes above one to one. The tenth argument consumes one
         * or two ints for referOnWhatsapp, and the last reads referThroughContacts.
         */
        override fun createFromParcel(parcel: Parcel) = Data(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.run { if (readInt() == 0) null else readInt() != 0 },
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<Data?>(size)
    }
}
