/*
 * Gson-mapped record of a finished call event, carrying its id, type, expert names, time stamp and
 * raw event JSON. equals and hashCode both use all six fields, and both read the expert user name
 * through its lower-casing getter.
 */
package com.obvivio.basic.rating.data.model

import com.google.gson.annotations.SerializedName
import java.util.Locale

class CallMarkDone {

    @SerializedName("event_id")
    var eventId: Int? = null

    @SerializedName("event_type")
    var eventType: String? = null

    @SerializedName("expert_name")
    var expertName: String? = null

    @SerializedName("time_stamp")
    var timeStamp: Long = 0

    @SerializedName("event_json")
    var eventJson: String? = null

    // Always read back in lower case so comparisons ignore the case of the stored user name
    @SerializedName("expert_user_name")
    var expertUserName: String? = null
        get() = field?.lowercase(Locale.US)

    /**
     * Two instances are equal only when every field matches. Comparing the getter values means
     * "Anna" and "anna" stored as user names still match.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is CallMarkDone) {
            return false
        }
        if (other.eventId != eventId) {
            return false
        }
        if (other.eventType != eventType) {
            return false
        }
        if (other.expertName != expertName) {
            return false
        }
        if (other.timeStamp != timeStamp) {
            return false
        }
        if (other.eventJson != eventJson) {
            return false
        }
        if (other.expertUserName != expertUserName) {
            return false
        }
        return true
    }

    /**
     * Folds the same six fields as equals using the usual multiply-by-31 scheme, and a null field
     * adds 0. Hashing the lower-cased user name keeps equal objects on equal hashes.
     */
    override fun hashCode(): Int {
        var result = eventId ?: 0
        result = 31 * result + (eventType?.hashCode() ?: 0)
        result = 31 * result + (expertName?.hashCode() ?: 0)
        result = 31 * result + timeStamp.hashCode()
        result = 31 * result + (eventJson?.hashCode() ?: 0)
        result = 31 * result + (expertUserName?.hashCode() ?: 0)
        return result
    }

}
