/*
 * LiveData whose values are wrapped in SingleEvent, so observeEvents hands each emitted value to
 * an observer at most once.
 */
package analytics

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

abstract class BaseSingleEventLiveData<T> : LiveData<SingleEvent<out T>> {

    constructor() : super()

    constructor(value: T) : super(SingleEvent(value))

    fun observeEvents(owner: LifecycleOwner, onDataChanged: (T) -> Unit) {
        observe(owner, SingleEventObserver(onDataChanged))
    }

    protected open fun postContent(value: T) {
        postValue(SingleEvent(value))
    }

    /**
     * Final, so subclasses can change postContent and setContent but not the raw setters.
     */
    final override fun postValue(value: SingleEvent<out T>?) {
        super.postValue(value)
    }

    protected open fun setContent(value: T) {
        setValue(SingleEvent(value))
    }

    final override fun setValue(value: SingleEvent<out T>?) {
        super.setValue(value)
    }
}
