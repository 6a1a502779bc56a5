/*
 * MediatorLiveData that gives each observer a set or posted value at most once. Each observe call
 * wraps the observer, and the wrapper is kept in a set. Each new value marks every wrapper
 * pending. A wrapper forwards a value only while pending and then clears the mark, so LiveData's
 * re-delivery of the last value is dropped.
 */
package util.livedata

import androidx.annotation.MainThread
import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class SingleEventLiveData<T> : MediatorLiveData<T>() {

    /**
     * Guarded by synchronized because postValue may run off the main thread.
     */
    private val observers = ArraySet<ObserverWrapper<in T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The wrapper is what LiveData registers, so removal must map back to it.
        val wrapper = ObserverWrapper(observer)
        synchronized(observers) { observers.add(wrapper) }
        super.observe(owner, wrapper)
    }

    override fun postValue(value: T) {
        // Marks are set when the value is posted, before it reaches the main thread.
        synchronized(observers) { observers.forEach { it.markPending() } }
        super.postValue(value)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        synchronized(observers) {
            // Either the wrapper itself or the observer it wraps may be passed in
            if (observer is ObserverWrapper<*> && observers.remove(observer)) {
                super.removeObserver(observer)
                return
            }

            // Passing the original observer means finding its wrapper by identity. Only the first
            // match is removed.
            val iterator = observers.iterator()

            while (iterator.hasNext()) {
                val wrapper = iterator.next()
                if (wrapper.observer == observer) {
                    iterator.remove()
                    super.removeObserver(wrapper)
                    break
                }
            }
        }
    }

    @MainThread
    override fun setValue(t: T) {
        // An observer added later starts unmarked, so it does not get the current value.
        observers.forEach { it.markPending() }
        super.setValue(t)
    }

    private class ObserverWrapper<T>(
        val observer: Observer<T>
    ) : Observer<T> {

        private var pending = false

        override fun onChanged(value: T) {
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }

        fun markPending() {
            this.pending = true
        }
    }
}
