package app.util.lazy

/**
 * Holds a single non-null value. Null means nothing is cached yet.
 */
class ValueCache<T : Any>(@Volatile private var value: T? = null) {

    fun getOrCompute(builder: () -> T): T {
        // The value is checked again inside the lock, so concurrent callers run builder at most
        // once per empty state.
        return value ?: synchronized(this) {
            value ?: builder().also { value = it }
        }
    }

    // Clears the cached value and reports whether one was set.
    fun hasValue() : Boolean {
        val data = swap(null)
        return data != null
    }

    /**
     * Returns the previous value and stores update. This is not atomic with getOrCompute, because
     * it takes no lock.
     */
    fun swap(update: T?): T? {
        return value.also { value = update }
    }
}
