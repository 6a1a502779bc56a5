package com.obvivio.basic.question_flow.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c

/**
 * Extra data of a question or an answer option: the value sent for it, for time-range options
 * the range's start and end, and for coach preference questions the language or expert type an
 * option stands for, the question's note and its selection limits.
 */
class ExtraInfo() : Parcelable {

    @c("input_value")
    var inputValue: String? = null

    /**
     * The keyboard a text question's input takes ("number" for digits).
     */
    @c("input_type")
    var inputType: String? = null

    @c("start_time")
    var startTime: Int? = null

    @c("end_time")
    var endTime: Int? = null

    /**
     * True for the "other" option, which opens a free-text input.
     */
    @c("is_other")
    var isOther: Boolean? = null

    /**
     * The text typed for the "other" option.
     */
    @c("other_input_content")
    var otherInputContent: String? = null

    /**
     * The language a language-preference option stands for.
     */
    @c("language_id")
    var languageId: Int? = null

    /**
     * The expert type a coach option stands for (1 nutrition, 2 fitness, 5 yoga).
     */
    @c("expert_type")
    var expertType: Int? = null

    /**
     * The note shown above a coach-onboarding question.
     */
    @c("note_text")
    var noteText: String? = null

    /**
     * How many options a checkable question allows at most and needs at least.
     */
    @c("max_selections")
    var maxSelections: Int? = null

    @c("min_selections")
    var minSelections: Int? = null

    /**
     * The question's UI config, as JSON (read by the screen that shows the question).
     */
    @c("ui_info")
    var uiInfo: String? = null

    /**
     * The deep link an option opens when the flow ends on it.
     */
    @c("target_deeplink")
    var targetDeeplink: String? = null

    /**
     * The image a rating option shows (the mood sheet's faces); also kept as the chosen comment.
     */
    @c("image_url")
    var imageUrl: String? = null

    /**
     * The rating a rating option stands for, sent with the user's reaction.
     */
    @c("rating_value")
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
