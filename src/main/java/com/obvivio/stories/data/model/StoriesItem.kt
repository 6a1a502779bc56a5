/*
 * Models one story item, with its duration, id, content type, publish time, viewed and liked
 * flags, and the nested Interaction, Content and TextContent objects. Gson fills it from the
 * annotated JSON keys. For parcelling, the scalar fields use a presence marker plus value, and
 * each nested object writes itself inline after its marker through its own writeToParcel.
 * createFromParcel mirrors that sequence through each nested type's CREATOR. The nine fields have
 * to keep the same order in both methods, because the parcel holds no field names.
 */
package com.obvivio.stories.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StoriesItem(
    @SerializedName("duration_in_sec") val durationInSec: Int? = null,
    @SerializedName("story_id") val storyId: Int? = null,
    @SerializedName("interaction") val interaction: Interaction? = null,
    @SerializedName("content_type") val contentType: Int? = null,
    @SerializedName("content") val content: Content? = null,
    @SerializedName("text_content") val textContent: TextContent? = null,
    @SerializedName("is_viewed") val isViewed: Boolean? = null,
    @SerializedName("is_liked") val isLiked: Boolean? = null,
    @SerializedName("published_at") val publishedAt: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nested objects are compared with their own equals, so the comparison goes down through
     * Interaction, its Cta, and Content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoriesItem) return false
        if (durationInSec != other.durationInSec) return false
        if (storyId != other.storyId) return false
        if (interaction != other.interaction) return false
        if (contentType != other.contentType) return false
        if (content != other.content) return false
        if (textContent != other.textContent) return false
        if (isViewed != other.isViewed) return false
        if (isLiked != other.isLiked) return false
        if (publishedAt != other.publishedAt) return false
        return true
    }

    override fun hashCode(): Int {
        // Int fields add their values straight in, with null as 0. With durationInSec 5, storyId 2
        // and all else null, the first two steps give 31*5+2 = 157, and each of the remaining
        // seven steps multiplies the running value by 31.
        var result = durationInSec ?: 0
        result = 31 * result + (storyId ?: 0)
        result = 31 * result + (interaction?.hashCode() ?: 0)
        result = 31 * result + (contentType ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (textContent?.hashCode() ?: 0)
        result = 31 * result + (isViewed?.hashCode() ?: 0)
        result = 31 * result + (isLiked?.hashCode() ?: 0)
        result = 31 * result + (publishedAt?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values: presence flag first, then the value itself
        if (durationInSec == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A duration of 0 becomes 1 then 0, which keeps it apart from a missing duration,
            // written as a lone 0.
            parcel.writeInt(durationInSec)
        }
        if (storyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(storyId)
        }
        if (interaction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Writes the Interaction inline, including its nested Cta, so its parcel layout must
            // be read back fully before contentType.
            interaction.writeToParcel(parcel, flags)
        }
        if (contentType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(contentType)
        }
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content.writeToParcel(parcel, flags)
        }
        if (textContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // TextContent is written with its own writeToParcel and must be read back with
            // TextContent.CREATOR at this same position.
            textContent.writeToParcel(parcel, flags)
        }
        if (isViewed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isViewed) 1 else 0)
        }
        if (isLiked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isLiked) 1 else 0)
        }
        // publishedAt comes last and keeps the string form of the JSON value; no date parsing is
        // done here.
        parcel.writeString(publishedAt)
    }

    companion object CREATOR : Parcelable.Creator<StoriesItem> {
        override fun createFromParcel(parcel: Parcel): StoriesItem {
            // Each read consumes the slots in the order they were written. Reading a nested object
            // through its CREATOR moves past all of that object's slots, so a change to any nested
            // layout changes where every later field is read from.
            return StoriesItem(
                durationInSec = if (parcel.readInt() == 0) null else parcel.readInt(),
                storyId = if (parcel.readInt() == 0) null else parcel.readInt(),
                interaction = if (parcel.readInt() == 0) null else Interaction.CREATOR.createFromParcel(parcel),
                contentType = if (parcel.readInt() == 0) null else parcel.readInt(),
                content = if (parcel.readInt() == 0) null else Content.CREATOR.createFromParcel(parcel),
                textContent = if (parcel.readInt() == 0) null else TextContent.CREATOR.createFromParcel(parcel),
                isViewed = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                isLiked = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                publishedAt = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StoriesItem?> {
            return arrayOfNulls(size)
        }
    }
}
