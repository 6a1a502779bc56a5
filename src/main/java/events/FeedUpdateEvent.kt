package events

/** Posted when a feed's settings (its mute state) were updated. */
class FeedUpdateEvent
