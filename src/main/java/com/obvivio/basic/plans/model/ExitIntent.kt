/*
 * Holds a discount code and four integer settings that cannot be changed after construction. They
 * are filled from JSON through the field annotations or rebuilt from a Parcel by the secondary
 * constructor.
 */
package com.obvivio.basic.plans.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ExitIntent(
   @field:SerializedName("discount_code")
   val discountCode: String?,

   @field:SerializedName("discount_expiry")
   val discountExpiry: Int = 0,

   @field:SerializedName("discount_percentage")
   val discountPercentage: Int = 0,

   @field:SerializedName("expiry_seconds")
   val expirySeconds: Int = 0,

   @field:SerializedName("fallback_frequency")
   val fallbackFrequency: Int = 0
) : Parcelable {

   /**
    * Arguments are evaluated left to right, so the reads follow the order that writeToParcel
    * writes. discountCode stays nullable because readString can return null.
    */
   constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readInt(),
      parcel.readInt(),
      parcel.readInt(),
      parcel.readInt()
   )

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      // writeString accepts a null code, and readString later returns it as null.
      parcel.writeString(discountCode)
      parcel.writeInt(discountExpiry)
      parcel.writeInt(discountPercentage)
      parcel.writeInt(expirySeconds)
      parcel.writeInt(fallbackFrequency)
   }

   override fun describeContents() = 0

   companion object CREATOR : Parcelable.Creator<ExitIntent> {
      override fun createFromParcel(parcel: Parcel): ExitIntent = ExitIntent(parcel)
      override fun newArray(size: Int): Array<ExitIntent?> = arrayOfNulls(size)
   }
}
