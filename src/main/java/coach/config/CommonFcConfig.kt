/*
 * Groups four optional nested configs, each read by Gson from its own snake_case JSON key, and
 * adds hand-written equality, hashing and text output. None of the nested classes override equals,
 * so fields are matched by reference rather than by content.
 */
package coach.config

import com.google.gson.annotations.SerializedName

class CommonFcConfig(
    @SerializedName("coach_selection_config")
    var ralreRiaConfig: RalreRiaConfig? = null,

    @SerializedName("call_confirmation_config")
    var callConfirmationConfig: CallConfirmationConfig? = null,


    @SerializedName("coach_detail_config")
    var coachDetailConfig: CoachDetailConfig? = null,

    @SerializedName("testimonial")
    private var testimonial: Testimonial2? = null,
) {
    /**
     * Two instances are equal only when each of the four fields is null in both or is the same
     * object in both, so two separately parsed copies with identical JSON compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonFcConfig) return false

        if (ralreRiaConfig != other.ralreRiaConfig) return false
        if (callConfirmationConfig != other.callConfirmationConfig) return false
        if (coachDetailConfig != other.coachDetailConfig) return false
        if (testimonial != other.testimonial) return false

        return true
    }

    /**
     * Folds the four field hashes with the multiply-by-31 pattern and uses 0 for null, so it stays
     * consistent with equals; all four fields null gives 0.
     */
    override fun hashCode(): Int {
        var result = ralreRiaConfig?.hashCode() ?: 0
        result = 31 * result + (callConfirmationConfig?.hashCode() ?: 0)
        result = 31 * result + (coachDetailConfig?.hashCode() ?: 0)
        result = 31 * result + (testimonial?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CommonLowCostAndFcConfig(ralreRiaConfig=$ralreRiaConfig, callConfirmationConfig=$callConfirmationConfig, coachDetailConfig=$coachDetailConfig, testimonial=$testimonial)"
    }
}
