/*
 * Gathers everything needed for one question step: the question, its options, section progress,
 * showcase content and extra data, plus free-text and identifier strings. writeToParcel hands each
 * nested object to its own parceling code. The Parcel constructor reads them back in the same
 * sequence, so this class and every nested type must stay in step.
 */
package com.obvivio.valbevel.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ValbeVelQuestion() : Parcelable {

    /**
     * Context resolves to a type in this package, not android.content.Context, because nothing
     * imports the latter. It must be Parcelable to pass through writeParcelable.
     */
    @SerializedName("context") var context: Context? = null
    @SerializedName("section_info") var sectionInfo: SectionInfo? = null
    @SerializedName("showcase_template") var showcaseTemplate: ShowcaseTemplate? = null
    @SerializedName("options") var options: List<Option>? = null
    @SerializedName("question") var question: Question? = null
    @SerializedName("extra_info") var extraInfo: ExtraInfo? = null
    /**
     * These strings start as empty only through the no-arg constructor. After a parcel round trip,
     * a written null comes back as null, not as an empty string.
     */
    @SerializedName("descriptive_answer") var descriptiveAnswer: String? = ""

    @SerializedName("htm_source") var htmSource: String? = ""

    @SerializedName("key") var key: String? = ""
    @SerializedName("verification_id") var verificationId: String? = ""
    @SerializedName("source") var source: String? = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // writeParcelable records each object's class name. readParcelable loads that class
            // with the class loader given on the read side, then calls its creator.
            writeParcelable(context, flags)
            writeParcelable(sectionInfo, flags)
            writeParcelable(showcaseTemplate, flags)
            writeTypedList(options)
            writeParcelable(question, flags)
            writeParcelable(extraInfo, flags)
            writeString(descriptiveAnswer)
            writeString(htmSource)
            writeString(key)
            writeString(verificationId)
            writeString(source)
        }
    }

    constructor(parcel: Parcel) : this() {
        context = parcel.readParcelable(Context::class.java.classLoader)
        sectionInfo = parcel.readParcelable(SectionInfo::class.java.classLoader)
        showcaseTemplate = parcel.readParcelable(ShowcaseTemplate::class.java.classLoader)
        // Option is passed as its companion Creator. A null options list written above comes back
        // as null.
        options = parcel.createTypedArrayList(Option)
        question = parcel.readParcelable(Question::class.java.classLoader)
        extraInfo = parcel.readParcelable(ExtraInfo::class.java.classLoader)
        descriptiveAnswer = parcel.readString()
        htmSource = parcel.readString()
        key = parcel.readString()
        verificationId = parcel.readString()
        source = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<ValbeVelQuestion> {
        override fun createFromParcel(parcel: Parcel): ValbeVelQuestion {
            return ValbeVelQuestion(parcel)
        }

        override fun newArray(size: Int): Array<ValbeVelQuestion?> {
            return arrayOfNulls(size)
        }
    }
}
