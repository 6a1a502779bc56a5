/*
 * Observer adapter that passes every change to the lambda, with no once-only filtering.
 */
package analytics

import androidx.lifecycle.Observer

class ChangeObserver<T>(private val onDataChanged: (T) -> Unit) : Observer<T> {

    override fun onChanged(value: T) {
        onDataChanged.invoke(value)
    }
}
