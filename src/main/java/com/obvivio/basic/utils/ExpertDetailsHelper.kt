/*
 * Keeps an in-memory map from expert id to Expert, filled from ExpertConnectUtils.getAllExpertList
 * and refreshed whenever the experts content URI reports a change. A ContentObserver running on a
 * private HandlerThread sends change signals into a DebouncedValve, and the valve's listener calls
 * loadData. The constructor submits once, so the first load starts as soon as the helper exists.
 * loadData blocks the valve while a fetch runs and unblocks it on success or error. The shared
 * instance is held only through a WeakReference, so getInstance may build a fresh helper, and
 * destroy unregisters the observer and drops that reference.
 */
package com.obvivio.basic.utils

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.util.SparseArray
import com.obvivio.base.rx.DebouncedValve
import app.schedulers.disposeQuietly as disposeSafely
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.Expert
import com.obvivio.basic.providers.LogProvider
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import app.base.rx.ErrorAwareObserver
import app.media.workout.SchedulerUtils
import java.lang.ref.WeakReference

typealias DetailsSourceObservable = Single<List<Expert>>

/**
 * The constructor is private, so every instance comes from Holder, which registers a content
 * observer for each helper it builds.
 */
class ExpertDetailsHelper private constructor() {
    private val debouncedEventHandler = DebouncedValve<Boolean>("experts")
    // Keyed by expertId and filled only with experts whose parsed type is 1, 2 or 5, so getExpert
    // returns null for every other expert.
    private val expertCache = SparseArray<Expert>()
    // Holds the subscription of the latest load so the next loadData can dispose it before
    // starting another.
    private var disposable: Disposable? = null
    private val contentObserver: ContentObserver

    private object Holder {
        private val handlerThread = HandlerThread("ExpertDetailsHelper")
        val handler: Handler

        init {
            handlerThread.start()
            handler = Handler(handlerThread.looper)
        }

        /**
         * This must stay below the init block: the constructor reads Holder.handler, which is
         * assigned only once init has run.
         */
        var weakInstance = WeakReference(ExpertDetailsHelper())

        /**
         * If the weak instance has been collected, or cleared by destroy, a new helper is built
         * and stored. That new helper registers its own observer and starts its own first load.
         */
        fun getInstance(): ExpertDetailsHelper {
            return weakInstance.get() ?: ExpertDetailsHelper().apply {
                weakInstance = WeakReference(this)
            }
        }
    }

    companion object {
        private val lazyInstance: ExpertDetailsHelper
            get() = Holder.getInstance()

        @get:JvmName("instance")
        val instance: ExpertDetailsHelper
            get() = lazyInstance

        @JvmStatic
        fun getInstance(): ExpertDetailsHelper = lazyInstance

        /**
         * True only while the weak reference still holds a helper, so it turns false after destroy
         * or after garbage collection.
         */
        val isInitialized: Boolean
            get() = Holder.weakInstance.get() != null
    }

    private val debounceFinalEventListener = DebouncedValve.Listener<Boolean> {
        loadData()
    }

    init {
        contentObserver = object : ContentObserver(Holder.handler) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)
                // Changes that report selfChange are ignored, and every other notification on the
                // URI becomes one submit to the valve.
                if (!selfChange) {
                    debouncedEventHandler.submit(true)
                }
            }
        }
        debouncedEventHandler.setListener(debounceFinalEventListener)
        ObvivioApp.getInstance().contentResolver.registerContentObserver(
            LogProvider.expertsUri, false,
            contentObserver
        )
        // Starts the first load without waiting for a content change, so the cache begins empty
        // and fills once the load completes.
        debouncedEventHandler.submit(true)
    }

    // Single.defer calls this only at subscription, so getAllExpertList runs each time loadData
    // subscribes, not when the chain is built.
    private val sourceCallable: () -> DetailsSourceObservable = {
        Single.just(ExpertConnectUtils.getAllExpertList(ObvivioApp.getInstance()))
    }

    private fun loadData() {
        debouncedEventHandler.block()
        // Drops a fetch that is still running so that two loads never write the cache at once.
        disposable.disposeSafely()
        Single.defer { sourceCallable() }
            .compose(SchedulerUtils.io())
            .subscribe(object : ErrorAwareObserver<List<Expert>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposable = d
                }

                override fun onSuccess(allExpertList: List<Expert>) {
                    super.onSuccess(allExpertList)
                    debouncedEventHandler.unblock()

                    for (result in allExpertList) {
                        // An unparsable type falls back to -1 and is skipped. Entries from earlier
                        // loads are not removed; a new result with the same id replaces the old
                        // one.
                        when (ExpertConnectHelper.parseExpertType(result.expertType, -1)) {
                            1, 2, 5 -> {
                                //Using expert_id to store results in a sparse array

                                expertCache.put(result.expertId, result)
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Unblock in error case as well.
                    debouncedEventHandler.unblock()
                }
            })
    }

    fun destroy() {
        try {
            ObvivioApp.getInstance().contentResolver.unregisterContentObserver(contentObserver)
            // Clears the cache after unregistering, so no change notification can start a load
            // that would refill it.
            expertCache.clear()
            // Clear static reference of the class.
            Holder.weakInstance.clear()
        } catch (e: Exception) {
            // A failure here is only logged, and any steps after the failing call are skipped.
            ErrorLogger.logException(e)
        }
    }

    /**
     * Get expert from helper using experts user id
     * @param userId experts user_id/expert_id
     * @return Expert object created with the details about the expert
     */

    fun getExpert(userId: Int): Expert? {
        // Returns null for an id that is not cached, including any lookup made while the first
        // load is still running.
        return expertCache[userId]
    }
}
