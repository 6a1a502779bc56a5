/*
 * Gson-mapped response holding an optional list of social proof items.
 */
package dashboard.model

import com.google.gson.annotations.SerializedName

class SocialDataResponse {

    @SerializedName("social_data")
    var socialData : List<SocialProofItem>? = null
}
