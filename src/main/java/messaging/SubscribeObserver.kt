package messaging

import app.base.rx.CompletableObserverAdapter

/**
 * Used as the subscriber for fire-and-forget acknowledgement posts.
 */
class SubscribeObserver internal constructor() : CompletableObserverAdapter()
