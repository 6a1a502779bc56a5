/*
 * Handles the default setup path's completion. It stores the subscription in the fragment so
 * onStop can dispose it, then opens the dashboard's expert tab and finishes the activity.
 */
package app.webview

import androidx.fragment.app.FragmentActivity
import com.obvivio.basic.utils.PremiumAppUtils
import io.reactivex.disposables.Disposable
import com.obvivio.basic.rx.EmptyCompletableObserverAdapter as CompletableObserverAdapter

internal class PlanCompletionObserver(private val activity: FragmentActivity, private val fragment: DiySplashFragment) : CompletableObserverAdapter() {
    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        fragment.disposable = d
    }

    override fun onComplete() {
        super.onComplete()
        PremiumAppUtils.goToDashboardAndOpenExpertTab(activity)
        activity.finish()
    }
}
