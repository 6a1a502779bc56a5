/*
 * Envelope that maps the JSON data key to diet plan preferences, or to null when the key is
 * absent.
 */
package app.diy.model

import com.google.gson.annotations.SerializedName

class DietPlanDataResponse(
    @SerializedName("data")
    var data: DietPlanPreferences?
)
