/*
 * Holds a value computed once by an initializer that takes a parameter. The first getValue call
 * supplies that parameter, and later calls return the stored result whatever argument they pass.
 */
package app.network.cache

class SynchronizedLazy<in P, out T>(initializer: (P) -> T) {
    private var initializer: ((P) -> T)? = initializer
    @Volatile
    private var _value: Any? = UninitializedValue

    fun getValue(parameter: P): T {
        val _v1 = _value
        if (_v1 !== UninitializedValue) {
            @Suppress("UNCHECKED_CAST")
            return _v1 as T
        }
        // Checked again under the lock, so two threads that both got past the volatile read cannot
        // both run the initializer.
        return synchronized(this) {
            val _v2 = _value
            if (_v2 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST") (_v2 as T)
            } else {
                // If the initializer throws, _value stays unset and the next call tries again.
                val typedValue = initializer!!(parameter)
                _value = typedValue
                initializer = null
                typedValue
            }
        }
    }
}

private object UninitializedValue
