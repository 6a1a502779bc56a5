/*
 * Gson-mapped holder that pairs a type string with a payload map whose values have no fixed type.
 */
package app.diy.model

import com.google.gson.annotations.SerializedName

class ActionPayload {
    @SerializedName("payload")
    var payload: HashMap<String, *>? = null

    @SerializedName("type")
    var type: String? = null
}
