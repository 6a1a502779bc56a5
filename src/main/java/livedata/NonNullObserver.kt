package livedata

import androidx.lifecycle.Observer

/** Passes each value that is not null on; a null value is skipped. */
class NonNullObserver<T>(private val onDataChanged: (T) -> Unit) : Observer<T?> {
    override fun onChanged(value: T?) {
        value?.let(onDataChanged)
    }
}
