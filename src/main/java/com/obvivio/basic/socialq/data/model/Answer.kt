/*
 * Holds one expert answer, filled by Gson from the JSON keys in the annotations and passed between
 * Android components as a Parcelable. The display getters turn the nested Author and the raw
 * fields into ready-made strings, using empty strings wherever data is missing. updateOnLike keeps
 * likes in step with likedByMe. Identity rests on answerId alone, which both equals and hashCode
 * use.
 */
package com.obvivio.basic.socialq.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils

@Suppress("PrivatePropertyName")
class Answer(@SerializedName("id")
             var answerId: Int = -1) : Parcelable {
    @SerializedName("status")
    var status: Int = 1

    @SerializedName("text")
    var expertAnswer: String? = null

    @SerializedName("author")
    var expert: Author? = null

    @SerializedName("liked_by_user")
    var likedByMe: Boolean = false

    @SerializedName("likes_count")
    var likes: Int = 0

    @SerializedName("published_at")
    var publishedAt: Float = 0f

    @SerializedName("views_count")
    var viewCount: Int = 0

    @SerializedName("text_length")
    var answerLength: Int = 0


    /**
     * Acts only on a real change, so repeating the same state never counts twice: with likes 4 and
     * likedByMe false, updateOnLike(true) gives 5, and a second updateOnLike(true) leaves it at 5.
     */
    fun updateOnLike(likedByMe: Boolean) {
        if (likedByMe != this.likedByMe) {
            this.likedByMe = likedByMe
            likes = if (likedByMe) likes + 1 else likes - 1
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, starting with answerId
     * through the primary constructor; reordering one side without the other shifts every later
     * value.
     */
    constructor(parcel: Parcel) : this(parcel.readInt()) {
        expertAnswer = parcel.readString()
        expert = parcel.readParcelable(Author::class.java.classLoader)
        likedByMe = parcel.readByte() != 0.toByte()
        likes = parcel.readInt()
        publishedAt = parcel.readFloat()
        status = parcel.readInt()
        viewCount = parcel.readInt()
        answerLength = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(answerId)
        parcel.writeString(expertAnswer)
        parcel.writeParcelable(expert, flags)
        parcel.writeByte(if (likedByMe) 1 else 0)
        parcel.writeInt(likes)
        parcel.writeFloat(publishedAt)
        parcel.writeInt(status)
        parcel.writeInt(viewCount)
        parcel.writeInt(answerLength)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        // Two objects are equal when they are the same class and have the same answerId, so two
        // answers still at the default id -1 compare equal.
        if (javaClass != other?.javaClass) return false

        val that = other as Answer?

        return answerId == that!!.answerId

    }

    override fun hashCode(): Int {
        return answerId
    }

    fun getExpertAnswerContent(): String {
        return HMeStringUtils.stringCapitalize(expertAnswer?.trim() ?: "") ?: ""
    }

    fun getExpertProfilePic(): String {
        return expert?.picUrl ?: ""
    }

    /**
     * publishedAt is truncated to a Long before formatting, and a null result from the utility
     * becomes an empty string.
     */
    fun getAnswerTimeStamp(): String {
        return ObvivioUtils.getTodayRelativeDateString(publishedAt.toLong()) ?: ""
    }

    val isLikesEnabled: Boolean
        get() = likes > 0

    /**
     * Joins the first and last name with one space and puts two spaces before the designation, so
     * a blank designation leaves two trailing spaces.
     */
    fun getFullName(): String {
        val ddash = "  "
        return (HMeStringUtils.stringCapitalize(expert?.firstName?.trim() ?: "")
                + " " + HMeStringUtils.stringCapitalize(expert?.lastName?.trim() ?: "")
                + ddash + expertDesignation)
    }

    // Designation wrapped in parentheses, or empty when blank
    private val expertDesignation: String
        get() {
            val designation = expert?.designation ?: ""
            return if (designation.isBlank()) "" else {
                "(" + HMeStringUtils.stringCapitalize(designation.trim()) + ")"
            }
        }

    companion object CREATOR : Parcelable.Creator<Answer> {
        override fun createFromParcel(parcel: Parcel): Answer {
            return Answer(parcel)
        }

        override fun newArray(size: Int): Array<Answer?> {
            return arrayOfNulls(size)
        }
    }
}
