/*
 * Holds a nullable list of symptoms mapped by Gson, and moves it across a Parcel. writeToParcel
 * and the private parcel constructor must agree on one layout: a presence int, then the size, then
 * each Symptom in its own format. Android rebuilds the object through CREATOR.
 */
package com.obvivio.trackers.symptoms.data

import android.os.Parcel
import android.os.Parcelable
import com.obvivio.trackers.symptoms.data.SymptomTrack.Symptom
import com.google.gson.annotations.SerializedName

data class AllSymptoms(
    @SerializedName("symptoms") val symptoms: List<Symptom>? = null
) : Parcelable {

    // Secondary constructor for parcel
    private constructor(parcel: Parcel) : this(
        symptoms = if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            val list = ArrayList<Symptom>(size)
            for (i in 0 until size) {
                // Elements have no null flag of their own, because the list holds only non-null
                // Symptom values.
                list.add(Symptom.CREATOR.createFromParcel(parcel))
            }
            list
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val list = symptoms
        if (list == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(list.size)
        for (symptom in list) {
            symptom.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AllSymptoms> {

        override fun createFromParcel(parcel: Parcel): AllSymptoms {
            return AllSymptoms(parcel)
        }

        override fun newArray(size: Int): Array<AllSymptoms?> {
            return arrayOfNulls(size)
        }
    }
}
