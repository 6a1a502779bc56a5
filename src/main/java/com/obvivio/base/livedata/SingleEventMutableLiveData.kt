package com.obvivio.base.livedata

/**
 * A MutableLiveData class that expose [LiveData.setValue] and [LiveData#postValue] to
 * ViewModel user or other classes.
 *
 * @param <T> The type of data held by this instance.
 */
@Suppress("UNCHECKED_CAST","CanBeParameter")
class SingleEventMutableLiveData<T> : SingleEventLiveData<T> {
  /**
   * The parent wraps the initial value in an Event.
   */
  constructor(value: T) : super(value)

  constructor() : super()

  /**
   *  Sets the value. If there are active observers, the value will be dispatched to them.
   * This method must be called from the main thread.
   *
   * The event will be sent to observer since use EventObserver<T>, which is wrapper for
   * [Observer<Event<? extends T>>].
   *
   * @param value The new value
   */
  public override fun setEvent(value: T) {
    // Made public for outside callers. Like LiveData.setValue, it must run on the main thread.
    super.setEvent(value)
  }

  /**
   *  Posts a task to a main thread to set the given value. So if you have a following code
   * executed in the main thread:
   * <pre class="prettyprint">
   * liveData.postEvent("a");
   * liveData.setEvent("b");
   * </pre>
   * The value "b" would be set at first and later the main thread would override
   * it with the value "a".
   *
   * If you called this method multiple times before a main thread executed a posted task, only
   * the last value would be dispatched.
   *
   * The event will be sent to observer since use EventObserver<T>, which is wrapper for
   * [Observer<Event<? extends T>>].
   *
   * @param value The new value
   */
  public override fun postEvent(value: T) {
    // Made public; any thread may call it. Pending posts collapse to the last value.
    super.postEvent(value)
  }
}
