package app.dietplan

/**
 * @description [ElsaLorCallback] to update the callbacks of food log
 */
interface ElsaLorCallback {
    /**
     * Callback of food tracking started
     */
    fun onStarted()

    /**
     * Callback of food tracking completed
     */
    fun onCompleted()

    /**
     * Callback of food tracked succesfully
     *
     * @param trackedDate the date the food item was tracked for
     */
    fun onTracked(trackedDate: String)

    /**
     * Callback of food tracking cancelled
     */
    fun onCancelled()

    /**
     * Callback of food item removed succesfully from plan
     *
     * @param removeItem whether the item was removed
     */
    fun onRemoved(removeItem: Boolean)

    /**
     * Callback of food tracking having error
     *
     * @param e the throwable of food logging
     */
    fun onError(e: Throwable)
}
