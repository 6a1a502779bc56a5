package challenge.api

/**
 * Include the necessary data for the challenge
 */
class ChallengeInfo {

    /**
     * Every field is nullable and left null when the JSON omits it.
     */
    @ed.c("challenge_id") private val challengeId: Long? = null
    @ed.c("task") val task: TaskInfo? = null

    @ed.c("subtitle")
    val subtitle: String? = null

    @ed.c("title")
    val title: String? = null

    /**
     * The times are kept as unparsed strings.
     */
    @ed.c("starts_at")
    val startsAt: String? = null

    @ed.c("ends_at")
    val endsAt: String? = null

    @ed.c("image")
    val image: String? = null

    @ed.c("instruction_link")
    val instructionLink: String? = null
}
