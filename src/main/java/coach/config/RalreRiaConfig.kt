/*
 * Coach selection texts with a nested Expectations block; keys missing from the JSON stay null.
 */
package coach.config

import com.google.gson.annotations.SerializedName

class RalreRiaConfig(
    @SerializedName("sub_text")
    var subText: String? = null,

    @SerializedName("cta_text")
    var ctaText: String? = null,

    @SerializedName("expectations")
    var expectations: Expectations? = null
)
