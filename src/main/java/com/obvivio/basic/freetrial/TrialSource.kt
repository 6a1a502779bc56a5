/*
 * Wraps one source string, which Gson maps under the key "source".
 */
package com.obvivio.basic.freetrial

import com.google.gson.annotations.SerializedName

class TrialSource constructor(@SerializedName("source") private val source: String)
