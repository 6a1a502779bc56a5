/*
 * Describes a call-to-action, with its icon, colours, deeplink, text and an integer type, which
 * Gson fills from the annotated JSON keys and Android carries as a Parcelable. Five strings go
 * into the parcel first, then the type as a presence marker followed by its value, and
 * createFromParcel reads them back in exactly that order. equals and hashCode cover all six
 * fields.
 */
package com.obvivio.stories.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Cta(
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("bg_color") val bgColor: String? = null,
    @SerializedName("deeplink_url") val deeplinkUrl: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("text_color") val textColor: String? = null,
    @SerializedName("type") val type: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all six fields in turn and returns false at the first that differs; null matches
     * only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Cta) return false
        if (iconUrl != other.iconUrl) return false
        if (bgColor != other.bgColor) return false
        if (deeplinkUrl != other.deeplinkUrl) return false
        if (text != other.text) return false
        if (textColor != other.textColor) return false
        if (type != other.type) return false
        return true
    }

    /**
     * Folds the six field hashes left to right, each step multiplying by 31. For example, with
     * only type set to 2 and every string null, the result is 2.
     */
    override fun hashCode(): Int {
        var result = iconUrl?.hashCode() ?: 0
        result = 31 * result + (bgColor?.hashCode() ?: 0)
        result = 31 * result + (deeplinkUrl?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iconUrl)
        parcel.writeString(bgColor)
        parcel.writeString(deeplinkUrl)
        parcel.writeString(text)
        parcel.writeString(textColor)
        // Nullable value: presence flag first, then the value itself
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A type of 0 is written as 1 then 0, so on reading it is told apart from null, which
            // is a lone 0.
            parcel.writeInt(type)
        }
    }

    companion object CREATOR : Parcelable.Creator<Cta> {
        override fun createFromParcel(parcel: Parcel): Cta {
            // The reads run in the order written here and must stay aligned with writeToParcel; if
            // a field is moved in one method but not the other, every later value is read from the
            // wrong slot.
            return Cta(
                iconUrl = parcel.readString(),
                bgColor = parcel.readString(),
                deeplinkUrl = parcel.readString(),
                text = parcel.readString(),
                textColor = parcel.readString(),
                type = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Cta?> {
            return arrayOfNulls(size)
        }
    }
}
