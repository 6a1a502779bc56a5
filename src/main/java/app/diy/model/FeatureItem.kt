/*
 * One Gson-mapped feature entry; name and extra info are lateinit and throw if read unset.
 */
package app.diy.model

import com.google.gson.annotations.SerializedName

class FeatureItem {
    @SerializedName("name") lateinit var name: String
    @SerializedName("deeplink") var deeplink: String? = null
    @SerializedName("extra_info") lateinit var extraInfo: ExtraInfo2
}
