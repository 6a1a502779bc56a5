/*
 * Holds six text fields that Gson fills from snake_case JSON keys, and passes them between
 * components as a Parcelable. The Parcel constructor and writeToParcel must handle the fields in
 * the same order, because a Parcel stores values by position, not by name.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class CustomHeader(parcel: Parcel) : Parcelable {

   @SerializedName("banner_background_image")
   var bannerBackgroundImage = ""

   @SerializedName("discount_detail")
   var discountDetail = ""

   @SerializedName("discount_text")
   var discountText = ""

   @SerializedName("header")
   var header = ""

   @SerializedName("body")
   var body = ""

   @SerializedName("packages_count_text")
   var packagesCountText = ""

   /**
    * Runs after the property initializers, so each "" default is replaced by the parcel value. A
    * null read falls back to "", which keeps every field non-null.
    */
   init {
      bannerBackgroundImage = parcel.readString() ?: ""
      discountDetail = parcel.readString() ?: ""
      discountText = parcel.readString() ?: ""
      header = parcel.readString() ?: ""
      body = parcel.readString() ?: ""
      packagesCountText = parcel.readString() ?: ""
   }

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(bannerBackgroundImage)
      parcel.writeString(discountDetail)
      parcel.writeString(discountText)
      parcel.writeString(header)
      parcel.writeString(body)
      parcel.writeString(packagesCountText)
   }

   override fun describeContents() = 0

   companion object CREATOR : Parcelable.Creator<CustomHeader> {
      override fun createFromParcel(parcel: Parcel): CustomHeader = CustomHeader(parcel)
      override fun newArray(size: Int): Array<CustomHeader?> = arrayOfNulls(size)
   }
}
