/*
 * Carries a session record that Gson maps from JSON by its @SerializedName keys: a session id, a
 * final landing URL and a list of upcoming question details. It moves between Android components
 * as a Parcelable, so the parcel constructor and writeToParcel must stay in step.
 */
package com.obvivio.valbevel.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Context() : Parcelable {

    @SerializedName("session_id")
    private var sessionId: String? = null

    @SerializedName("final_landing_url")
    var finalLandingUrl: String? = null
        private set

    @SerializedName("upcoming_question_details")
    private var upcomingQuestionDetails: List<UpcomingQuestionDetail>? = null

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts values into the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        sessionId = parcel.readString()
        finalLandingUrl = parcel.readString()
        upcomingQuestionDetails = parcel.createTypedArrayList(UpcomingQuestionDetail.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionId)
        parcel.writeString(finalLandingUrl)
        parcel.writeTypedList(upcomingQuestionDetails)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Context> {
        override fun createFromParcel(parcel: Parcel): Context {
            return Context(parcel)
        }

        override fun newArray(size: Int): Array<Context?> {
            return arrayOfNulls(size)
        }
    }
}
