/*
 * Mutable title and subtitle pair, both null until set.
 */
package com.obvivio.basic.free_trial.data.model

class FreeTrialHeader {
    var title: String? = null
    var subtitle: String? = null
}
