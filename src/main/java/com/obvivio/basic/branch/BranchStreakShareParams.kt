/*
 * Gives streak-screen sharing its fixed canonical identifier, campaign, description and title. The
 * base class handles JSON and parcel construction, and it writes the parcel too, so those two
 * sides stay in step through the base.
 */
package com.obvivio.basic.branch

import android.os.Parcel
import android.os.Parcelable
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.branch.BaseStreakShareParams
import org.json.JSONObject

/**
 * Parameters for streaks screen branch sharing.
 */
class BranchStreakShareParams : BaseStreakShareParams, Parcelable {
    internal constructor(referringParams: JSONObject?) : super(referringParams)

    /**
     * The base class reads the parcel, in the same order its writeToParcel writes it.
     */
    constructor(parcel: Parcel) : super(parcel)

    override val canonicalIdentifier: String
        get() = "hmein://activity/Streaks"

    override val campaign: String
        get() = "streaks"

    override fun describeContents(): Int = 0

    /**
     * The text comes from the app resources on each read, so it follows the current locale.
     */
    override val contentDescription: String
        get() = ObvivioApp.getInstance().getString(R.string.share_description_streak)

    override val title: String
        get() = ObvivioApp.getInstance().getString(R.string.share_title)

    /**
     * Adds no fields of its own, so the parcel layout is exactly the base class's.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<BranchStreakShareParams> {
        override fun createFromParcel(parcel: Parcel): BranchStreakShareParams = BranchStreakShareParams(parcel)

        override fun newArray(size: Int): Array<BranchStreakShareParams?> = arrayOfNulls(size)
    }
}
