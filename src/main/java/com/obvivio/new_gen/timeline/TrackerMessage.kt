/*
 * Closed set of tracker message kinds: none, or a failure, notice or Content2 carrying a text.
 */
package com.obvivio.new_gen.timeline

sealed interface TrackerMessage {
    data object None : TrackerMessage

    class Failure(val msg: String) : TrackerMessage
    class Notice(val msg: String) : TrackerMessage
    class Content2(val msg: String) : TrackerMessage
}
