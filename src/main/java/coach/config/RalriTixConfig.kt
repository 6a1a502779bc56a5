/*
 * Holds a JSON config that adds an offer text, a maxCoach number and separate single and multi
 * coach slot texts to the detail, confirmation, selection and testimonial blocks that
 * CommonFcConfig also carries. Every field is nullable and stays null when its key is absent.
 */
package coach.config

import com.google.gson.annotations.SerializedName

class RalriTixConfig(
    @SerializedName("offer_text")
    private var offerText: String? = null,

    @SerializedName("max_coach")
    var maxCoach: Int? = null,

    @SerializedName("single_coach_config")
    var singleCoachConfig: CoachSlotConfig? = null,

    @SerializedName("multi_coach_config")
    var multiCoachConfig: CoachSlotConfig? = null,

    @SerializedName("coach_detail_config")
    var coachDetailConfig: CoachDetailConfig? = null,

    @SerializedName("call_confirmation_config")
    var callConfirmationConfig: CallConfirmationConfig? = null,

    @SerializedName("coach_selection_config")
    var ralreRiaConfig: RalreRiaConfig? = null,

    @SerializedName("testimonial")
    private var testimonial: Testimonial2? = null
)
