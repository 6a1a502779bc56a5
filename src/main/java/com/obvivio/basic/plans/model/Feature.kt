package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName as c

/**
 * Each property reads its string in declaration order, so moving a property changes the parcel
 * layout.
 */
class Feature(parcel: Parcel) : Parcelable {

   @c("description")
   var description: String? = parcel.readString()

   @c("long_description")
   var longDescription: String? = parcel.readString()

   @c("icon")
   var icon: String? = parcel.readString()

   @c("image_url")
   var imageUrl: String? = parcel.readString()

   @c("feature_image")
   var featureImage: String? = parcel.readString()

   @c("large_img")
   var largeImage: String? = parcel.readString()

   @c("title")
   var title: String? = parcel.readString()

   /**
    * Nulls are written as they are and read back as null.
    */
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
