package com.obvivio.base.livedata

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import analytics.Event
import analytics.EventObserver

/**
 * A LiveData class that can be used by ViewModels without exposing [Livedata.setValue]
 * and [LiveData#postValue] to ViewModel user or other classes.
 *
 * @param <T> The type of data held by this instance.
 */
@Suppress("UNCHECKED_CAST")
abstract class SingleEventLiveData<T> : LiveData<Event<out T>> {

    /**
     * The initial value is wrapped in an Event, matching what setEvent stores.
     */
    constructor(value: T) : super(Event(value))

    constructor() : super()

    /**
     *  Sets a new event with the given value.
     *
     * @param value The new value
     */
    open fun setEvent(value: T) {
        // Creates a new Event on every call, even when the value is equal to the current one.
        setValue(Event(value))
    }

    /**
     *  This method will be called when this SingleEventLiveData object is set from a background
     *  thread.
     *
     * When the changes to this SingleEventLiveData set from a background thread, the call to this
     * methods is posted to run on the main thread.
     *
     * If you post multiple values before the main thread executes the pending posted values, all
     * values except the last will be ignored: intermediate values will not be dispatched to
     * [observers][Observer].
     *
     * @param value The new value
     */
    open fun postEvent(value: T) {
        // Hands the value to the main thread. Of several posts made before it runs, only the last
        // is dispatched.
        postValue(Event(value))
    }

    /**
     * Adds the given observer to the observers list within the lifespan of the given owner. The
     * events are dispatched on the main thread. If LiveData already has data set, it will be
     * delivered to the observer.
     *  
     * The observer will only receive events if the owner is in [Lifecycle.State.STARTED]
     * or [Lifecycle.State.RESUMED] state (active).
     *
     * If the owner moves to the [Lifecycle.State.DESTROYED] state, the observer will
     * automatically be removed.
     *  
     * When data changes while the `owner` is not active, it will not receive any updates.
     * If it becomes active again, it will receive the last available data automatically.
     *
     * LiveData keeps a strong reference to the observer and the owner as long as the
     * given LifecycleOwner is not destroyed. When it is destroyed, LiveData removes references to
     * the observer &amp; the owner.
     *
     * The event will be sent to observer since use EventObserver<T>, which is wrapper for
     * [Observer<Event<? extends T>>].
     *
     * @param owner    The LifecycleOwner which controls the observer
     * @param onDataChanged The observer that will receive the events
     *
     * @see EventObserver
     */
    @SuppressLint("LambdaLast")
    fun observe2(owner: LifecycleOwner, onDataChanged: (T) -> Unit) {
        // The callback receives the unwrapped value through EventObserver rather than the Event
        // itself.
        observe(owner, EventObserver(onDataChanged))
    }

    /**
     * Moved this @hide method as we don't want to expose this method.
     */
    override fun setValue(value: Event<out T>?) {
        // Kept protected so outside callers must go through setEvent, which wraps the value.
        super.setValue(value)
    }

    /**
     * Moved this @hide method as we don't want to expose this method.
     */
    override fun postValue(value: Event<out T>?) {
        // Kept protected so outside callers must go through postEvent, which wraps the value.
        super.postValue(value)
    }
}
