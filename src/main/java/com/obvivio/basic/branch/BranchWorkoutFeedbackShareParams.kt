/*
 * Holds the share parameters for the workout feedback screen, and it works like the workout detail
 * parameters. It keeps the referrer's display name from the profile and a link target that
 * setDetailPath fills in. That link target is written and read back through the parcel in a fixed
 * order. Only the campaign value sets its links apart.
 */
package com.obvivio.basic.branch

import android.os.Parcel
import android.os.Parcelable
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.branch.BaseBranchShareParams
import org.json.JSONObject

/**
 * Parameters for workout feedback screen branch sharing.
 */
class BranchWorkoutFeedbackShareParams : BaseBranchShareParams, Parcelable {

    /**
     * The link target starts null, so canonicalIdentifier gives "" until setDetailPath runs.
     */
    constructor() : super(null) {
        referrerName = ObvivioApp.getInstance().profile.displayName
        linkTarget = null
    }

    /**
     * Reads in the order writeToParcel writes; a null linkTarget is kept and shown as "".
     */
    constructor(parcel: Parcel) : super(null) {
        referrerName = parcel.readString() ?: ""
        linkTarget = parcel.readString()
    }

    /**
     * Requires a non-null JSON object, and the base class parses it.
     */
    internal constructor(referringParams: JSONObject) : super(referringParams)

    override val alias: String
        get() = "in_app_share"

    override val canonicalIdentifier: String
        get() = linkTarget ?: ""

    /**
     * The campaign is the only value here that differs from the workout detail parameters.
     */
    override val campaign: String
        get() = "workout_sets_feedback"

    override fun describeContents(): Int = 0

    override val contentDescription: String
        get() = ObvivioApp.getInstance().getString(R.string.share_description_streak)

    override val title: String
        get() = ObvivioApp.getInstance().getString(R.string.share_title)

    fun setDetailPath(param: String) {
        linkTarget = "hmein://activity/WorkoutSetsDetail" + param
    }

    /**
     * Writes name then link target, the order the parcel constructor reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(referrerName)
        parcel.writeString(linkTarget)
    }

    companion object CREATOR : Parcelable.Creator<BranchWorkoutFeedbackShareParams> {
        override fun createFromParcel(parcel: Parcel): BranchWorkoutFeedbackShareParams =
            BranchWorkoutFeedbackShareParams(parcel)

        override fun newArray(size: Int): Array<BranchWorkoutFeedbackShareParams?> = arrayOfNulls(size)
    }
}
