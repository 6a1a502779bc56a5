package com.obvivio.basic.question_flow.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Extra data of a question or an answer option: the value sent for it, for time-range options
 * the range's start and end, and for coach preference questions the language or expert type an
 * option stands for, the question's note and its selection limits.
 */
class ExtraInfo() : Parcelable {

    @SerializedName("input_value")
    var inputValue: String? = null

    /**
     * The keyboard a text question's input takes ("number" for digits).
     */
    @SerializedName("input_type")
    var inputType: String? = null

    @SerializedName("start_time")
    var startTime: Int? = null

    @SerializedName("end_time")
    var endTime: Int? = null

    /**
     * True for the "other" option, which opens a free-text input.
     */
    @SerializedName("is_other")
    var isOther: Boolean? = null

    /**
     * The text typed for the "other" option.
     */
    @SerializedName("other_input_content")
    var otherInputContent: String? = null

    /**
     * The language a language-preference option stands for.
     */
    @SerializedName("language_id")
    var languageId: Int? = null

    /**
     * The expert type a coach option stands for (1 nutrition, 2 fitness, 5 yoga).
     */
    @SerializedName("expert_type")
    var expertType: Int? = null

    /**
     * The note shown above a coach-onboarding question.
     */
    @SerializedName("note_text")
    var noteText: String? = null

    /**
     * How many options a checkable question allows at most and needs at least.
     */
    @SerializedName("max_selections")
    var maxSelections: Int? = null

    @SerializedName("min_selections")
    var minSelections: Int? = null

    /**
     * The question's UI config, as JSON (read by the screen that shows the question).
     */
    @SerializedName("ui_info")
    var uiInfo: String? = null

    /**
     * The deep link an option opens when the flow ends on it.
     */
    @SerializedName("target_deeplink")
    var targetDeeplink: String? = null

    /**
     * The image a rating option shows (the mood sheet's faces); also kept as the chosen comment.
     */
    @SerializedName("image_url")
    var imageUrl: String? = null

    /**
     * The rating a rating option stands for, sent with the user's reaction.
     */
    @SerializedName("rating_value")
    var ratingValue: String? = null

    constructor(parcel: Parcel) : this() {
        inputValue = parcel.readString()
        startTime = parcel.readValue(Int::class.java.classLoader) as? Int
        endTime = parcel.readValue(Int::class.java.classLoader) as? Int
        isOther = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        otherInputContent = parcel.readString()
        languageId = parcel.readValue(Int::class.java.classLoader) as? Int
        expertType = parcel.readValue(Int::class.java.classLoader) as? Int
        noteText = parcel.readString()
        maxSelections = parcel.readValue(Int::class.java.classLoader) as? Int
        minSelections = parcel.readValue(Int::class.java.classLoader) as? Int
        uiInfo = parcel.readString()
        targetDeeplink = parcel.readString()
        inputType = parcel.readString()
        imageUrl = parcel.readString()
        ratingValue = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(inputValue)
        parcel.writeValue(startTime)
        parcel.writeValue(endTime)
        parcel.writeValue(isOther)
        parcel.writeString(otherInputContent)
        parcel.writeValue(languageId)
        parcel.writeValue(expertType)
        parcel.writeString(noteText)
        parcel.writeValue(maxSelections)
        parcel.writeValue(minSelections)
        parcel.writeString(uiInfo)
        parcel.writeString(targetDeeplink)
        parcel.writeString(inputType)
        parcel.writeString(imageUrl)
        parcel.writeString(ratingValue)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ExtraInfo> {
        override fun createFromParcel(parcel: Parcel): ExtraInfo = ExtraInfo(parcel)
        override fun newArray(size: Int): Array<ExtraInfo?> = arrayOfNulls(size)
    }
}
