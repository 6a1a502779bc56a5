/*
 * Runs a subclass's handleIntent for each broadcast inside a deferred Completable composed with
 * the RxSchedulers background transformer, and any error it throws is recorded with ErrorLogger
 * and then dropped.
 */
package com.obvivio.basic.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.obvivio.base.utils.CrashReporter as ErrorLogger

import io.reactivex.Completable
import io.reactivex.CompletableSource

import rxutils.RxSchedulers

abstract class AsyncBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or intent ends the call with no work, because handleIntent needs both to
        // be non-null.
        if (context == null || intent == null) {
            return
        }

        // defer waits until subscribe to call handleIntent, so the call runs inside the composed
        // chain, and onErrorComplete turns a recorded failure into normal completion.
        Completable.defer { receiveInBackground(context, intent) }
            .compose(RxSchedulers.backgroundScheduler<Any>())
            .doOnError { t: Throwable ->
                ErrorLogger.recordException(t)
            }
            .onErrorComplete()
            .subscribe()
    }

    abstract fun handleIntent(context: Context, intent: Intent)

    private fun receiveInBackground(context: Context, intent: Intent): CompletableSource {
        handleIntent(context, intent)
        return Completable.complete()
    }
}
