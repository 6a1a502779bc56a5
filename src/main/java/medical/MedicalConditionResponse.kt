package medical

import com.google.gson.annotations.SerializedName as c

/**
 * Fields are private; read them through getName and getTag.
 */
data class MedicalConditionResponse(
        @c("name")
        private var name: String,
        @c("tag")
        private var tag: String
) {
    fun getName(): String {
        return name
    }

    fun getTag(): String {
        return tag
    }
}
