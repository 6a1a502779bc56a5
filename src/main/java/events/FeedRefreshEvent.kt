package events

/** Posted (sticky) when the feeds' stored data changed and the screens showing it reload it. */
class FeedRefreshEvent
