/*
 * Holds six nullable strings read from JSON: a title, a value with its colour, and booking info,
 * text and deeplink. Gson fills the fields reflectively through the implicit no-argument
 * constructor. The private setters keep other Kotlin code from changing them, so instances act as
 * read-only values compared by content.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName

class Hba1cInfo {
    @SerializedName("title") var title: String? = null
        private set

    @SerializedName("value") var value: String? = null
        private set

    @SerializedName("value_color") var valueColor: String? = null
        private set

    @SerializedName("previous_booking_info") var previousBookingInfo: String? = null
        private set

    @SerializedName("booking_text") var bookingText: String? = null
        private set

    @SerializedName("booking_deeplink") var bookingDeeplink: String? = null
        private set

    /**
     * Returns true only when all six properties match, and two nulls count as equal, so two
     * instances read from identical JSON compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Hba1cInfo) return false
        if (title != other.title) return false
        if (value != other.value) return false
        if (valueColor != other.valueColor) return false
        if (previousBookingInfo != other.previousBookingInfo) return false
        if (bookingText != other.bookingText) return false
        if (bookingDeeplink != other.bookingDeeplink) return false
        return true
    }

    /**
     * Folds the six hashes with a multiplier of 31, and a null adds 0. With only title "A" set,
     * the result is 65 times 31^5, which is 1860894815. This stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (valueColor?.hashCode() ?: 0)
        result = 31 * result + (previousBookingInfo?.hashCode() ?: 0)
        result = 31 * result + (bookingText?.hashCode() ?: 0)
        result = 31 * result + (bookingDeeplink?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Hba1cInfo(" +
            "title=$title, " +
            "value=$value, " +
            "valueColor=$valueColor, " +
            "previousBookingInfo=$previousBookingInfo, " +
            "bookingText=$bookingText, " +
            "bookingDeeplink=$bookingDeeplink)"
    }
}
