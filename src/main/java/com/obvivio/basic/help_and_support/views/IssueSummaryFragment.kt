/*
 * Shows a summary screen of the user's raised and resolved issue counts, followed by a heading and
 * an FAQ issue list, in one RecyclerView backed by a concatenated adapter. Counts are reloaded on
 * every resume and whenever the user-issues content URI reports a change. Each reload fetches the
 * counts through Rx and hands them to updateCounts. The first result builds all three child
 * adapters. Later results only update the count adapter in place.
 */
package com.obvivio.basic.help_and_support.views

import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import app.recycler.concat.ConcatAdapter2
import com.obvivio.base.BaseBindingFragment
import com.obvivio.basic.R
import com.obvivio.basic.help_and_support.db.FAQIssueDatabaseProvider
import com.obvivio.basic.help_and_support.models.FAQIssueMainData
import com.obvivio.basic.help_and_support.utils.UserIssuesUtils
import app.binding3.RecyclerViewBinding
import help.faq.ui.IssueCountAdapter as CountAdapter
import help.faq.ui.FaqIssueAdapter
import help.faq.ui.HeadingAdapter
import app.support.issues.RangeState as IssueCounts
import app.helpsupport.prefs.FaqPreferences
import io.reactivex.Single
import io.reactivex.SingleSource
import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers as RxSchedulerUtils

@StabilityInferred(parameters = 0)
class IssueSummaryFragment : BaseBindingFragment<RecyclerViewBinding>() {

    /**
     * Parent adapter that chains the count, heading and FAQ adapters in that order; it is attached
     * to the list once, in initAdapters.
     */
    private var adapter: ConcatAdapter2 = ConcatAdapter2()
    /**
     * Stays null until the first count result arrives with an activity attached, so updateCounts
     * uses it to tell whether the adapters still need building.
     */
    private var countAdapter: CountAdapter? = null
    private var headerAdapter: FaqIssueAdapter? = null
    /**
     * Read once in onCreate from preferences; may be null, in which case initAdapters falls back
     * to an empty FAQIssueMainData.
     */
    private var faqData: FAQIssueMainData? = null

    /**
     * Created without a Handler, so onChange runs on whatever thread delivers the notification;
     * reloadCounts moves the work onto the Rx schedulers anyway.
     */
    private val issueObserver: ContentObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            reloadCounts()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RecyclerViewBinding {
        return RecyclerViewBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        faqData = FaqPreferences.getInstance().faqIssueMainData
        // notifyForDescendants is false, so only changes reported for exactly userIssuesUri
        // trigger a reload. If the activity is already null, no observer is registered.
        activity?.contentResolver?.registerContentObserver(
            FAQIssueDatabaseProvider.userIssuesUri,
            false,
            issueObserver
        )
    }

    override fun onResume() {
        super.onResume()
        reloadCounts()
    }

    override fun onDestroy() {
        activity?.contentResolver?.unregisterContentObserver(issueObserver)
        super.onDestroy()
    }

    private fun reloadCounts() {
        // defer delays the getIssueCounts call until subscription, so it runs under the schedulers
        // the transformer applies rather than at the moment reloadCounts is called.
        Single.defer { fetchCounts() }
            .compose(RxSchedulerUtils.singleSchedulers())
            .subscribe(object : ErrorAwareObserver<IssueCounts>() {
                override fun onSuccess(counts: IssueCounts) {
                    updateCounts(counts.start, counts.end)
                }

                // On failure the screen still gets built, showing 0 raised and 0 resolved instead
                // of staying empty.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    updateCounts(0, 0)
                }
            })
    }

    private fun fetchCounts(): SingleSource<IssueCounts> {
        return Single.just(UserIssuesUtils.getIssueCounts())
    }

    /**
     * raised and resolved come from the result's start and end. Updates are dropped when
     * canUpdateViews() is false, which also means no adapters get built then.
     */
    private fun updateCounts(raised: Int, resolved: Int) {
        if (!canUpdateViews()) return
        val currentCount =
            countAdapter
                ?: run {
                    initAdapters(raised, resolved)
                    return
                }
        // The whole concat adapter is notified because only the count adapter's values changed and
        // no finer range is tracked.
        currentCount.setCounts(raised, resolved)
        adapter.notifyDataSetChanged()
    }

    private fun initAdapters(raisedIssues: Int, resolvedIssues: Int) {
        // Without an activity this returns before countAdapter is set, so the next updateCounts
        // call tries the build again.
        val activity = activity ?: return
        val headerTitle = getString(R.string.issueSummaryHeading)
        val headingAdapter = HeadingAdapter(activity, headerTitle)
        countAdapter = CountAdapter(activity, raisedIssues, resolvedIssues)
        val data = faqData ?: FAQIssueMainData()
        headerAdapter = FaqIssueAdapter(activity, data)
        countAdapter?.let { adapter.addAdapter(it) }
        adapter.addAdapter(headingAdapter)
        headerAdapter?.let { adapter.addAdapter(it) }
        binding.list.layoutManager = LinearLayoutManager(activity)
        binding.list.adapter = adapter
    }

    override fun hideProgressDialog() {
    }

    /**
     * Static factory for IssueSummaryFragment
     */
    companion object {
        fun newInstance(): IssueSummaryFragment {
            val fragment = IssueSummaryFragment()
            // An empty arguments Bundle is attached so that arguments is never null for this
            // fragment.
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
