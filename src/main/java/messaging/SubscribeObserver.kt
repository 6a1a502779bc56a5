/*
 * Completable observer used as the subscriber when posting delivery acknowledgements.
 */
package messaging

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter

class SubscribeObserver internal constructor() : CompletableObserverAdapter()
