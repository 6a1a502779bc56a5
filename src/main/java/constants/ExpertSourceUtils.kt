package constants

/**
 * The expert-list sources by their code (the "key_source" extra of the expert screens) and the
 * key that the expert list API takes for each as its "source". An unknown code has no key and
 * gives "".
 */
object ExpertSourceUtils {

    @JvmStatic
    fun getSourceKey(source: Int): String = when (source) {
        // 2: micro plans, 3: the user's allocated experts, 4: the free trial, 5: an event (the
        // trainer tab), 6: free consultations.
        2 -> "micro_plan"
        3 -> "allocated"
        4 -> "free_trial"
        5 -> "event"
        6 -> "free_consultation"
        else -> ""
    }
}
