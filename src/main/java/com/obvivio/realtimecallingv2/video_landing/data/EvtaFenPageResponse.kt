/*
 * Holds a landing-page payload with optional video, GIF, image and content sections, mapped from
 * JSON keys through Gson's SerializedName. It also lets the whole object tree travel through an
 * Android Parcel. Each type writes its fields in a fixed order in writeToParcel and reads them
 * back in that same order in its Parcel constructor, which its CREATOR calls. A nullable nested
 * object is written as an int flag, 1 for present and 0 for absent, followed by that object's own
 * fields only when it is present. A field added or reordered in one type must be changed in both
 * its writer and its reader, or later reads shift onto the wrong values.
 */
package com.obvivio.realtimecallingv2.video_landing.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every section is nullable and defaults to null, so a payload can carry any mix of video, GIF,
 * image and content.
 */
data class EvtaFenPageResponse(
    @SerializedName("video_info")
    val videoInfo: VideoInfo? = null,

    @SerializedName("gif_info")
    val gifInfo: GifInfo? = null,

    @SerializedName("image_url")
    val imageUrl: String? = null,

    @SerializedName("content")
    val content: Content? = null
) : Parcelable {
    /**
     * The loopCount here defaults to 0, while GifInfo's defaults to 1.
     */
    data class VideoInfo(
        @SerializedName("initial_image_url")
        val initialImgUrl: String? = null,

        @SerializedName("final_image_url")
        val finalImageUrl: String? = null,

        @SerializedName("video_url")
        val videoUrl: String? = null,

        @SerializedName("is_sound_enabled")
        val isSoundEnabled: Boolean = false,

        @SerializedName("loop_count")
        val loopCount: Int = 0
    ) : Parcelable {
        /**
         * The arguments are read in the order writeToParcel writes them: three strings, the sound
         * flag, then loopCount. Any nonzero int reads back as true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(initialImgUrl)
            parcel.writeString(finalImageUrl)
            parcel.writeString(videoUrl)
            // Parcel has no boolean write here, so true is stored as 1 and false as 0, which the
            // constructor turns back into a Boolean.
            parcel.writeInt(if (isSoundEnabled) 1 else 0)
            parcel.writeInt(loopCount)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR, which the Parcelable contract looks for. Parent types
         * also call its createFromParcel directly when reading nested data.
         */
        companion object CREATOR : Parcelable.Creator<VideoInfo> {
            override fun createFromParcel(parcel: Parcel): VideoInfo {
                return VideoInfo(parcel)
            }

            override fun newArray(size: Int): Array<VideoInfo?> {
                // This returns an array of the requested size filled with nulls, for the caller to
                // fill.
                return arrayOfNulls(size)
            }
        }
    }

    data class Content(
        @SerializedName("bottom_text")
        val bottomText: String? = null,

        @SerializedName("bottom_text_color")
        val bottomTextColor: String? = null,

        @SerializedName("primary_cta")
        val primaryCta: PrimaryCta? = null,

        @SerializedName("back_cta")
        val backCta: BackCta? = null
    ) : Parcelable {
        /**
         * The two flag checks are written differently but mean the same thing. A flag of 0 gives
         * null, and any other value reads the nested object that follows.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else PrimaryCta.createFromParcel(parcel),
            if (parcel.readInt() != 0) BackCta.createFromParcel(parcel) else null
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(bottomText)
            parcel.writeString(bottomTextColor)
            // For example, with no primaryCta and a present backCta, this writes: bottomText,
            // bottomTextColor, 0, 1, the isEnabled int, then deeplink.
            if (primaryCta == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                primaryCta.writeToParcel(parcel, flags)
            }
            if (backCta == null) {
                parcel.writeInt(0)
                // backCta is the last field, so writing its absent flag finishes the parcel for
                // this object.
                return
            }
            parcel.writeInt(1)
            backCta.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Content> {
            override fun createFromParcel(parcel: Parcel): Content {
                return Content(parcel)
            }

            override fun newArray(size: Int): Array<Content?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This is a plain class rather than a data class, so equals and hashCode compare by reference.
     * isEnabled defaults to true when not given.
     */
    class BackCta(
        @SerializedName("is_enabled")
        val isEnabled: Boolean = true,

        @SerializedName("deeplink")
        val deeplink: String? = null
    ) : Parcelable {
        /**
         * The fields are read as the enabled int, then the deeplink string, matching
         * writeToParcel.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (isEnabled) 1 else 0)
            parcel.writeString(deeplink)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BackCta> {
            override fun createFromParcel(parcel: Parcel): BackCta {
                return BackCta(parcel)
            }

            override fun newArray(size: Int): Array<BackCta?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * All four fields are plain strings, and writeString and readString carry null values through.
     */
    data class PrimaryCta(
        @SerializedName("text_color")
        val textColor: String? = null,

        @SerializedName("background_color")
        val backgroundColor: String? = null,

        @SerializedName("text")
        val text: String? = null,

        @SerializedName("deeplink")
        val deeplink: String? = null
    ) : Parcelable {
        /**
         * The four strings are read in the order textColor, backgroundColor, text, deeplink,
         * matching writeToParcel.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(textColor)
            parcel.writeString(backgroundColor)
            parcel.writeString(text)
            parcel.writeString(deeplink)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PrimaryCta> {
            override fun createFromParcel(parcel: Parcel): PrimaryCta {
                return PrimaryCta(parcel)
            }

            override fun newArray(size: Int): Array<PrimaryCta?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class GifInfo(
        @SerializedName("loading_img_url")
        val loadingImgUrl: String? = null,

        @SerializedName("gif_url")
        val gifUrl: String? = null,

        @SerializedName("loop_count")
        val loopCount: Int = 1
    ) : Parcelable {
        /**
         * The fields are read as two strings and then loopCount, the same order writeToParcel
         * uses.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(loadingImgUrl)
            parcel.writeString(gifUrl)
            parcel.writeInt(loopCount)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GifInfo> {
            override fun createFromParcel(parcel: Parcel): GifInfo {
                return GifInfo(parcel)
            }

            override fun newArray(size: Int): Array<GifInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Parcelable Overrides
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order written here is the video flag and data, the GIF flag and data, imageUrl, then the
     * content flag and data. The private constructor below reads the same order. For example, a
     * payload with only imageUrl set writes 0, 0, the string, then 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (videoInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            videoInfo.writeToParcel(parcel, flags)
        }
        if (gifInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            gifInfo.writeToParcel(parcel, flags)
        }
        parcel.writeString(imageUrl)
        if (content == null) {
            parcel.writeInt(0)
            // content is the last field, so once its absent flag is written there is nothing left
            // to write.
            return
        }
        parcel.writeInt(1)
        content.writeToParcel(parcel, flags)
    }

    /**
     * This CREATOR is the only caller of the private Parcel constructor below.
     */
    companion object CREATOR : Parcelable.Creator<EvtaFenPageResponse> {
        override fun createFromParcel(parcel: Parcel): EvtaFenPageResponse {
            return EvtaFenPageResponse(parcel)
        }

        override fun newArray(size: Int): Array<EvtaFenPageResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * This constructor is private, so parcel reads go through CREATOR. Each flag is read just
     * before the nested object it guards.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else VideoInfo.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else GifInfo.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() != 0) Content.createFromParcel(parcel) else null
    )
}
