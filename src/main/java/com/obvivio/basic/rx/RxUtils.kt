package com.obvivio.basic.rx

import com.shopify.buy3.QueryGraphCall
import com.shopify.buy3.Storefront
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The shop's GraphQL calls as Rx singles. */
object RxUtils {

    /** Runs [call] when subscribed and answers its data; disposing cancels it. */
    @JvmStatic
    fun toSingle(call: QueryGraphCall): Single<Storefront.QueryRoot> =
        Single.fromCallable { call.execute().data() }.doOnDispose { call.cancel() }

    /** Works on the io scheduler, answers on the main thread. */
    @JvmStatic
    fun <T> applySchedulers(): SingleTransformer<T, T> = SingleTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
