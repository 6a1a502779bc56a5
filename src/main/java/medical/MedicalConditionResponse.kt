/*
 * Gson-mapped name and tag pair from a response, reachable only through the getters because both
 * fields are private.
 */
package medical

import com.google.gson.annotations.SerializedName

data class MedicalConditionResponse(
        @SerializedName("name")
        private var name: String,
        @SerializedName("tag")
        private var tag: String
) {
    fun getName(): String {
        return name
    }

    fun getTag(): String {
        return tag
    }
}
