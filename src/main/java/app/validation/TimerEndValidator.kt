package app.validation

import android.util.Log

/**
 * Helper class to validate count down timer value
 *
 * @constructor  Create Timer End value validator
 *
 * @param value countDownValue
 * @param limit the timer value has to be greater than this limit
 * @param message error message to be printed in case of an invalid data
 */
class TimerEndValidator(value: Int, limit: Int, message: String):
    ValidationRule<Int>(value,limit,message) {

        private var timerEnd = value
        private var limit = limit
        private var message = message

        override fun isValid(): Boolean {
            // Int.MIN_VALUE marks an unset timer. It is checked first so it gets its own message
            // instead of the caller's.
            val invalidTimerEnd = timerEnd == Int.MIN_VALUE
            if (invalidTimerEnd){
                Log.v("PTLog", "Timer End Value not defined. Not showing notification")
                return false
            }

            // Strictly greater, so limit 10 rejects 10 and accepts 11.
            val valid = timerEnd > limit
            if (!valid)
                Log.v("PTLog", "$message. Not showing notification")

            return valid
        }

    }
