package rxhelpers

import io.reactivex.Scheduler
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Schedulers for the streak helpers: [io] for background writes, and [computation] as a transformer
 * that runs the upstream on the computation pool and delivers the result on the main thread.
 */
object RxSchedulers {

    @JvmStatic
    fun io(): Scheduler = Schedulers.io()

    @JvmStatic
    fun <T> computation(): SingleTransformer<T, T> = SingleTransformer { upstream ->
        upstream.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
    }
}
