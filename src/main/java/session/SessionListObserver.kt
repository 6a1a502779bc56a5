/*
 * Completes the sync observer at once for an empty list; otherwise it sends each session as an
 * analytics event and passes the merged outcome to SessionMergeObserver.
 */
package session

import com.obvivio.basic.rx.SingleObserverAdapter
import session.data.AppSessionEntity
import io.reactivex.Completable
import io.reactivex.Observer

class SessionListObserver(
    private val networkObserver: Observer<Boolean>
) : SingleObserverAdapter<List<AppSessionEntity>>() {
    override fun onSuccess(result: List<AppSessionEntity>) {
        super.onSuccess(result)
        if (result.isEmpty()) {
            networkObserver.onComplete()
        } else {
            val completableList: Iterable<Completable> = result
                .map {
                    AppSessionHelper.instance.saveSessionCompletable(it)
                }

            // merge subscribes to all Completables together, and an error in one ends the merge
            // with that error.
            Completable.merge(completableList)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SessionMergeObserver(networkObserver))
        }
    }
}
