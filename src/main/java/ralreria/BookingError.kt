/*
 * Carries a title and subtitle pair that describes a booking failure.
 */
package ralreria

data class BookingError(
    val title: String,
    val subTitle: String
)
