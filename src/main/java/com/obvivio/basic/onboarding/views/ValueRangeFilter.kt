/*
 * Subclasses EditTextRangeFilter, passing min and max through and fixing the third argument at 2.
 */
package com.obvivio.basic.onboarding.views

import com.obvivio.basic.utils.EditTextRangeFilter

class ValueRangeFilter internal constructor(min: Int, max: Int) : EditTextRangeFilter(min, max, 2)
