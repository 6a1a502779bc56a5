package expert.connect.state

import app.apiresult.RTCV3Config as RtcV3Config
import app.apiresult.SuccessResponse
import io.reactivex.Single

/**
 * Contract for expert-connect call and booking state. The fetch methods return Single streams; the
 * flags and keys below are read and written synchronously.
 */
interface ExpertConnectState {
    fun fetchExpertStatus(source: String): Single<SuccessResponse>

    /**
     * returningUserKey may be null; when shouldForceFetchFromServer is true the result is expected
     * from the server rather than a kept value.
     */
    fun fetchPreAuthStatus(
        shouldForceFetchFromServer: Boolean,
        preAuthKey: String,
        returningUserKey: String?
    ): Single<RtcV3Config>

    fun fetchCallStatus(
        source: String,
        shouldForceFetchFromServer: Boolean
    ): Single<RtcV3Config>

    // Set call booked status
    fun setCallBooked(callBooked: Boolean)

    // Check if call is booked
    val isCallBooked: Boolean

    // Check if booking is pending
    val isBookingPending: Boolean

    // Check if call is active
    val isCallActive: Boolean

    // Set last shown time
    fun setLastShownTime(time: Long)

    // Get last shown time
    val lastShownTime: Long

    // Set call status clicked
    fun setCallStatusClicked(callStatusKey: String, isClicked: Boolean)

    // Check if call status is shown
    fun  isCallStatusShown(callStatusKey: String): Boolean

    /**
     * Null when no returning-user key is held; pass it to fetchPreAuthStatus as is.
     */
    fun getReturningUserKey() : String?

    fun setReturningUserKey(returningUserKey: String?)
}
