/*
 * Holds one step of a question flow as Gson-mapped fields and passes it between Android components
 * as a Parcelable. Each nested value is written and read through its own Parcelable code, and the
 * option list goes through the typed-list helpers using Option.CREATOR. The parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.obvivio.basic.question_flow.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.obvivio.valbevel.data.model.Context
import com.obvivio.valbevel.data.model.ShowcaseTemplate

data class FlowQuestion(
    @SerializedName("context")
    var context: Context? = null,

    @SerializedName("section_info")
    var sectionInfo: SectionInfo? = null,

    @SerializedName("showcase_template")
    var showcaseTemplate: ShowcaseTemplate? = null,

    @SerializedName("options")
    var options: List<Option>? = null,

    @SerializedName("question")
    var question: Question? = null,

    @SerializedName("extra_info")
    var extraInfo: ExtraInfo? = null
) : Parcelable {

    /**
     * True only when all six fields are null; an empty options list still counts as present, so
     * options = emptyList() makes this false.
     */
    val isEmpty: Boolean
        get() = context == null && sectionInfo == null && showcaseTemplate == null && options == null && question == null && extraInfo == null

    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Context::class.java.classLoader),
        parcel.readParcelable(SectionInfo::class.java.classLoader),
        parcel.readParcelable(ShowcaseTemplate::class.java.classLoader),
        parcel.createTypedArrayList(Option.CREATOR),
        parcel.readParcelable(Question::class.java.classLoader),
        parcel.readParcelable(ExtraInfo::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(context, flags)
        parcel.writeParcelable(sectionInfo, flags)
        parcel.writeParcelable(showcaseTemplate, flags)
        // A null list is written as a length of -1, which createTypedArrayList turns back into
        // null rather than an empty list.
        parcel.writeTypedList(options)
        parcel.writeParcelable(question, flags)
        parcel.writeParcelable(extraInfo, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FlowQuestion> {
        override fun createFromParcel(parcel: Parcel): FlowQuestion = FlowQuestion(parcel)
        override fun newArray(size: Int): Array<FlowQuestion?> = arrayOfNulls(size)
    }
}
