/*
 * Named observer type for rating requests, with all its behaviour from
 * EmptyCompletableObserverAdapter.
 */
package com.obvivio.basic.rating.domain

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter

class CallRatingCompletableObserver : EmptyCompletableObserverAdapter()
