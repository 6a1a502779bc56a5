/*
 * Supplies the fixed link, campaign, alias and localized text that BaseBranchShareParams uses to
 * share a journey, and lets those params travel in a Parcel. Only the referrer name and one
 * identifier string are written to the parcel; all the other values are getters and are not
 * stored.
 */
package com.obvivio.journey

import android.os.Parcel
import android.os.Parcelable
import com.obvivio.base.BaseApplication
import com.obvivio.branch.BaseBranchShareParams
import org.json.JSONObject
import app.resources2.R as ResourcesR

class BranchJourneyShareParams : BaseBranchShareParams, Parcelable {

  override val contentUrl get() = "hmein://activity/Goals"

  override val campaign get() = "sp_journey"

  override val alias get() = "in_app_share"

  /**
   * The description and title are looked up through the application context on every read, not
   * cached, so the context must be ready before either is read.
   */
  override val contentDescription get() = BaseApplication.getContext()
        .getString(ResourcesR.string.journey_native_share_body)

  override val title get() = BaseApplication.getContext().getString(ResourcesR.string.journey_native_share_title)

  /**
   * Restores from a Parcel without referring params, reading two strings in the order
   * writeToParcel writes them; a null referrer name becomes an empty string.
   */
  constructor(parcel: Parcel) : super(null) {
    referrerName = parcel.readString().orEmpty()
    linkTarget = parcel.readString()
  }

  constructor(referringParams: JSONObject?) : super(referringParams)

  override fun describeContents(): Int = 0

  /**
   * The write order must match the parcel constructor, which reads the second string into
   * linkTarget.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(referrerName)
    parcel.writeString(canonicalIdentifier)
  }

  companion object {
    @JvmField
    val CREATOR = BranchJourneyShareParamsCreator()

    class BranchJourneyShareParamsCreator : Parcelable.Creator<BranchJourneyShareParams> {
      override fun createFromParcel(parcel: Parcel) = BranchJourneyShareParams(parcel)

      override fun newArray(size: Int) = arrayOfNulls<BranchJourneyShareParams>(size)
    }
  }
}
