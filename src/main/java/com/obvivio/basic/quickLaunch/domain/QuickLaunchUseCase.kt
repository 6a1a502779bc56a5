package com.obvivio.basic.quickLaunch.domain

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.quickLaunch.data.api.QuickLaunchApi
import com.obvivio.basic.quickLaunch.data.api.QuickLaunchPostBody
import com.obvivio.basic.quickLaunch.data.database.PostItem
import com.obvivio.basic.quickLaunch.data.database.QuickItemDB
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The quick-launch workers' steps (written from CleanupWorker and QuickLaunchPostWorker): read the uses
 * not yet posted, post them and mark them synced, delete the synced rows. The database work runs on the
 * io scheduler, as the workers observe their steps on the main thread.
 */
class QuickLaunchUseCase {

    private val dao get() = QuickItemDB.getInstance().quickItemDao()

    private val api: QuickLaunchApi by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(QuickLaunchApi::class.java)
    }

    /** The uses still waiting to be posted, oldest first. */
    fun unsyncedItems(): Single<List<PostItem>> =
        Single.fromCallable { dao.getUnsynced() }.subscribeOn(Schedulers.io())

    /** Posts the given uses (none: nothing is sent) and marks them synced; answers them. */
    fun postItems(items: List<PostItem>): Single<List<PostItem>> {
        if (items.isEmpty()) return Single.just(items)
        return api.postItems(QuickLaunchPostBody(items))
            .andThen(Completable.fromAction { dao.markSynced(items.map { it.id }) })
            .toSingleDefault(items)
            .subscribeOn(Schedulers.io())
    }

    /** Posts whatever is still unsynced; answers what it posted. */
    fun postUnsynced(): Single<List<PostItem>> = unsyncedItems().flatMap { postItems(it) }

    /** Deletes the rows already posted, off the calling thread. */
    fun deleteSynced() {
        Completable.fromAction { dao.deleteSynced() }
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }
}
