package com.obvivio.basic.freetrial

class TrialPromptFrequency {
    /**
     * Deserialized by field name; fields absent from the payload stay at zero.
     */
    @ed.c("frequency")
    var frequency: Int = 0
        private set

    @ed.c("time_threshold")
    var timeThreshold: Long = 0
        private set

    @ed.c("count_threshold")
    var countThreshold: Int = 0
        private set

}
