package com.obvivio.basic.activities

import com.obvivio.base.rx.CompletableCallback

/**
 * A CompletableCallback with no overrides, used where the result is ignored.
 */
class DataFetchObserver : CompletableCallback()
