package app.obvevex

import ed.c

/**
 * Parsed from the server's bucket response; only the bot-eligibility flag is read.
 */
class ObveVex {
    @c("super_bot_eligible")
    val superBotEligible: Boolean? = false
}
