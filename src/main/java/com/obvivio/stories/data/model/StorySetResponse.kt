/*
 * Wraps the top-level list of story sets returned as JSON under the story_sets key. As a
 * Parcelable it writes a presence marker, then the element count, then each element inline through
 * its own writeToParcel. createFromParcel rebuilds the list by calling StorySetsItem.CREATOR that
 * many times.
 */
package com.obvivio.stories.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StorySetResponse(
    @SerializedName("story_sets") val storySets: List<StorySetsItem>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StorySetResponse) return false
        // Uses list equality, which compares elements in order with their own equals.
        if (storySets != other.storySets) return false
        return true
    }

    override fun hashCode(): Int {
        return storySets?.hashCode() ?: 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (storySets == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count is written before the elements so that the reader knows how many elements
            // to read. An empty list is written as 1 then 0 and comes back as an empty list, not
            // as null.
            parcel.writeInt(storySets.size)
            storySets.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<StorySetResponse> {
        override fun createFromParcel(parcel: Parcel): StorySetResponse {
            // A marker of 0 ends the read here, giving a response whose storySets is null.
            val hasStorySets = parcel.readInt() != 0
            val storySets = if (hasStorySets) {
                val count = parcel.readInt()
                // The list is sized to the count up front and filled in the order the elements
                // were written.
                ArrayList<StorySetsItem>(count).apply {
                    for (i in 0 until count) {
                        add(StorySetsItem.CREATOR.createFromParcel(parcel))
                    }
                }
            } else {
                null
            }
            return StorySetResponse(storySets)
        }

        override fun newArray(size: Int): Array<StorySetResponse?> {
            return arrayOfNulls(size)
        }
    }
}
