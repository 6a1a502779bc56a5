package coach.config

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable and defaults to null, so a missing key leaves it null.
 */
class RalreRiaConfig(
    @c("sub_text")
    var subText: String? = null,

    @c("cta_text")
    var ctaText: String? = null,

    @c("expectations")
    var expectations: Expectations? = null
)
