/*
 * Wraps each observer in an ObserverWrapper whose pending flag is set by setValue or postValue and
 * cleared on delivery. A value already held at subscription, or re-dispatched when the owner
 * becomes active again, is therefore swallowed. The observers set is shared by observe,
 * removeObserver and both setters.
 */
package com.obvivio.basic.mvvm

import androidx.annotation.MainThread
import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 * An observer is only called after an explicit call to setValue() or postValue(), and each
 * observer receives each such value at most once.
 */
class LiveEvent<T> : MediatorLiveData<T>() {

    private val observers = ArraySet<ObserverWrapper<in T>>()

    @MainThread
    public override fun observe(
        owner: LifecycleOwner,
        observer: Observer<in T>,
    ) {
        val wrapper = ObserverWrapper(observer)
        synchronized(observers) { observers.add(wrapper) }
        super.observe(owner, wrapper)
    }

    /**
     * Marks the wrappers on the calling thread before handing off, so the later main-thread
     * dispatch finds them pending.
     */
    override fun postValue(value: T) {
        synchronized(observers) {
            for (observer in observers) {
                observer.markPending()
            }
        }
        super.postValue(value)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        synchronized(observers) {
            // Accepts either a wrapper, as LiveData passes when its owner is destroyed, or the
            // original observer given to observe.
            if (observer is ObserverWrapper<*> && observers.remove(observer)) {
                super.removeObserver(observer)
                return
            }
            val iterator = observers.iterator()
            while (iterator.hasNext()) {
                val wrapper = iterator.next()
                if (wrapper.observer == observer) {
                    iterator.remove()
                    super.removeObserver(wrapper)
                    // Only the first matching wrapper is removed. An observer registered twice
                    // keeps its other wrapper.
                    break
                }
            }
        }
    }

    @MainThread
    public override fun setValue(value: T) {
        for (observer in observers) {
            observer.markPending()
        }
        super.setValue(value)
    }

    private class ObserverWrapper<T>(val observer: Observer<in T>) : Observer<T> {

        /**
         * Starts false, so nothing reaches the observer until the next setter call.
         */
        var pending: Boolean = false

        fun markPending() {
            pending = true
        }

        override fun onChanged(value: T) {
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }
    }
}
