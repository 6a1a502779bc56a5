/*
 * Holds onboarding data read from JSON by Gson under snake_case keys (popup text, text colours, a
 * GIF image URL and a list of tag strings) and passes it between Android components as a
 * Parcelable. The outer writeToParcel writes a presence flag, then the popup's five strings, then
 * the tag list, and the outer CREATOR reads them back in that same order. Both classes compare and
 * hash by every field.
 */
package com.obvivio.gardelin.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class GardeLinOnboarding(
    @SerializedName(
        value = "onboarding_popup"
    )
    val onboardingPopup: OnboardingPopup? = null,
    @SerializedName(
        value = "tag_list"
    )
    val tagList: MutableList<String>? = null
) : Parcelable {
    /**
     * Equality is by value: tag lists match when they hold equal strings in the same order, and
     * two null fields count as equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is GardeLinOnboarding) return false
        if (onboardingPopup != o.onboardingPopup) return false
        if (tagList != o.tagList) return false
        return true
    }

    override fun hashCode(): Int {
        // A null popup contributes 0, so an instance with no popup and no tags hashes to 31 * 0 +
        // 0 = 0.
        var result = onboardingPopup?.hashCode() ?: 0
        result = 31 * result + (tagList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The tag list is printed under the label "tags", not under its property name.
        return "GardeLinOnboarding(onboardingPopup=$onboardingPopup, tags=$tagList)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel has no null marker for a nested object written directly, so a leading int of 0 or
        // 1 records whether the popup follows, and createFromParcel reads this int first.
        if (onboardingPopup == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            onboardingPopup.writeToParcel(dest, flags)
        }
        // A null list is written as a null marker, and createStringArrayList turns it back into
        // null, so a missing tag list stays null after the round trip.
        dest.writeStringList(
            tagList
        )
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<GardeLinOnboarding> {
                override fun createFromParcel(source: Parcel): GardeLinOnboarding {
                    return GardeLinOnboarding(
                        if (source.readInt() == 0) {
                            null
                        } else {
                            // The popup is rebuilt through its own CREATOR without a class-name
                            // header, which matches the direct writeToParcel call on the writing
                            // side.
                            OnboardingPopup.CREATOR.createFromParcel(
                                source
                            )
                        }, source.createStringArrayList()
                    )
                }

                override fun newArray(size: Int): Array<GardeLinOnboarding?> {
                    return kotlin.arrayOfNulls(size)
                }
            }
    }

    class OnboardingPopup(
        @SerializedName(
            value = "title_text"
        )
        val titleText: String? = null,
        @SerializedName(
            value = "desc_text"
        )
        val descText: String? = null,
        @SerializedName(
            value = "title_text_color"
        )
        val titleTextColor: String? = null,
        @SerializedName(
            value = "desc_text_color"
        )
        val descTextColor: String? = null,
        @SerializedName(
            value = "gif_image_url"
        )
        val gifImageUrl: String? = null
    ) : Parcelable {
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is OnboardingPopup) return false
            if (titleText != o.titleText) return false
            if (descText != o.descText) return false
            if (titleTextColor != o.titleTextColor) return false
            if (descTextColor != o.descTextColor) return false
            if (gifImageUrl != o.gifImageUrl) return false
            return true
        }

        override fun hashCode(): Int {
            var result = titleText?.hashCode() ?: 0
            result = 31 * result + (descText?.hashCode() ?: 0)
            result = 31 * result + (titleTextColor?.hashCode() ?: 0)
            result = 31 * result + (descTextColor?.hashCode() ?: 0)
            // Each step multiplies the running result by 31 before adding the next field, so the
            // same strings in different fields give different hashes.
            result = 31 * result + (gifImageUrl?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "OnboardingPopup(titleText=$titleText, descText=$descText, titleTextColor=$titleTextColor, descTextColor=$descTextColor, gifImageUrl=$gifImageUrl)"
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The five strings are written in a fixed order with no labels. Null fields pass through,
         * because readString returns null where null was written.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(titleText)
            dest.writeString(descText)
            dest.writeString(titleTextColor)
            dest.writeString(descTextColor)
            dest.writeString(gifImageUrl)
        }

        companion object {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<OnboardingPopup> {
                    override fun createFromParcel(source: Parcel): OnboardingPopup {
                        // The constructor arguments are positional and must match the write order.
                        // Swapping two of them would silently give one field the other's value.
                        return OnboardingPopup(
                            source.readString(),
                            source.readString(),
                            source.readString(),
                            source.readString(),
                            source.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<OnboardingPopup?> {
                        return kotlin.arrayOfNulls(size)
                    }
                }
        }
    }
}
