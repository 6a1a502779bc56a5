/*
 * Pairs an image URL string with a message for one feature.
 */
package invite.model

data class FeatureIcon(
    val imageUrl: String,
    val message: String
)
