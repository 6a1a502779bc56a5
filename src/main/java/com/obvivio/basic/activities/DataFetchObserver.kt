/*
 * An observer type that keeps every behaviour of the empty completable adapter it extends.
 */
package com.obvivio.basic.activities

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableCallback

class DataFetchObserver : CompletableCallback()
