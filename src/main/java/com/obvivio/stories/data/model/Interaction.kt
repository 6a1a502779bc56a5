/*
 * Holds the interaction settings of an item: an optional nested Cta, share and like flags, and the
 * text to share. Gson fills it from the annotated JSON keys, and as a Parcelable it writes the Cta
 * inline through the Cta's own writeToParcel. createFromParcel reads it back directly with
 * Cta.CREATOR, so nothing is written to name the class. Each nullable field is stored as a
 * presence marker followed by its value.
 */
package com.obvivio.stories.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Interaction(
    @SerializedName("cta") val cta: Cta? = null,
    @SerializedName("is_share_enabled") val isShareEnabled: Boolean? = null,
    @SerializedName("share_content") val shareContent: String? = null,
    @SerializedName("is_likeable") val isLikeEnabled: Boolean? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Interaction) return false
        // Relies on Cta.equals, so two interactions whose Cta objects hold the same values are
        // equal.
        if (cta != other.cta) return false
        if (isShareEnabled != other.isShareEnabled) return false
        if (shareContent != other.shareContent) return false
        if (isLikeEnabled != other.isLikeEnabled) return false
        return true
    }

    override fun hashCode(): Int {
        var result = cta?.hashCode() ?: 0
        result = 31 * result + (isShareEnabled?.hashCode() ?: 0)
        result = 31 * result + (shareContent?.hashCode() ?: 0)
        result = 31 * result + (isLikeEnabled?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values: presence flag first, then the value itself
        if (cta == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Cta's fields follow the marker directly in this parcel, so they must be read
            // back with Cta.CREATOR before isShareEnabled.
            cta.writeToParcel(parcel, flags)
        }
        if (isShareEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isShareEnabled) 1 else 0)
        }
        // Strings carry their own null encoding in the parcel, so no presence marker is written
        // for shareContent.
        parcel.writeString(shareContent)
        if (isLikeEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isLikeEnabled) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Interaction> {
        override fun createFromParcel(parcel: Parcel): Interaction {
            return Interaction(
                cta = if (parcel.readInt() == 0) null else Cta.CREATOR.createFromParcel(parcel),
                isShareEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                shareContent = parcel.readString(),
                isLikeEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Interaction?> {
            return arrayOfNulls(size)
        }
    }
}
