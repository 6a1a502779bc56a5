/*
 * Carries the flow's section progress, meaning how many sections and questions there are and which
 * one is current, plus a display name and colour. It parcels these in a fixed order, and the
 * Parcel constructor reads them back in that same order.
 */
package com.obvivio.valbevel.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * This class represents information about a section in program recommendation
 */
class SectionInfo() : Parcelable {

    @SerializedName("total_sections") var totalSections: Int? = 0
    /**
     * Property initializers run top to bottom, so each of these defaults copies the one above it.
     * totalSections is 0, so currentSection, totalSectionQuestions and currentSectionQuestion all
     * start at 0 as well.
     */
    @SerializedName("current_section") var currentSection: Int? = totalSections
    @SerializedName("total_section_questions") var totalSectionQuestions: Int? =
        currentSection
    @SerializedName("current_section_question") var currentSectionQuestion: Int? =
        totalSectionQuestions
    @SerializedName("name") var name: String? = null
    @SerializedName("color_hex") var colorHex: String? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // name goes first here although it is declared fifth. The read side follows this write
            // order, not the declaration order, so both sides must change together.
            writeString(name)
            // writeValue keeps a null Int distinct from 0, which writeInt could not do.
            writeValue(totalSections)
            writeValue(currentSection)
            writeValue(totalSectionQuestions)
            writeValue(currentSectionQuestion)
            writeString(colorHex)
        }
    }

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        totalSections = parcel.readValue(Int::class.java.classLoader) as? Int
        currentSection = parcel.readValue(Int::class.java.classLoader) as? Int
        totalSectionQuestions = parcel.readValue(Int::class.java.classLoader) as? Int
        currentSectionQuestion = parcel.readValue(Int::class.java.classLoader) as? Int
        colorHex = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<SectionInfo> {
        override fun createFromParcel(parcel: Parcel): SectionInfo {
            return SectionInfo(parcel)
        }

        override fun newArray(size: Int): Array<SectionInfo?> {
            return arrayOfNulls(size)
        }
    }
}
