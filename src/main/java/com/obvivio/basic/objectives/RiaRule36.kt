/*
 * Objective rule 36 counts as achieved for every calendar date and parameter string.
 */
package com.obvivio.basic.objectives

import java.util.Calendar

class RiaRule36 : ObjectiveRule() {
    override fun isAchieved(cal: Calendar, extraParams: String): Boolean {
        return true
    }

    override fun getId(): Int = 36
}
