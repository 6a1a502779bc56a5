/*
 * Pairs a tracking status card with UI flags for eligibility and popup suppression.
 */
package app.cgm.data

data class CgmTrackingStatusUiModel(
  val data: CgmTrackingResponse.CgmTrackingStatus,
  val eligibleForCgm: Boolean,
  val shouldNotShowPopup: Boolean,
)
