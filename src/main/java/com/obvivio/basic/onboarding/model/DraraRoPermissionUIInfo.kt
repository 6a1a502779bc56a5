/*
 * Holds the text and media of a permission screen, read from JSON by Gson: a list of feature
 * cards, a call-to-action label, a privacy message with a link color, and what to show once access
 * is granted. The nested types hold the parts, and the outer equals and hashCode compare them
 * field by field. Only AccessGrantedUIInfo implements Parcelable, so only that part can be written
 * into a Parcel on its own.
 */
package com.obvivio.basic.onboarding.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DraraRoPermissionUIInfo {
    @SerializedName("features")
    var features: List<DraraRoFeature>? = null
        private set

    @SerializedName("cta_text")
    var ctaText: String? = null
        private set

    @SerializedName("privacy_info")
    var privacyInfo: DraraRoPrivacyInfo? = null
        private set

    @SerializedName("access_granted_ui_info")
    var accessGrantedUIInfo: AccessGrantedUIInfo? = null
        private set

    /**
     * As a data class, its equals and hashCode are generated from all six constructor properties,
     * and the outer equals relies on that.
     */
    data class AccessGrantedUIInfo(
        @SerializedName("aspect_ratio")
        val aspectRatio: String?,
        @SerializedName("android_image_url")
        val imageUrl: String?,
        @SerializedName("android_gif_url")
        val gifUrl: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("subtitle")
        val subtitle: String?,
        @SerializedName("cta_text")
        val ctaText: String?
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Strings go into the Parcel by position with no keys, so this order must match the reads
         * in createFromParcel exactly, or fields will be swapped.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(aspectRatio)
            dest.writeString(imageUrl)
            dest.writeString(gifUrl)
            dest.writeString(title)
            dest.writeString(subtitle)
            dest.writeString(ctaText)
        }

        class AccessGrantedUIInfoCreator : Parcelable.Creator<AccessGrantedUIInfo> {
            override fun createFromParcel(parcel: Parcel): AccessGrantedUIInfo {
                // The six reads fill the constructor arguments in the order writeToParcel wrote
                // them: aspectRatio, imageUrl, gifUrl, title, subtitle, ctaText.
                return AccessGrantedUIInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AccessGrantedUIInfo?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AccessGrantedUIInfo> = AccessGrantedUIInfoCreator()
        }
    }

    class DraraRoFeature {
        @SerializedName("title")
        var title: String? = null
            private set

        @SerializedName("subtitle")
        var subtitle: String? = null
            private set

        @SerializedName("android_image_url")
        var imageUrl: String? = null
            private set

        @SerializedName("android_gif_url")
        var gifUrl: String? = null
            private set

        @SerializedName("aspect_ratio")
        var aspectRatio: String? = null
            private set

        /**
         * Kotlin's == on nullable strings treats two nulls as equal, so features whose matching
         * fields are all null compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DraraRoFeature) return false

            if (title != other.title) return false
            if (subtitle != other.subtitle) return false
            if (imageUrl != other.imageUrl) return false
            if (gifUrl != other.gifUrl) return false
            if (aspectRatio != other.aspectRatio) return false

            return true
        }

        override fun hashCode(): Int {
            // Kotlin's hashCode on a nullable value returns 0 for null, so title and subtitle need
            // no ?. guard. Each step is result = 31 * result + fieldHash, so a feature with every
            // field null hashes to 0.
            var result = title.hashCode()
            result = 31 * result + subtitle.hashCode()
            result = 31 * result + (imageUrl?.hashCode() ?: 0)
            result = 31 * result + (gifUrl?.hashCode() ?: 0)
            result = 31 * result + (aspectRatio?.hashCode() ?: 0)
            return result
        }

        /**
         * The label in this string is "Feature", not the class name.
         */
        override fun toString(): String {
            return "Feature(title=$title, subtitle=$subtitle, imageUrl=$imageUrl, gifUrl=$gifUrl, aspectRatio=$aspectRatio)"
        }
    }


    class DraraRoPrivacyInfo {
        @SerializedName("message")
        var message: String? = null
            private set

        @SerializedName("link_text_color")
        var linkTextColor: String? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DraraRoPrivacyInfo) return false

            if (message != other.message) return false
            if (linkTextColor != other.linkTextColor) return false

            return true
        }

        override fun hashCode(): Int {
            // A null message or linkTextColor adds 0 here, which keeps this hash consistent with
            // equals.
            var result = message.hashCode()
            result = 31 * result + linkTextColor.hashCode()
            return result
        }

        override fun toString(): String {
            return "PrivacyInfo(message=$message, linkTextColor=$linkTextColor)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DraraRoPermissionUIInfo) return false

        // List equality is element by element, in order, using DraraRoFeature.equals. The same
        // features in a different order therefore make the objects unequal.
        if (features != other.features) return false
        if (ctaText != other.ctaText) return false
        if (privacyInfo != other.privacyInfo) return false
        if (accessGrantedUIInfo != other.accessGrantedUIInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // A list's hash is built from its elements' hashCode, so it depends on both the features
        // and their order, just as equals does.
        var result = features.hashCode()
        result = 31 * result + ctaText.hashCode()
        result = 31 * result + privacyInfo.hashCode()
        result = 31 * result + accessGrantedUIInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "DraraRoPermissionUIInfo(features=$features, ctaText=$ctaText, privacyInfo=$privacyInfo, accessGrantedUIInfo=$accessGrantedUIInfo)"
    }
}
