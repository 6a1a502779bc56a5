/*
 * Records a tracker action, tracker type and optional throwable for errors.
 */
package app.sleep.data

class SleepTrackerErrorEvent(
    private val action: String,
    private val trackerType: String,
    private val message: Throwable?
)
