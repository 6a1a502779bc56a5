/*
 * Holds the text and image references of one plan feature as seven nullable strings, read from
 * JSON or passed through a Parcel.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Feature(parcel: Parcel) : Parcelable {

   /**
    * Each initializer reads the next string, so the declaration order is the parcel order and must
    * match writeToParcel. A string written as null reads back as null, which is why every field is
    * nullable.
    */
   @SerializedName("description")
   var description: String? = parcel.readString()

   @SerializedName("long_description")
   var longDescription: String? = parcel.readString()

   @SerializedName("icon")
   var icon: String? = parcel.readString()

   @SerializedName("image_url")
   var imageUrl: String? = parcel.readString()

   @SerializedName("feature_image")
   var featureImage: String? = parcel.readString()

   @SerializedName("large_img")
   var largeImage: String? = parcel.readString()

   @SerializedName("title")
   var title: String? = parcel.readString()

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(description)
      parcel.writeString(longDescription)
      parcel.writeString(icon)
      parcel.writeString(imageUrl)
      parcel.writeString(featureImage)
      parcel.writeString(largeImage)
      parcel.writeString(title)
   }

   override fun describeContents() = 0

   companion object CREATOR : Parcelable.Creator<Feature> {
      override fun createFromParcel(parcel: Parcel): Feature = Feature(parcel)
      override fun newArray(size: Int): Array<Feature?> = arrayOfNulls(size)
   }
}
