/*
 * Models a question with its text, ids, style and type codes, an optional image and extra info,
 * and a list of FenlalioOption choices, and writes it by hand into a Parcel. The nested
 * FenlalioExtraInfo and each option are written inline by their own writeToParcel after presence
 * flags, so createFromParcel must read them through their CREATORs in the identical sequence. Any
 * change to field order or encoding has to be made in writeToParcel, createFromParcel and the
 * nested classes together. Otherwise later reads shift and return wrong values.
 */
package com.obvivio.fenlalio_data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FenlalioQuestion(
    @SerializedName("content")
    val content: String,

    @SerializedName("extra_info")
    val extraInfo: FenlalioExtraInfo?,

    @SerializedName("id")
    val id: Int,

    @SerializedName("variant_id")
    val variantId: Int,

    @SerializedName("image_url")
    val imageUrl: String?,

    @SerializedName("options")
    val options : List<FenlalioOption>? ,

    @SerializedName("question_style")
    val questionStyle: Int,

    @SerializedName("question_type")
    val questionType : Int,

    @SerializedName("subtext")
    val subtext: String?
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        extraInfo.also {
            if(it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(id)
        dest.writeInt(variantId)
        dest.writeString(imageUrl)
        // The list is written as a presence flag, then its size, then each option's fields. Two
        // options give 1, 2, option one, option two; an empty list gives 1, 0; and null gives a
        // single 0.
        options.also {
            if(it == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { option -> option.writeToParcel(dest, flags) }
            }
        }
        dest.writeInt(questionStyle)
        dest.writeInt(questionType)
        dest.writeString(subtext)
    }

    companion object CREATOR : Parcelable.Creator<FenlalioQuestion>{
        override fun createFromParcel(parcel: Parcel): FenlalioQuestion {
            return FenlalioQuestion(
                content = parcel.readString()!!,
                extraInfo = if(parcel.readInt() == 0) null else FenlalioExtraInfo.CREATOR.createFromParcel(parcel),
                id = parcel.readInt(),
                variantId = parcel.readInt(),
                imageUrl = parcel.readString(),
                options = if(parcel.readInt() == 0) null else {
                    // The count is read before any option so the ArrayList can be sized up front
                    // and the loop knows how many inline options to consume.
                    val count = parcel.readInt()
                    ArrayList<FenlalioOption>(count).apply {
                        for (i in 0 until count) {
                            add(FenlalioOption.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                questionStyle = parcel.readInt(),
                questionType = parcel.readInt(),
                subtext = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FenlalioQuestion?> {
            return arrayOfNulls(size)
        }
    }
}
