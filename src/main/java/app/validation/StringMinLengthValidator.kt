package app.validation

import android.util.Log

/**
 * Helper class to check length of text fields
 *
 * @constructor  Create String min length validator
 *
 * @param value to be checked for length
 * @param limit min length limit - 1
 * @param message error message to be printed in case of an invalid data
 */
class StringMinLengthValidator(value: String?, limit: Int, message: String):
    ValidationRule<String?>(value,limit,message) {
        private var text = value
        private var limit = limit
        private var message = message

        override fun isValid(): Boolean {
            // Trimmed length must exceed limit. Null maps to -1 and fails for any limit of -1 or
            // more. Limit 2 needs three characters after trimming.
            val invalid = (text?.trim()?.length ?: -1) <= limit
            if (invalid)
                Log.v("PTLog", "$message. Not showing notification")

            return !invalid
        }
    }
