package com.ixvatia.autoswipebanner.presentation

import com.obvivio.basic.rx.SingleObserverAdapter
import com.ixvatia.autoswipebanner.data.LorriLioData
import io.reactivex.disposables.Disposable

class LorriLioObserver(private val data: LorriLioData?, private val banner: VerticalScrollBanner) : SingleObserverAdapter<LorriLioData>(){

    override fun onSuccess(t: LorriLioData) {
        super.onSuccess(t)
        // Skips rebinding when the fetched data equals the cached copy already on screen; this
        // relies on LorriLioData equality.
        if (data != null && data == t) {
            return
        }
        banner.showBanner(t)
    }

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        // Registers the subscription with the banner so that detaching disposes it and no result
        // is delivered after that.
        banner.disposables.add(d)
    }
}
