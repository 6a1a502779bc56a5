/*
 * Makes setContent and postContent public, so callers outside a subclass can emit events.
 */
package analytics

class SingleEventLiveData<T> : BaseSingleEventLiveData<T> {

    constructor() : super()

    constructor(value: T) : super(value)

    /**
     * Goes through postValue, so it may be called from any thread.
     */
    public override fun postContent(value: T) {
        super.postContent(value)
    }

    public override fun setContent(value: T) {
        super.setContent(value)
    }
}
