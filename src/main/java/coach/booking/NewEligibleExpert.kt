package coach.booking

/**
 * Only expertId, expertType and expertName are non-null; every other field may be null.
 */
data class NewEligibleExpert (
    @ed.c("availability_display_text")
    var availabilityInfo: String?,
    @ed.c("expert_id")
    var expertId: Int,
    @ed.c("expert_type_key")
    var expertType: Int,
    @ed.c("profile_pic")
    var profilePic: String?,
    @ed.c("name")
    var expertName: String,
    @ed.c("shift_timings")
    var shiftTime: String?,
    @ed.c("languages")
    var languages: List<String>?,
)
