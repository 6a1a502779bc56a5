/*
 * Holds one testimonial, filled by Gson from the named JSON keys, and lets it travel through a
 * Parcel. The parcel constructor reads fields in the same order that writeToParcel writes them, so
 * the two must always change together.
 */
package com.obvivio.basic.freetrial

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Testimonial() : Parcelable {

    @SerializedName("publication_url")
    private var publicationUrl: String? = null

    @SerializedName("display_properties")
    var displayProperties: TestimonialDisplayProperties? = null
        private set

    constructor(parcel: Parcel) : this() {
        publicationUrl = parcel.readString()
        // The nested object is read with its own class loader so that its CREATOR can be found.
        displayProperties = parcel.readParcelable(TestimonialDisplayProperties::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(publicationUrl)
        parcel.writeParcelable(displayProperties, flags)
    }

    companion object CREATOR : Parcelable.Creator<Testimonial> {

        override fun createFromParcel(parcel: Parcel): Testimonial {
            return Testimonial(parcel)
        }

        override fun newArray(size: Int): Array<Testimonial?> {
            return arrayOfNulls(size)
        }
    }

}
