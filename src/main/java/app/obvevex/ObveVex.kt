package app.obvevex

import com.google.gson.annotations.SerializedName as c

/**
 * Parsed from the server's bucket response; only the bot-eligibility flag is read.
 */
class ObveVex {
    @c("super_bot_eligible")
    val superBotEligible: Boolean? = false
}
