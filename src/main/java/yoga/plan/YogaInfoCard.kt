/*
 * Gson model of a card; fields start empty and only Gson or this class can set them.
 */
package yoga.plan

import com.google.gson.annotations.SerializedName

class YogaInfoCard {
    @SerializedName("icon")
    var icon: String = ""
        private set

    @SerializedName("title")
    var title: String = ""
        private set

    @SerializedName("description")
    var description: String = ""
        private set
}
