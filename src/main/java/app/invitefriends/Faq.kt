/*
 * Holds an FAQ section title and its question list, which may be null.
 */
package app.invitefriends

data class Faq(
    val questions: List<Question>?,
    val title: String
)
