package app.food.api

@JvmInline
value class ImageId(val id: Long) {

    companion object ImageIdCompanion {
        private val nextLocalId = java.util.concurrent.atomic.AtomicLong(System.currentTimeMillis())

        /** A fresh id for an image that is not on the server yet; each call gives a new one. */
        fun generate(): ImageId = ImageId(nextLocalId.incrementAndGet())

        // Placeholder id used when no image is set.
        val invalid: ImageId
            get() {
                // A real id is never negative, so -1 marks that no image is set; equal values
                // compare equal, so checks against invalid work.
                return ImageId(-1L)
            }
    }
}
