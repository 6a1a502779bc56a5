/*
 * Adapter observer that receives completion of the background profile refresh.
 */
package com.obvivio.basic.diy.view.activity

import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter

internal class ProfileFetchObserver : CompletableObserverAdapter()
