/*
 * Plain holder of an optional image URL and message; tintColor defaults to 0.
 */
package app.onboarding.model

class ImageMessageData(
    val imgUrl: String?,
    val message: String?,
    val tintColor: Int = 0
)
