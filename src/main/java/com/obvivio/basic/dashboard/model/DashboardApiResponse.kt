/*
 * Gathers the dashboard API's JSON response, with every section optional, into a Parcelable so it
 * can travel in Bundles or Intents. writeToParcel emits the fields in constructor order, and
 * CREATOR.createFromParcel rebuilds them by position. Any field that is added, removed or
 * reordered must change in both places at the same position. Most sections write an int presence
 * marker followed by the section's own writeToParcel, while several go through writeParcelable,
 * which records the class and handles null itself. A mismatch in order or encoding shifts every
 * later read.
 */
package com.obvivio.basic.dashboard.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.obvivio.basic.trackers_onboarding.data.model.OnboardingConfig
import com.obvivio.cgm.data.model.BloodGlucoseState
import com.obvivio.realtimecallingv2.data.RTCV3BottomSheet
import com.obvivio.snap.data.model.SnapPendingReviewResponse

import com.google.gson.annotations.SerializedName

data class DashboardApiResponse(
    @SerializedName("hooks") val hooks: HooksData? = null,
    @SerializedName("real_time_calling_v3_info") val rtcBookingDetails: RTCV3BottomSheet? = null,
    @SerializedName("smart_scale_state") val garbeRioCardStateData: GarbeRioCardStateData? = null,
    @SerializedName("onboarding_config") val onboardingConfig: OnboardingConfig? = null,
    @SerializedName("cards") val cards: Cards? = null,
    @SerializedName("first_food_tracked") val isFirstFoodTracked: Boolean? = null,
    @SerializedName("food_card_state") val foodCardStates: FoodCardStates? = null,
    @SerializedName("blood_glucose_state") val bloodGlucoseState : BloodGlucoseState? = null,
    @SerializedName("one_connect_card") val oneConnectCard: OneConnectCardInfo? = null,
    @SerializedName("message_card") val messageCard: MessageCard? = null,
    @SerializedName("food_log_feedback") val foodLogFeedback: FoodLogFeedback? = null,
    @SerializedName("metabolic_panel_state") val metabolicPanelState: MetabolicPanelDetail? = null,
    @SerializedName("auto_snap_toast_banner_info") val draraRoSnackBarData: SnapPendingReviewResponse.DashboardSnackBarData? = null,
    @SerializedName("manual_snap_toast_banner_info") val dorvaTraSnackBarData: SnapPendingReviewResponse.DashboardSnackBarData? = null,
) : Parcelable {

    /**
     * Worked sequence: with hooks null and rtcBookingDetails set, the parcel starts with 0, then
     * the Parcelable record for rtcBookingDetails. The reader sees 0, skips HooksData, and
     * continues at the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        hooks?.let {
            dest.writeInt(1)
            hooks.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        // No marker is needed here, because writeParcelable writes its own null marker and
        // readParcelable with the class loader reverses it.
        dest.writeParcelable(rtcBookingDetails, flags)
        dest.writeParcelable(garbeRioCardStateData, flags)
        onboardingConfig?.let {
            dest.writeInt(1)
            onboardingConfig.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        cards?.let {
            dest.writeInt(1)
            cards.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // The Boolean also gets a marker and then 1 or 0, so all three states survive: null, true
        // and false.
        isFirstFoodTracked?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)

        // This section is read back through parcelableCreator from kotlinx.parcelize rather than a
        // CREATOR reference, but it uses the same marker protocol.
        foodCardStates?.let {
            dest.writeInt(1)
            foodCardStates.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        dest.writeParcelable(bloodGlucoseState, flags)

        oneConnectCard?.let {
            dest.writeInt(1)
            oneConnectCard.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        messageCard?.let {
            dest.writeInt(1)
            messageCard.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        foodLogFeedback?.let {
            dest.writeInt(1)
            foodLogFeedback.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        metabolicPanelState?.let {
            dest.writeInt(1)
            metabolicPanelState.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        // The two snack bar entries go last, and readParcelable uses this class's loader to
        // resolve their recorded class.
        dest.writeParcelable(draraRoSnackBarData, flags)
        dest.writeParcelable(dorvaTraSnackBarData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DashboardApiResponse> {
        override fun createFromParcel(parcel: Parcel): DashboardApiResponse {
            // Arguments are positional and must match the write order above. Each marker int is
            // read first to decide whether to consume the nested value.
            return DashboardApiResponse(
                parcel.readInt().let { if (it == 0) null else HooksData.CREATOR.createFromParcel(parcel) },
                parcel.readParcelable(DashboardApiResponse::class.java.classLoader),
                parcel.readParcelable(DashboardApiResponse::class.java.classLoader),
                parcel.readInt().let { if (it == 0) null else OnboardingConfig.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else Cards.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readInt().let { if (it == 0) null else parcelableCreator<FoodCardStates>().createFromParcel(parcel) },
                parcel.readParcelable(DashboardApiResponse::class.java.classLoader),
                parcel.readInt().let { if (it == 0) null else OneConnectCardInfo.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else MessageCard.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else FoodLogFeedback.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else MetabolicPanelDetail.CREATOR.createFromParcel(parcel) },
                parcel.readParcelable(DashboardApiResponse::class.java.classLoader),
                parcel.readParcelable(DashboardApiResponse::class.java.classLoader),
            )
        }

        /**
         * The framework calls this to size typed arrays, and every entry starts as null.
         */
        override fun newArray(size: Int): Array<DashboardApiResponse?> {
            return arrayOfNulls(size)
        }
    }


}
