/*
 * Single observer that writes each fetched VelnoRex into VelnoRexCache, or clears it on failure.
 * It also registers its subscription with an optional CompositeDisposable.
 */
package app.velnorex

import com.obvivio.basic.rx.SingleObserverAdapter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.velnorex.model.VelnoRex
import inbound.VelnoRexCache

class SyncObserver(private val compositeDisposable: CompositeDisposable?) :
    SingleObserverAdapter<VelnoRex>() {
    override fun onSuccess(t: VelnoRex) {
        super.onSuccess(t)
        VelnoRexCache.instance.saveVelnoRex(t)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // A failed fetch replaces the cached value with null rather than keeping the previous one.
        VelnoRexCache.instance.saveVelnoRex(null)
    }

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        // With a null composite, the subscription is not tracked by any owner.
        compositeDisposable?.add(d)
    }
}
