package coach.config

import com.google.gson.annotations.SerializedName as c

class RalriTixConfig(
    @c("offer_text")
    private var offerText: String? = null,

    @c("max_coach")
    var maxCoach: Int? = null,

    @c("single_coach_config")
    var singleCoachConfig: CoachSlotConfig? = null,

    @c("multi_coach_config")
    var multiCoachConfig: CoachSlotConfig? = null,

    @c("coach_detail_config")
    var coachDetailConfig: CoachDetailConfig? = null,

    @c("call_confirmation_config")
    var callConfirmationConfig: CallConfirmationConfig? = null,

    @c("coach_selection_config")
    var ralreRiaConfig: RalreRiaConfig? = null,

    @c("testimonial")
    private var testimonial: Testimonial2? = null
)
