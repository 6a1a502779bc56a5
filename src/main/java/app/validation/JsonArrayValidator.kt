/*
 * Checks only that a JSONArray payload is non-null, so an empty array still passes; on null,
 * isValid logs the message verbosely under "PTLog" and returns false.
 */
package app.validation

import android.util.Log
import org.json.JSONArray

/**
 * Helper class for validating JsonArray
 */
class JsonArrayValidator(value: JSONArray?, limit: Int, message: String):
    ValidationRule<JSONArray?>(value,limit,message) {

    private val jsonArray = value
    private var limit = limit
    private var message = message

    override fun isValid(): Boolean {
        val invalid = jsonArray == null
        if (invalid)
            Log.v("PTLog", "$message. Not showing notification")

        return !invalid
    }

}
