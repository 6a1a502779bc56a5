/*
 * Holds one story set parsed from JSON by Gson and passes it between Android components as a
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them,
 * so any added or reordered field must change both sides together.
 */
package com.obvivio.stories.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import viewutils.TextUtils2

data class StorySetsItem(
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("stories")
    val stories: List<StoriesItem>? = null,
    @SerializedName("handle_id")
    val handleId: String? = null,
    @SerializedName("handle_name")
    val handleName: String? = null,
    @SerializedName("handle_pic")
    val handlePic: String? = null,
) : Parcelable {
    /**
     * Nullable id and stories are read behind a 0/1 presence flag; for stories a flag of 1 is
     * followed by a count and that many StoriesItem records, e.g. 1, 2, item, item.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        // A leading flag marks whether the value follows
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<StoriesItem>(size).apply {
                repeat(size) { add(StoriesItem.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * handleName is checked through TextUtils2, while handleId and handlePic count as present
     * whenever non-null, even if empty.
     */
    fun hasHandle() =
        handleId != null || TextUtils2.isValidString(handleName) || handlePic != null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconUrl)
        dest.writeString(name)
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        // A null list writes only 0; an empty list writes 1 then size 0, so it reads back as empty
        // rather than null.
        if (stories == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(stories.size)
            for (item in stories) {
                item.writeToParcel(dest, flags)
            }
        }
        dest.writeString(handleId)
        dest.writeString(handleName)
        dest.writeString(handlePic)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<StorySetsItem> {
        override fun createFromParcel(parcel: Parcel) = StorySetsItem(parcel)
        override fun newArray(size: Int): Array<StorySetsItem?> = arrayOfNulls(size)
    }
}
