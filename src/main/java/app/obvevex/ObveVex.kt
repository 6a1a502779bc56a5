/*
 * Gson fills superBotEligible from the super_bot_eligible key, and it starts as false when that
 * key is absent.
 */
package app.obvevex

import com.google.gson.annotations.SerializedName

class ObveVex {
    @SerializedName("super_bot_eligible")
    val superBotEligible: Boolean? = false
}
