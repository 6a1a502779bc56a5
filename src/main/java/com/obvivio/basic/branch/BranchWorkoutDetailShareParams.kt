/*
 * Holds the share parameters for the workout details screen: the referrer's display name and a
 * link target. The link target stays null until setDetailPath builds it, and canonicalIdentifier
 * returns "" until then. The parcel constructor reads the two strings in the order writeToParcel
 * writes them, and the CREATOR uses it to rebuild instances.
 */
package com.obvivio.basic.branch

import android.os.Parcel
import android.os.Parcelable
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.branch.BaseBranchShareParams
import org.json.JSONObject

/**
 * Parameters for workout details screen branch sharing (In-App share).
 */
class BranchWorkoutDetailShareParams : BaseBranchShareParams, Parcelable {

    /**
     * Takes the display name from the current profile. setDetailPath must be called before the
     * identifier is meaningful.
     */
    constructor() : super(null) {
        referrerName = ObvivioApp.getInstance().profile.displayName
        linkTarget = null
    }

    /**
     * Reads in the order writeToParcel writes; linkTarget may come back null, which is then treated
     * as "".
     */
    constructor(parcel: Parcel) : super(null) {
        referrerName = parcel.readString() ?: ""
        linkTarget = parcel.readString()
    }

    /**
     * The JSON constructor takes a non-null object and passes it to the base class.
     */
    internal constructor(referringParams: JSONObject) : super(referringParams)

    override val alias: String
        get() = "in_app_share"

    /**
     * Returns "" when no detail path has been set.
     */
    override val canonicalIdentifier: String
        get() = linkTarget ?: ""

    override val campaign: String
        get() = "workout_sets_detail"

    override fun describeContents(): Int = 0

    /**
     * Uses the same description string as streak sharing.
     */
    override val contentDescription: String
        get() = ObvivioApp.getInstance().getString(R.string.share_description_streak)

    override val title: String
        get() = ObvivioApp.getInstance().getString(R.string.share_title)

    fun setDetailPath(param: String) {
        linkTarget = "hmein://activity/WorkoutSetsDetail" + param
    }

    /**
     * Field order must match the parcel constructor: name first, then link target.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(referrerName)
        parcel.writeString(linkTarget)
    }

    companion object CREATOR : Parcelable.Creator<BranchWorkoutDetailShareParams> {
        override fun createFromParcel(parcel: Parcel): BranchWorkoutDetailShareParams =
            BranchWorkoutDetailShareParams(parcel)

        override fun newArray(size: Int): Array<BranchWorkoutDetailShareParams?> = arrayOfNulls(size)
    }
}
