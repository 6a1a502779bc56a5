/*
 * Holds images in memory only through weak references, so the garbage collector can reclaim any
 * image at any time. Each key maps to a list of entries sorted by size, largest first. get2
 * returns the first entry in that list whose image is still alive. The put and get2 methods each
 * advance a shared counter, and once it reaches its threshold trimExpired drops cleared entries
 * and keys with no live entries.
 */
package image.cache2

import image.CachedImage
import java.lang.ref.WeakReference

class MemoryImageCache : ImageCache {

    private var operationCount = 0

    private val entries =
        LinkedHashMap<CacheKey, ArrayList<CacheEntry>>()

    // Purges cleared references once every few operations.
    private fun maybeTrim() {
        // Post-increment means the trim runs when the counter is already 10, that is on the 11th
        // counted call after a reset; trimExpired then sets it back to 0.
        if (operationCount++ >= 10) {
            trimExpired()
        }
    }

    override fun get2(key: CacheKey): CacheValue? {
        // A missing key returns before maybeTrim, so misses on absent keys do not advance the trim
        // counter.
        val list = entries[key] ?: return null
        var r: CacheValue? = null
        var i = 0
        val size = list.size
        // Because the list is largest-first, the first live image found is the largest one still
        // held; cleared entries before it are skipped.
        while (i < size) {
            val entry = list[i]
            val image = entry.imageRef.get()
            val value = if (image != null) {
                CacheValue(image, entry.extras)
            } else null

            if (value != null) {
                r = value
                break
            }
            ++i
        }
        maybeTrim()

        return r
    }

    fun trimExpired() {
        operationCount = 0
        val iter = entries.values.iterator()
        while (iter.hasNext()) {
            val list = iter.next()
            if (list.size <= 1) {
                val imageRef = list.firstOrNull()?.imageRef?.get()
                if (imageRef == null) {
                    iter.remove()
                }
            } else {
                var removed = 0
                var i = 0
                val n = list.size
                while (i < n) {
                    // Subtracting the removals so far compensates for the shift after removeAt;
                    // for [cleared, live, cleared], i=0 removes index 0, i=1 checks index 0, and
                    // i=2 removes index 1, leaving [live].
                    val index = i - removed
                    val entry = list[index]
                    if (entry.imageRef.get() == null) {
                        list.removeAt(index)
                        removed += 1
                    }
                    ++i
                }
                if (list.isEmpty()) {
                    iter.remove()
                }
            }
        }
    }

    override fun remove(key: CacheKey): Boolean {
        // Drops every size entry for the key at once; returns true only if the key was present.
        return entries.remove(key) != null
    }

    override fun clear() {
        operationCount = 0
        entries.clear()
    }

    override fun put(
        key: CacheKey,
        image: CachedImage,
        extras: Map<String, Any?>,
        size: Long
    ) {
        val list = entries.getOrPut(key) { ArrayList() }
        val entry = CacheEntry(WeakReference(image), extras, size)

        if (list.isEmpty()) {
            list.add(entry)
        } else {
            // Entries are kept ordered by size, largest first.
            var added = false
            for ((index, existingEntry) in list.withIndex()) {
                // Inserts before the first entry that is no larger, keeping the list descending;
                // for sizes [300, 200, 100], putting 200 lands at index 1.
                if (size >= existingEntry.sizeBytes) {
                    if (existingEntry.imageRef.get() === image) {
                        // An entry that points to the same image is replaced rather than
                        // duplicated, but only when it is that first no-larger entry.
                        list[index] = (entry)
                    } else {
                        list.add(index, entry)
                    }
                    added = true
                    break
                }
            }
            if (!added) {
                // A size smaller than every existing entry goes at the end.
                list.add(entry)
            }
        }

        maybeTrim()
    }

    companion object

    /**
     * The image is held weakly while extras and size are held strongly, so an entry can outlive
     * its image until a trim removes it.
     */
    class CacheEntry(
        val imageRef: WeakReference<CachedImage>,
        val extras: Map<String, Any?>,
        val sizeBytes: Long
    )
}
