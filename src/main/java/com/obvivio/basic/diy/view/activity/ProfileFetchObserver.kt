package com.obvivio.basic.diy.view.activity

import app.base.rx.CompletableObserverAdapter

/**
 * This observer does nothing with the profile fetch result beyond the adapter's defaults.
 */
internal class ProfileFetchObserver : CompletableObserverAdapter()
