/*
 * Records which section the flow is on and which question within it, plus the section's display
 * name and colour, and parcels these seven fields in declaration order.
 */
package com.obvivio.basic.question_flow.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Locale

data class SectionInfo(
    @SerializedName("name")
    var name: String? = null,

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("total_sections")
    var totalSections: Int? = 0,

    @SerializedName("current_section")
    var currentSection: Int? = 0,

    @SerializedName("total_section_questions")
    var totalSectionQuestions: Int? = 0,

    @SerializedName("current_section_question")
    var currentSectionQuestion: Int? = 0,

    @SerializedName("color_hex")
    var colorHex: String? = null
) : Parcelable {

    /**
     * The four counters are read with readValue and as? Int, so nulls survive, and they must line
     * up with the writeValue calls in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    )

    val normalizedId: String?
        get() = id?.lowercase(Locale.ENGLISH)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(id)
        parcel.writeValue(totalSections)
        parcel.writeValue(currentSection)
        parcel.writeValue(totalSectionQuestions)
        parcel.writeValue(currentSectionQuestion)
        parcel.writeString(colorHex)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SectionInfo> {
        override fun createFromParcel(parcel: Parcel): SectionInfo = SectionInfo(parcel)
        override fun newArray(size: Int): Array<SectionInfo?> = arrayOfNulls(size)
    }
}
