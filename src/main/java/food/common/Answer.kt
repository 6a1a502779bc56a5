package food.common

/**
 * An option that a picker lists by its display name (a food's serving measure, for one).
 */
interface Answer {
    val displayName: String
}
