package events

/** The outcome of a food database update or restore, posted on the EventBus for the screen that asked for it. */
class StatusEvent(val isSuccess: Boolean)
