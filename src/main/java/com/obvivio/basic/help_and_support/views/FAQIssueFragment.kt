/*
 * Shows the user's raised and resolved issue counts, then a heading, then the FAQ entries, all in
 * one RecyclerView through a ConcatAdapter. FAQ content is read from preferences once, in
 * onCreate. Counts are loaded through Rx whenever the fragment resumes and whenever the
 * user-issues content URI reports a change; the observer is registered in onCreate and
 * unregistered in onDestroy. The first load result, success or error, builds the three adapters
 * when an activity is attached. Later results only push the new counts into the stats adapter and
 * refresh the merged adapter.
 */
package com.obvivio.basic.help_and_support.views

import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager

import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.basic.R
import com.obvivio.basic.databinding.FragmentFaqIssueBinding
import help.faq.ui.HeadingAdapter as FAQSectionTitleAdapter
import help.faq.ui.FaqIssueAdapter as FAQIssueAdapter
import help.faq.ui.IssueCountAdapter as IssueStatsAdapter
import com.obvivio.basic.help_and_support.db.FAQIssueDatabaseProvider
import com.obvivio.basic.help_and_support.models.FAQIssueMainData
import com.obvivio.basic.help_and_support.models.raised_resolved_issue.OpenResolvedCount
import com.obvivio.basic.help_and_support.preference.FAQIssuePreference
import com.obvivio.basic.help_and_support.utils.UserIssuesUtils
import com.obvivio.basic.rx.RxSchedulers
import com.obvivio.basic.rx.SingleObserverAdapter

import io.reactivex.Single

import androidx.recyclerview.widget.ConcatAdapter

/**
 * Deals with showing FAQs and stats of user.
 */
@StabilityInferred(parameters = 0)
class FAQIssueFragment : BaseViewBindingFragment<FragmentFaqIssueBinding>() {

    var mainData: FAQIssueMainData? = null

    var faqAdapter: FAQIssueAdapter? = null
    var statsAdapter: IssueStatsAdapter? = null
    var mergeAdapter: ConcatAdapter = ConcatAdapter()

    /**
     * Created with a null Handler, so onChange runs on whichever thread delivers the change;
     * loadCounts then hands the query to the composed Rx schedulers.
     */
    val issueObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            loadCounts()
        }
    }

    companion object {

        /**
         * The arguments start as an empty Bundle; nothing in this class reads them.
         */
        fun newInstance(): FAQIssueFragment {
            return FAQIssueFragment().apply {
                arguments = Bundle()
            }
        }

        /**
         * Maps the pair from getIssueCounts, taking start as raised and end as resolved.
         * Single.just evaluates its argument right away, so the query runs as soon as this
         * function is called.
         */
        private fun fetchOpenResolvedCount(): Single<OpenResolvedCount> {
            return Single.just(UserIssuesUtils.getIssueCounts().let { OpenResolvedCount().apply { raised = it.start; resolved = it.end } })
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFaqIssueBinding {
        return FragmentFaqIssueBinding.inflate(inflater, container, false)
    }

    override fun initViews() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainData = FAQIssuePreference.instance.getFaqIssueData()
        // notifyForDescendants is false, so only changes reported for userIssuesUri itself trigger
        // a reload, not changes to URIs below it.
        activity?.contentResolver?.registerContentObserver(
            FAQIssueDatabaseProvider.userIssuesUri,
            false,
            issueObserver
        )
    }

    override fun onDestroy() {
        activity?.contentResolver?.unregisterContentObserver(issueObserver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so that counts changed while the fragment was hidden show up.
        loadCounts()
    }

    fun loadCounts() {
        // defer postpones the call to fetchOpenResolvedCount until subscription, so the read
        // happens under whatever schedulers compose applies rather than directly on the calling
        // thread.
        Single.defer { fetchOpenResolvedCount() }
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : SingleObserverAdapter<OpenResolvedCount>() {
                override fun onSuccess(result: OpenResolvedCount) {
                    updateStats(result.raised, result.resolved)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed load still shows the stats row, with both counts at 0.
                    updateStats(0, 0)
                }
            })
    }

    fun updateStats(raised: Int, resolved: Int) {
        // A result can arrive after the fragment is detached or while it is being removed; it is
        // dropped in that case.
        if (!isAddedAndNotRemoving()) return
        // A null statsAdapter means the adapters were never built, so setupAdapters creates them
        // with these counts.
        statsAdapter?.let {
            it.setCounts(raised, resolved)
            // After the view is recreated, the new RecyclerView has no adapter, so the existing
            // merge adapter and a fresh layout manager are attached again.
            if (view != null && binding.recyclerView.adapter !== mergeAdapter) {
                binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
                binding.recyclerView.adapter = mergeAdapter
            }
            // Notifying the ConcatAdapter rebinds every section, the FAQ items included, after
            // setCounts.
            mergeAdapter.notifyDataSetChanged()
        } ?: setupAdapters(raised, resolved)
    }

    fun setupAdapters(raised: Int, resolved: Int) {
        // Without an activity nothing is built and statsAdapter stays null, so the next
        // updateStats call tries again.
        activity?.let { ctx ->
            val footerAdapter = FAQSectionTitleAdapter(
                ctx,
                getString(R.string.faq_section_title)
            )

            statsAdapter = IssueStatsAdapter(ctx, raised, resolved)

            // Falls back to an empty FAQIssueMainData when preferences returned null.
            faqAdapter = FAQIssueAdapter(ctx, mainData ?: FAQIssueMainData())

            // Sections are added in display order: counts first, then the heading, then the FAQ
            // entries.
            statsAdapter?.let { mergeAdapter.addAdapter(it) }
            mergeAdapter.addAdapter(footerAdapter)
            faqAdapter?.let { mergeAdapter.addAdapter(it) }

            binding.recyclerView.run {
                layoutManager = LinearLayoutManager(ctx)
                adapter = mergeAdapter
            }
        }
    }
}
