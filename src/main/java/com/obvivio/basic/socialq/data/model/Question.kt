/*
 * Models a question card with its author, an optional preview answer and a full answer list,
 * deserialized by Gson and carried between screens as a Parcelable. Most getters serve the UI:
 * they reach through answer and user to Author fields and return empty strings instead of nulls.
 * The visibility checks combine the id, the status, screenType and the derived text. tags and
 * screenType carry no SerializedName annotation but are parcelled like the rest. Identity is
 * questionId alone.
 */
package com.obvivio.basic.socialq.data.model

import androidx.databinding.BaseObservable
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils

@Suppress("PrivatePropertyName", "unused")
class Question(@SerializedName("id")
               var questionId: Int = -1) : BaseObservable(), Parcelable {

    @SerializedName("topics")
    var topics: List<Int> = emptyList()

    @SerializedName("answers")
    var answerList: List<Answer> = emptyList()


    @SerializedName("status")
    var status = 1


    var tags: List<Tag> = emptyList()
    /**
     * userNameVisible compares this against fixed screen names; the default empty string matches
     * none of them.
     */
    var screenType = ""

    @SerializedName("text")
    var content: String? = null

    @SerializedName("likes_count")
    var likes: Int = 0

    @SerializedName("liked_by_user")
    var likedByMe: Boolean = false

    @SerializedName("author")
    var user: Author? = null

    @SerializedName("answer_preview")
    var answer: Answer? = null

    @SerializedName("published_at")
    var publishedAt: Float = 0f


    /**
     * Changes likes only when the liked state flips, so a repeated call with the same value does
     * nothing.
     */
    fun updateOnLike(likedByMe: Boolean) {
        if (likedByMe != this.likedByMe) {
            this.likedByMe = likedByMe
            likes = if (likedByMe) likes + 1 else likes - 1
        }
    }

    fun updateStatus(status: Int) {
        this.status = status
    }

    /**
     * Reads in the same order writeToParcel writes. topics arrive as an int array and become an
     * empty list when that array is null.
     */
    constructor(parcel: Parcel) : this(parcel.readInt()) {
        content = parcel.readString()
        likes = parcel.readInt()
        likedByMe = parcel.readByte() != 0.toByte()
        user = parcel.readParcelable(Author::class.java.classLoader)
        answer = parcel.readParcelable(Answer::class.java.classLoader)
        answerList = parcel.createTypedArrayList(Answer.CREATOR)
        publishedAt = parcel.readFloat()
        status = parcel.readInt()
        tags = parcel.createTypedArrayList(Tag.CREATOR)
        screenType = parcel.readString()
        topics = parcel.createIntArray()?.toList() ?: emptyList()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(questionId)
        parcel.writeString(content)
        parcel.writeInt(likes)
        parcel.writeByte((if (likedByMe) 1 else 0).toByte())
        parcel.writeParcelable(user, flags)
        parcel.writeParcelable(answer, flags)
        parcel.writeTypedList(answerList)
        parcel.writeFloat(publishedAt)
        parcel.writeInt(status)
        parcel.writeTypedList(tags)
        parcel.writeString(screenType)
        parcel.writeIntArray(topics.toIntArray())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        // Two objects are equal when they are the same class and have the same questionId, so
        // instances still at the default id -1 are all equal to one another.
        if (javaClass != other?.javaClass) return false

        val that = other as Question?

        return questionId == that!!.questionId

    }

    override fun hashCode(): Int {
        return questionId
    }

    fun getQuestionContent(): String {
        return HMeStringUtils.stringCapitalize(content?.trim() ?: "") ?: ""
    }


    /**
     * Uses the preview answer's timestamp, or 0 when there is no preview, truncated to a Long
     * before formatting.
     */
    fun getAnswerTimeStamp(): String {
        return ObvivioUtils.getTodayRelativeDateString((answer?.publishedAt ?: 0F).toLong()) ?: ""
    }

    /**
     * Returns false for a question that still holds the default id -1.
     */
    fun cardVisible(): Boolean {
        return questionId != -1
    }

    /**
     * Needs a non-blank name and a screenType other than the three listed values. Trimming removes
     * the joining space, so when both capitalized parts are empty the name counts as missing.
     */
    fun userNameVisible(): Boolean {
        return getUserName().trim().isNotEmpty()&&screenType != "posted_question"&&screenType != "posted_questions_limit"&&screenType != "me_tab"
    }

    fun expertBlockVisible(): Boolean {
        return getExpertAnswer().trim().isNotEmpty()
    }


    val isLikesEnabled: Boolean
        get() = likes > 0

    val isLikeVisible: Boolean
        get() {
            // Likes are hidden only when status equals 3; every other status, including the
            // default 1, shows them.
            return status != 3
        }

    val answerLength: Int
        get() {
            return answer?.answerLength ?: 0
        }

    /**
     * Joins each tag's displayText with a spaced bullet; an empty tag list gives an empty string.
     */
    fun getTagString(): String {

        return tags.joinToString(separator = "  •  ",transform = {
            it.displayText
        })
    }


    fun getUserName(): String {
        return HMeStringUtils.stringCapitalize(user?.firstName?.trim() ?: "") + " " + HMeStringUtils.stringCapitalize(user?.lastName?.trim() ?: "")
    }


    /**
     * Unlike Answer.getFullName, only a single space comes before the designation, so a blank
     * designation leaves one trailing space.
     */
    fun getExpertName(): String {
        return HMeStringUtils.stringCapitalize(answer?.expert?.firstName?.trim() ?: "") + " " + HMeStringUtils.stringCapitalize(answer?.expert?.lastName?.trim() ?: "") + " " + expertDesignation
    }

    // Designation wrapped in parentheses, or empty when blank
    private val expertDesignation: String
        get() {
            val designation = answer?.expert?.designation ?: ""
            return if (designation.isBlank()) "" else {
                "(" + HMeStringUtils.stringCapitalize(designation.trim()) + ")"
            }
        }


    /**
     * expertBlockVisible relies on this: a missing preview answer or blank answer text hides the
     * expert block.
     */
    fun getExpertAnswer(): String {
        return (HMeStringUtils.stringCapitalize(answer?.expertAnswer?.trim() ?: ""))
                ?: ""
    }

    fun getExpertPic(): String {
        return answer?.expert?.picUrl ?: ""
    }


    fun getUserPic(): String {
        return user?.picUrl ?: ""
    }

    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            return Question(parcel)
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }
    }


}
