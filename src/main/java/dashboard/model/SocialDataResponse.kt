package dashboard.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.diy.data.model.SocialData

class SocialDataResponse {

    /**
     * This stays null when "social_data" is missing, which is different from an empty list.
     */
    @SerializedName("social_data")
    var socialData : List<SocialData>? = null
}
