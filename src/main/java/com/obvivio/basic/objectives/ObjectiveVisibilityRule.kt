/*
 * An objective that returns id 36 and counts as satisfied for any calendar and parameters.
 */
package com.obvivio.basic.objectives

import java.util.Calendar

class ObjectiveVisibilityRule : Objective() {

    override fun getId(): Int {
        return 36
    }

    override fun isSatisfied(cal: Calendar?, extraParams: String?): Boolean {
        return true
    }
}
