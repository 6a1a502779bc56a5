/*
 * Holds one image's nutrition values: calories, fats, fibre, protein and carbs, plus a review
 * flag. Parcelable is implemented by hand so the object can travel in a Bundle or Intent.
 * writeToParcel and CREATOR must keep the same field order: the long id, the five doubles, then
 * the flag as an int.
 */
package com.obvivio.snap.insights.presentation

import android.os.Parcel
import android.os.Parcelable

data class TorvaViaV2Payload(
    val imageId: Long,
    val calorie: Double,
    val fats: Double,
    val fibre: Double,
    val protein: Double,
    val carbs: Double,
    val isFromNewReview: Boolean = false
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(imageId)
        dest.writeDouble(calorie)
        dest.writeDouble(fats)
        dest.writeDouble(fibre)
        dest.writeDouble(protein)
        dest.writeDouble(carbs)
        // Parcel is written to here without a boolean method, so the flag is stored as 1 or 0. On
        // reading, any nonzero value counts as true.
        dest.writeInt(if (isFromNewReview) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TorvaViaV2Payload> = object : Parcelable.Creator<TorvaViaV2Payload> {
            override fun createFromParcel(parcel: Parcel): TorvaViaV2Payload {
                return TorvaViaV2Payload(
                    imageId = parcel.readLong(),
                    calorie = parcel.readDouble(),
                    fats = parcel.readDouble(),
                    fibre = parcel.readDouble(),
                    protein = parcel.readDouble(),
                    carbs = parcel.readDouble(),
                    isFromNewReview = parcel.readInt() != 0
                )
            }

            // Returns a null-filled array of the requested size, which the framework then fills
            // with unparcelled items.
            override fun newArray(size: Int): Array<TorvaViaV2Payload?> {
                return arrayOfNulls(size)
            }
        }
    }
}
