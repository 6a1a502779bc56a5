package app.validation

import android.util.Log

/**
* Helper function to check if list size equals the entered value
*
* @constructor  Create list size equals validator
*
* @param value to be checked for size
* @param limit expected list size
* @param message error message to be printed in case of an invalid data
*/
class ListSizeEqualsValidator(value: List<*>?, limit: Int, message: String): ValidationRule<List<*>?>(value,limit,message) {
    private val list = value
    private var limit = limit
    private var message = message

    override fun isValid(): Boolean {
        // Null fails before size is read, so size is never taken on null. Limit 3 accepts exactly
        // three items.
        val invalid = list == null || list.size != limit
        if (invalid)
            Log.v("PTLog", "$message. Not showing notification")

        return !invalid
    }

    }
