/*
 * Shows the experts of one expert type in a single RecyclerView built from a chain of adapters,
 * with a premier section above a regular section. Arguments written by newInstance are read in
 * onArgumentsReceived. initViews then resolves the type key, loads experts off the calling thread
 * unless they are already cached, and passes them to setupExpertList. The load also groups experts
 * by saved filter into expertsByFilter, which later PelmeTorEvent posts read to narrow both
 * sections. Adapter callbacks update the helper adapters and refresh mergeAdapter, and the
 * fragment receives bus events only between onStart and onStop.
 */
package com.obvivio.basic.expert_selection.free_user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.basic.R
import com.obvivio.basic.databinding.ExpertListBinding
import com.obvivio.basic.expert_selection.ExpertFilterUtils
import com.obvivio.basic.expert_selection.PelmeTorPref
import com.obvivio.basic.expert_selection.common.ExpertListCallback
import com.obvivio.basic.expert_selection.common.PelmeTorEvent
import com.obvivio.basic.expert_selection.common.FilterResetEvent
import com.obvivio.basic.expert_selection.common.adapter.ExpertHeaderAdapter
import com.obvivio.basic.expert_selection.common.adapter.LineDividerAdapter
import com.obvivio.basic.expert_selection.common.adapter.ViewMoreAdapter
import app.expert.ui.AllExpertAdapter
import com.obvivio.basic.expert_selection.model.ExpertMinimalInfo
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rx.RxSchedulers
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import io.reactivex.Single
import me.mvdw.recyclerviewmergeadapter.adapter.RecyclerViewMergeAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Arrays

/**
 * Fragment listing all experts of an expert type, split into premier and regular sections.
 */
class AllExpertListFragment : BaseViewBindingFragment<ExpertListBinding>(), ExpertListCallback {

    /**
     * Reading this before onArgumentsReceived has run throws UninitializedPropertyAccessException.
     */
    private lateinit var expertMinimalInfoArray: Array<ExpertMinimalInfo>
    private var source = 0
    /**
     * Raw type string from the arguments; initViews maps it to a key, and onEventMainThread
     * compares it case-insensitively with each event's type.
     */
    private var expertType: String? = null
    private var eventSource: String? = null

    /**
     * These six adapters stay null until setupExpertList runs, so every callback reaches them
     * through safe calls.
     */
    private var regularAdapter: AllExpertAdapter? = null
    private var premierAdapter: AllExpertAdapter? = null
    private var viewMoreAdapter: ViewMoreAdapter? = null
    private var premierHeaderAdapter: ExpertHeaderAdapter? = null
    private var regularHeaderAdapter: ExpertHeaderAdapter? = null
    private var lineDividerAdapter: LineDividerAdapter? = null
    /**
     * setupExpertList replaces this with a new instance, so a rebuild does not keep the sections
     * of the previous one.
     */
    private var mergeAdapter = RecyclerViewMergeAdapter()

    /**
     * Cache of loaded experts keyed by expert type key; an empty list counts as a miss and
     * triggers a reload.
     */
    private val expertsByType = HashMap<String, List<Expert>>(3)
    /**
     * Filter id to experts, replaced as a whole on each successful load and read by
     * onEventMainThread.
     */
    private val expertsByFilter = HashMap<Int, List<Expert>>(4)

    override fun onArgumentsReceived(extras: Bundle) {
        source = extras.getInt("key_source", 0)
        expertType = extras.getString("expert_type", null)
        // The "expert_data" argument is required; without it the !! throws NullPointerException.
        val parcelableArray = extras.getParcelableArray("expert_data")!!
        // getParcelableArray returns a Parcelable[], so a direct cast to Array<ExpertMinimalInfo>
        // would fail; copyOf with a target class builds a correctly typed array instead.
        val expertMinimalInfoArray =
            Arrays.copyOf(parcelableArray, parcelableArray.size, Array<ExpertMinimalInfo>::class.java)
        this.expertMinimalInfoArray = expertMinimalInfoArray
        eventSource = extras.getString("source", null)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ExpertListBinding {
        return ExpertListBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        binding.btnResetFilters.setOnClickListener {
            // An empty filter set for this type reaches onEventMainThread as "no filter selected",
            // which clears the filter in both adapters.
            PelmeTorEvent(null, expertType, emptySet()).post()
            FilterResetEvent().post()
        }

        val expertTypeKey = ExpertFilterUtils.getExpertTypeKey(expertType)
        // An unknown type shows a toast and leaves the list unbuilt.
        if (expertTypeKey == null) {
            ToastUtils.showMessage(R.string.error_invalid_expert_type)
            return
        }

        val allExperts = expertsByType[expertTypeKey]
        // On a cache hit, the wait dialog and the loader are skipped.
        if (!allExperts.isNullOrEmpty()) {
            setupExpertList(expertTypeKey, allExperts)
            return
        }

        showAlertDialog("", getString(R.string.please_wait), false)
        // Filled on the loader's thread and copied into expertsByFilter only in onSuccess, so a
        // failed load leaves the previous grouping in place.
        val groupedByFilter = HashMap<Int, List<Expert>>(4)

        // defer postpones the work until subscription, so it runs on the schedulers applied below
        // rather than here.
        val observable = Single.defer {
            val allAvailableExpertsName = expertMinimalInfoArray.map { it.username }
            val filteredExperts = mutableListOf<Expert>()
            val freeExperts =
                ExpertConnectHelper.getExpertsFromExpertMinimalInfo(activity, expertMinimalInfoArray, expertTypeKey)
            filteredExperts.addAll(freeExperts)
            val premiumExperts = ExpertConnectHelper.getExpertsByType(activity, expertTypeKey, true)
            // Usernames already present are skipped. Example: if the minimal info holds a and b
            // and this call returns b and c, the result is a, b, c.
            premiumExperts.forEach {
                if (!allAvailableExpertsName.contains(it.username)) {
                    filteredExperts.add(it)
                }
            }

            val premierExperts = mutableListOf<Expert>()
            filteredExperts.forEach {
                val availableForPlans = it.planIdsAvailableFor
                // Only experts with a non-empty planIdsAvailableFor are grouped by filter, so
                // filter results contain only these.
                if (availableForPlans.isNotEmpty()) {
                    premierExperts.add(it)
                }
            }

            val pelmeTor = PelmeTorPref.getInstance().getSavedFilters()
            // With no saved filters, groupedByFilter stays empty and any later filter selection
            // yields no experts.
            if (pelmeTor != null) {
                ExpertFilterUtils.groupExpertsByFilter(premierExperts, pelmeTor, groupedByFilter)
            }

            // Emits the whole merged list, not just the premier subset.
            Single.just(filteredExperts)
        }

        observable.compose(RxSchedulers.applySingleSchedulers())
            .subscribe(object : SingleObserverAdapter<List<Expert>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (!ObvivioUtils.isFinished(activity)) {
                        resetActivityState()
                    }
                    // The error toast is shown even when the activity has already finished.
                    ToastUtils.showMessage(R.string.error_generic)
                }

                override fun onSuccess(freeExperts: List<Expert>) {
                    // When the activity has finished, the result is dropped and nothing is cached.
                    if (ObvivioUtils.isFinished(activity)) {
                        return
                    }

                    resetActivityState()
                    expertsByFilter.clear()
                    expertsByFilter.putAll(groupedByFilter)
                    expertsByType[expertTypeKey] = freeExperts
                    setupExpertList(expertTypeKey, freeExperts)
                }
            })
    }

    /**
     * Rebuilds every adapter on each call, so the expanded state and applied filters of earlier
     * adapters are discarded.
     */
    fun setupExpertList(expertTypeKey: String, experts: List<Expert>) {
        if (!isAddedAndNotRemoving) {
            return
        }

        val context = requireContext()
        binding.rvExperts.layoutManager = LinearLayoutManager(context)

        val partitionedExperts = ExpertFilterUtils.partitionExperts(experts, false)
        val premierExperts = partitionedExperts.premierExperts
        val regularExperts = partitionedExperts.regularExperts
        premierAdapter = AllExpertAdapter(
            context,
            expertTypeKey,
            premierExperts,
            source,
            eventSource,
            true,
            this
        )
        regularAdapter =
            AllExpertAdapter(
                context,
                expertTypeKey,
                regularExperts,
                source,
                eventSource,
                false,
                this
            )
        premierHeaderAdapter = ExpertHeaderAdapter(context, expertTypeKey, true)
        regularHeaderAdapter = ExpertHeaderAdapter(context, expertTypeKey, false)
        viewMoreAdapter = ViewMoreAdapter(context, this)
        lineDividerAdapter = LineDividerAdapter(context)
        mergeAdapter = RecyclerViewMergeAdapter()

        // When there are no premier experts, the headers and divider are left out, and the premier
        // adapter is still chained before the regular one.
        val shouldShowHeader = premierExperts.isNotEmpty()

        if (shouldShowHeader)
            mergeAdapter.S(premierHeaderAdapter!!)

        mergeAdapter.S(premierAdapter!!)

        // "View more" only when there are more than three premier experts
        if (premierExperts.size > 3)
            mergeAdapter.S(viewMoreAdapter!!)

        if (shouldShowHeader)
            mergeAdapter.S(lineDividerAdapter!!)

        if (shouldShowHeader)
            mergeAdapter.S(regularHeaderAdapter!!)

        mergeAdapter.S(regularAdapter!!)
        binding.rvExperts.adapter = mergeAdapter
    }

    override fun onHeaderVisibilityChanged(isShowingForPremierExperts: Boolean, shouldShowHeader: Boolean) {
        // The premier flag drives the premier header, the divider and the view-more row together.
        if (isShowingForPremierExperts) {
            premierHeaderAdapter?.setShowHeader(shouldShowHeader)
            lineDividerAdapter?.setShowDivider(shouldShowHeader)
            viewMoreAdapter?.setShowViewMore(shouldShowHeader)
        } else {
            regularHeaderAdapter?.setShowHeader(shouldShowHeader)
        }
        mergeAdapter.notifyDataSetChanged()
        // If either adapter is still null, the null == 0 comparison is false and the empty view
        // stays hidden.
        binding.layoutNoExperts?.isVisible =
            regularAdapter?.itemCount == 0 && premierAdapter?.itemCount == 0
    }

    override fun onViewMoreClicked() {
        // Does nothing before setupExpertList; otherwise the view-more row mirrors the premier
        // adapter's new expansion state.
        premierAdapter?.let { adapter ->
            adapter.toggleExpanded()
            viewMoreAdapter?.setExpanded(adapter.isExpanded())
            mergeAdapter.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(pelmeTorEvent: PelmeTorEvent) {
        val type = pelmeTorEvent.expertType
        // Events with a null type, or a type other than this fragment's, are ignored.
        if (type != null && type.equals(expertType, ignoreCase = true)) {

            val filterExperts = mutableListOf<Expert>()
            val list = pelmeTorEvent.filterIds
            if (list.isNotEmpty()) {
                list.forEach {
                    // Ids are converted with toInt; an id with no entry in expertsByFilter adds
                    // nothing. Example: ids {2, 5}, where only 2 was grouped, yield the experts of
                    // filter 2.
                    val experts = expertsByFilter[it.toInt()]
                    if (experts != null) {
                        filterExperts.addAll(experts)
                    }
                }
            }

            val isFilterSelected = list.isNotEmpty()
            val partitionedExperts = ExpertFilterUtils.partitionExperts(filterExperts, false)
            // Both applyFilter calls always run because each has its own val; a null adapter
            // counts as unchanged through == true, and the list is refreshed only if either
            // adapter reports a change.
            val regularChanged = regularAdapter?.applyFilter(
                pelmeTorEvent.filter, isFilterSelected, partitionedExperts.regularExperts
            ) == true
            val premierChanged = premierAdapter?.applyFilter(
                pelmeTorEvent.filter, isFilterSelected, partitionedExperts.premierExperts
            ) == true
            if (regularChanged || premierChanged) {
                mergeAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Events posted while the fragment is stopped are not delivered to it.
        EventBusUtils.register(this)
    }

    override fun onStop() {
        // Unregisters before super.onStop, so no event arrives during the rest of the stop.
        EventBusUtils.unregister(this)
        super.onStop()
    }

    companion object {

        /**
         * The argument keys written here must match those read in onArgumentsReceived; expert_data
         * is always put, even when the array is empty.
         */
        fun newInstance(
            source: Int,
            expertType: String?,
            expertMinimalInfoArray: Array<ExpertMinimalInfo?>,
            eventSource: String?
        ): Fragment {
            val frag = AllExpertListFragment()
            val args = Bundle()
            args.putInt("key_source", source)
            args.putString("expert_type", expertType)
            args.putParcelableArray("expert_data", expertMinimalInfoArray)
            args.putString("source", eventSource)
            frag.arguments = args
            return frag
        }
    }
}
