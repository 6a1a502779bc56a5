/*
 * Wraps RtcV3Preference so callers can reach call-booking state through one object, passing each
 * call straight through. Only the config read differs. It wraps the result in an RxJava Single and
 * replaces a missing or unreadable config with a default RtcV3Config, so the Single always emits a
 * value.
 */
package rtc.preference

import app.apiresult.RTCV3Config as RtcV3Config
import io.reactivex.Single

class RtcV3Repository(private val rtcV3Preference: RtcV3Preference) {
    fun setCanBookRtcV3Call(callBooked: Boolean) {
        rtcV3Preference.setCanBookRtcV3Call(callBooked)
    }

    fun canBookRtcV3Call() = rtcV3Preference.canBookRtcV3Call()

    fun getRtcV3Config(): Single<RtcV3Config> {
        // The preference is read when this method runs, not on subscription, because Single.just
        // takes a value that has already been computed.
        return Single.just(rtcV3Preference.getRtcV3Config() ?: RtcV3Config())
    }

    fun saveRtcV3Config(rtcV3Config: RtcV3Config?) {
        rtcV3Preference.saveRtcV3Config(rtcV3Config)
    }

    fun setLastCallBookedTime(time: Long) {
        rtcV3Preference.setLastCallBookedTime(time)
    }

    fun getLastCallBookedTime(): Long {
        return rtcV3Preference.getLastCallBookedTime()
    }

    fun setCallStatus(statusKey: String, isClicked: Boolean) {
        rtcV3Preference.setCallStatus(statusKey, isClicked)
    }

    fun hasCallStatus(statusKey: String): Boolean {
        return rtcV3Preference.hasCallStatus(statusKey)
    }

    fun getReturningUserKey(): String? {
        return rtcV3Preference.getReturningUserKey()
    }

    fun setReturningUserKey(key: String?) {
        rtcV3Preference.setReturningUserKey(key)
    }
}
