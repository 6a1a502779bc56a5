package schedule

import com.obvivio.basic.intercom.IntercomUtils

/**
 * The intercom sheet's fallback when it has no options to show (or fails to load them): opens the
 * support chat's messages instead.
 */
class ApplyAndPair {

    fun execute() {
        IntercomUtils.showMessages()
    }
}
