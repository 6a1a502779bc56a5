package app.food.api

@JvmInline
value class ImageId private constructor(private val id: Long) {

    companion object ImageIdCompanion {
        // Placeholder id used when no image is set.
        val invalid: ImageId
            get() {
                // A real id is never negative, so -1 marks that no image is set; equal values
                // compare equal, so checks against invalid work.
                return ImageId(-1L)
            }
    }
}
