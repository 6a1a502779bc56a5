package onboardingloading

/**
 * Text pieces the onboarding loading flow puts together: the user's display name for greetings and
 * the analytics event name of a flow.
 */
object ChipFactory {

    /** First and last name joined by a space, leaving out a blank part. */
    @JvmStatic
    fun formatName(firstName: String?, lastName: String?): String =
        listOf(firstName, lastName).filter { !it.isNullOrBlank() }.joinToString(" ") { it!!.trim() }

    /** The event name analytics uses for a flow: its name in lower case, words joined by underscores. */
    @JvmStatic
    fun toEventName(flowName: String): String =
        flowName.trim().lowercase().replace(Regex("[^a-z0-9]+"), "_")
}
