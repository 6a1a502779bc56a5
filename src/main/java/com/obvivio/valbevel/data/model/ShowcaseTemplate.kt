/*
 * Describes the extra content shown alongside a question: text, image URLs, lists of detail and
 * tip entries, a target block and loader timing. Gson fills it from JSON, and Parcelable support
 * lets it travel inside ValbeVelQuestion. Nested lists and TargetInfo are handed to their own
 * parceling code, so each nested type must also keep its write and read sequences aligned.
 */
package com.obvivio.valbevel.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * This class represents a showcase of extra info for a question in program recommendation
 */
class ShowcaseTemplate() : Parcelable {

    /**
     * Defaults to 0 only through the no-arg constructor. A parcel round trip restores the written
     * value, which may be null.
     */
    @SerializedName("template_type") var templateType: Int? = 0
    @SerializedName("banner_image_url") var bannerImageUrl: String? = null
    @SerializedName("title") var title: String? = null
    @SerializedName("loader_text") var loaderText: String? = null
    @SerializedName("desc") var desc: String? = null
    @SerializedName("thumb_url") var thumbUrl: String? = null
    @SerializedName("thumb_title") var thumbTitle: String? = null
    @SerializedName("thumb_desc") var thumbDesc: String? = null
    @SerializedName("detailed_info") var detailedInfo: List<DetailedInfo>? = null
    @SerializedName("tips") var tips: List<Tips>? = null
    @SerializedName("target_info") var targetInfo: TargetInfo? = null
    @SerializedName("next_section_name") var nextSectionName: String? = null
    @SerializedName("note_display_text") var noteDisplayText: String? = null

    /**
     * A boxed Long, so an absent value survives parceling as null instead of becoming 0.
     */
    @SerializedName("loader_time_milli") var loaderTimeMilli: Long? = null
    @SerializedName("cta_text") var ctaText: String? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeValue(templateType)
            writeString(bannerImageUrl)
            writeString(title)
            writeString(loaderText)
            writeString(desc)
            writeString(thumbUrl)
            writeString(thumbTitle)
            writeString(thumbDesc)
            // writeTypedList records a null list as a marker, which createTypedArrayList turns
            // back into null. An absent list therefore stays absent instead of becoming empty.
            writeTypedList(detailedInfo)
            writeTypedList(tips)
            // Writes a null marker when targetInfo is null; otherwise it writes the class name
            // followed by the object's own fields.
            writeParcelable(targetInfo, flags)
            writeString(nextSectionName)
            writeString(noteDisplayText)
            writeValue(loaderTimeMilli)
            writeString(ctaText)
        }
    }

    constructor(parcel: Parcel) : this() {
        templateType = parcel.readValue(Int::class.java.classLoader) as? Int
        bannerImageUrl = parcel.readString()
        title = parcel.readString()
        loaderText = parcel.readString()
        desc = parcel.readString()
        thumbUrl = parcel.readString()
        thumbTitle = parcel.readString()
        thumbDesc = parcel.readString()
        // The type name here refers to its companion object, which must be its Parcelable.Creator.
        // These reads must follow the exact order of the writes.
        detailedInfo = parcel.createTypedArrayList(DetailedInfo)
        tips = parcel.createTypedArrayList(Tips)
        targetInfo = parcel.readParcelable(TargetInfo::class.java.classLoader)
        nextSectionName = parcel.readString()
        noteDisplayText = parcel.readString()
        // Reads back the Long written with writeValue; as? yields null for a null entry.
        loaderTimeMilli = parcel.readValue(Long::class.java.classLoader) as? Long
        ctaText = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<ShowcaseTemplate> {
        override fun createFromParcel(parcel: Parcel): ShowcaseTemplate {
            return ShowcaseTemplate(parcel)
        }

        override fun newArray(size: Int): Array<ShowcaseTemplate?> {
            return arrayOfNulls(size)
        }
    }
}
