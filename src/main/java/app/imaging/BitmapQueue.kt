package app.imaging

import android.graphics.Bitmap
import java.util.concurrent.ConcurrentLinkedQueue

class BitmapQueue {
    val queue = ConcurrentLinkedQueue<Bitmap>()
    private var latest: Bitmap? = null

    /**
     * Adds a bitmap to the queue and remembers it as the most recent one.
     *
     * @param image The bitmap to add.
     */
    fun push(image: Bitmap) {
        // Latest is kept apart from the queue, so it still returns this bitmap after poll removes
        // it.
        latest = image
        queue.add(image)
    }

    /**
     * Gets the number of bitmaps currently queued.
     *
     * @return The number of queued bitmaps.
     */
    fun getSize(): Int = queue.size

    /**
     * Gets the most recently added bitmap, without removing it from the queue.
     *
     * @return The most recent bitmap, or null if none was added.
     */
    fun getLatest(): Bitmap? {
        return latest // Getting the most recent even if we don't remove it from the queue
    }

    /**
     * Removes the oldest bitmap from the queue and returns it.
     *
     * @return The oldest bitmap, or null if empty.
     */
    fun poll(): Bitmap? {
        // The emptiness check and poll are two separate steps; if a concurrent poll empties the
        // queue between them, poll returns null.
        return when (queue.isEmpty()) {
            true -> null
            else -> queue.poll()
        }
    }
}
