package app.validation

import android.util.Log

/**
 * Helper class to check if list size is greater than or equals entered value
 *
 * @constructor  Create Min List Size validator
 *
 * @param value to be checked for size
 * @param limit minimum list size
 * @param message error message to be printed in case of an invalid data
 */
class ListMinSizeValidator(value: List<*>?, limit: Int, message: String): ValidationRule<List<*>?>(value,limit,message) {
    private val list = value
    private var limit = limit
    private var message = message

    override fun isValid(): Boolean {
        // Inclusive minimum: limit 2 accepts two or more items. Null fails before size is read.
        val invalid = list == null || list.size < limit
        if (invalid)
            Log.v("PTLog", "$message. Not showing notification")

        return !invalid
    }

}
