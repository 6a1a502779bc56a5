package app.dalleria

/**
 * The only value carried is an integer image id.
 */
data class GenerateRecipeRequest(
    @ed.c("image_id")
    val imageId: Int,
)
