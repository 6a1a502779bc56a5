/*
 * Origin of a CGM log, printed as its lowercase source key.
 */
package com.obvivio.basic.cgm.domain.tracking.model

enum class CgmLogSource(val source: String) {
    APP("app"),
    QUESTION_MARK("question_mark"),
    FAB("fab");
    override fun toString(): String {
        return source
    }
}
