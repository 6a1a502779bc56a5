/*
 * Shows experts of one type as sections of a ConcatAdapter. A premium section with a header, an
 * optional view-more row and a divider comes first, then a regular section with its own header.
 * initViews loads the experts off the calling thread, caches them by type and by shift id, and
 * then builds the sections. PelmeTorParams events received between onStart and onStop filter both
 * sections by shift and coach tag. The section adapters call back through ExpertListListener to
 * change header visibility and expand the premium list.
 */
package pelmetor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers
import app.binding3.RecyclerListBinding18 as RecyclerListBinding
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.PelmeTorPref
import com.obvivio.basic.expert_selection.PelmeTorUtils
import com.obvivio.basic.expert_selection.model.ExpertMinimalInfo
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.Expert
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import app.expert.adapter.ExpertHeaderAdapter
import app.expert.adapter.LineDividerAdapter
import app.expert.adapter.ViewMoreAdapter
import androidx.recyclerview.widget.ConcatAdapter
import nornero.ExpertErrorItem
import nornero.ExpertListListener
import nornero.PelmeTorParams
import app.expert.ui.AllExpertAdapter
import io.reactivex.Single
import java.util.Arrays
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ExpertTypeFragment : BaseBindingFragment<RecyclerListBinding>(), ExpertListListener {

    private var sourceType: Int = 0
    private var expertType: String? = null
    private var source: String? = null
    /**
     * Set in readArguments, which throws if "expert_data" is missing; loadExperts reads it.
     */
    private lateinit var expertMinimalInfoArray: Array<ExpertMinimalInfo>

    /**
     * Each setupAdapters call replaces this with a new instance, and every notifyDataSetChanged
     * call goes to the current one.
     */
    private var concatAdapter = ConcatAdapter()
    private var secondaryAdapter: AllExpertAdapter? = null
    private var primaryAdapter: AllExpertAdapter? = null
    private var viewMoreAdapter: ViewMoreAdapter? = null
    private var primaryHeaderAdapter: ExpertHeaderAdapter? = null
    private var secondaryHeaderAdapter: ExpertHeaderAdapter? = null
    private var lineDividerAdapter: LineDividerAdapter? = null

    /**
     * Holds the combined list per matched type, so a later initViews on this fragment instance
     * rebuilds the sections without loading again.
     */
    private val expertsCacheByType = HashMap<String, List<Expert>>(3)
    /**
     * Experts per shift id, replaced after each load and read by onEventMainThread when filtering
     * by shift.
     */
    private val expertsCacheById = HashMap<Int, MutableList<Expert>>(4)

    /**
     * Posts a PelmeTorParams with no coach tag, the current type and no shifts, then an
     * ExpertErrorItem. While started, this fragment receives that PelmeTorParams itself in
     * onEventMainThread.
     */
    private fun openExpertSearch(view: View) {
        PelmeTorParams(null, expertType, emptySet()).post()
        ExpertErrorItem().post()
    }

    // Experts from expertMinimalInfoArray come first, followed by the remaining experts of the matched type
    // that are not already in that list. Experts with available plans are grouped by shift.
    private fun loadExperts(matchedType: String, groupedById: HashMap<Int, MutableList<Expert>>): Single<List<Expert>> {
        // Usernames of the passed experts, used to skip duplicates. Example: if getExpertsForInfos
        // returns a and b, and getExperts returns a and c, the combined list is a, b, c.
        val expertsName = ArrayList<String>()

        for (minimalInfo in expertMinimalInfoArray) {
            expertsName.add(minimalInfo.username)
        }

        val combinedExperts = ArrayList<Expert>()

        combinedExperts.addAll(
            ExpertConnectHelper.getExpertsForInfos(activity, expertMinimalInfoArray, matchedType)
        )
        val allExperts = ExpertConnectHelper.getExperts(activity, matchedType, true)
        for (expert in allExperts) {
            if (!expertsName.contains(expert.username)) {
                combinedExperts.add(expert)
            }
        }

        // This filtered list only feeds the shift grouping; the returned list still holds experts
        // with no available plans.
        val filteredExpert = ArrayList<Expert>()
        for (expert in combinedExperts) {
            if (expert.planIdsAvailableFor.isNotEmpty()) {
                filteredExpert.add(expert)
            }
        }

        // If no shift data is stored, the grouping stays empty, and every shift filter in
        // onEventMainThread then yields no experts.
        PelmeTorPref.getInstance().expertShiftData?.let {
            // groupedById is passed in for the grouping, and onSuccess copies it into
            // expertsCacheById.
            PelmeTorUtils.groupExpertsByShift(
                filteredExpert,
                it,
                groupedById
            )
        }

        // Only wraps the list already built; the work ran inside the caller's defer.
        return Single.just(combinedExperts)
    }

    private fun setupAdapters(matchedType: String, experts: List<Expert>) {
        // Called from an asynchronous callback, so it returns unless the fragment still has a live
        // view for the binding.
        if (!isAttachedAndNotRemoving()) return

        val context = requireContext()
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // Splits the experts into those with premium plans available, shown first, and regular
        // ones.
        val partition = PelmeTorUtils.partitionByPlanAvailability(experts, false)
        val primaryExperts = partition.premiumAvailableExperts
        val secondaryExperts = partition.regularExperts

        val primary = AllExpertAdapter(
            context,
            matchedType,
            primaryExperts,
            sourceType,
            source,
            true,
            this
        )
        val secondary = AllExpertAdapter(
            context,
            matchedType,
            secondaryExperts,
            sourceType,
            source,
            false,
            this
        )
        val header = ExpertHeaderAdapter(context, matchedType, true)
        val secondaryHeader = ExpertHeaderAdapter(context, matchedType, false)
        val vMoreAdapter = ViewMoreAdapter(context, this)
        val lineDividerAdapter = LineDividerAdapter(context)
        primaryAdapter = primary
        secondaryAdapter = secondary
        primaryHeaderAdapter = header
        secondaryHeaderAdapter = secondaryHeader
        viewMoreAdapter = vMoreAdapter
        this.lineDividerAdapter = lineDividerAdapter
        concatAdapter = ConcatAdapter()

        // Example: 2 premium and 5 regular experts give header, primary, divider, secondary
        // header, secondary, with no view-more row, which needs more than 3 premium experts. With
        // no premium experts, only the empty primary adapter and the secondary adapter are added,
        // with no headers.
        val hasPrimary = primaryExperts.isNotEmpty()
        if (hasPrimary) concatAdapter.addAdapter(header)
        concatAdapter.addAdapter(primary)
        if (primaryExperts.size > 3) concatAdapter.addAdapter(
            vMoreAdapter
        )
        if (hasPrimary) concatAdapter.addAdapter(lineDividerAdapter)
        if (hasPrimary) concatAdapter.addAdapter(secondaryHeader)
        concatAdapter.addAdapter(secondary)

        binding.recyclerView.adapter = concatAdapter
    }

    override fun readArguments(extras: Bundle) {
        sourceType = extras.getInt("key_source", 0)
        expertType = extras.getString("expert_type", null)
        // The !! throws if "expert_data" is absent; newInstance always puts it.
        val parcelableArray = extras.getParcelableArray("expert_data")!!
        expertMinimalInfoArray =
            Arrays.copyOf(parcelableArray, parcelableArray.size, Array<ExpertMinimalInfo>::class.java)
        source = extras.getString("source", null)
    }

    override fun initViews() {
        binding.backButton.setOnClickListener {
            openExpertSearch(it)
        }
        val matchedType = PelmeTorUtils.matchChoosableExpertType(expertType)

        if (matchedType == null) {
            ToastUtils.showMessage(R.string.error_expert_purchase_text)
            return
        }

        val cachedExperts = expertsCacheByType[matchedType]
        // An empty cached list counts as a miss, so an empty result is loaded again next time.
        if (!cachedExperts.isNullOrEmpty()) {
            setupAdapters(matchedType, cachedExperts)
            return
        }

        val message = getString(R.string.progress_loading_expert)
        showProgressDialog("", message, false)
        // A fresh map for each load is filled during the load and copied into the cache only on
        // success.
        val groupedById = HashMap<Int, MutableList<Expert>>(4)

        Single.defer {
            loadExperts(matchedType, groupedById)
        }
            .compose(Schedulers.ioTransformer())
            .subscribe(object : ErrorAwareObserver<List<Expert>>() {
                // The progress dialog is hidden on error as well.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    hideProgressDialog()
                    ToastUtils.showMessage(R.string.error_loading_experts)
                }

                override fun onSuccess(experts: List<Expert>) {
                    // Returns without hiding the dialog or touching the caches once the activity
                    // is finished.
                    if (ObvivioUtils.isFinished(activity)) return
                    hideProgressDialog()

                    // Clear then putAll replaces the whole shift grouping with the new load's
                    // result.
                    expertsCacheById.clear()
                    expertsCacheById.putAll(groupedById)
                    expertsCacheByType[matchedType] = experts
                    setupAdapters(matchedType, experts)
                }
            })
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RecyclerListBinding {
        return RecyclerListBinding.inflate(inflater, container, false)
    }

    /**
     * For the premium section, the header, divider and view-more row follow the flag together;
     * otherwise only the regular header does. The empty view is shown only when both adapters
     * exist and report zero items; if either is null the comparison is false and the view is
     * hidden.
     */
    override fun updateHeaderVisibility(isShowingForPremierExpert: Boolean, shouldShowHeader: Boolean) {
        if (isShowingForPremierExpert) {
            primaryHeaderAdapter?.setVisible(shouldShowHeader)
            lineDividerAdapter?.setVisible(shouldShowHeader)
            viewMoreAdapter?.setVisible(shouldShowHeader)
        } else {
            secondaryHeaderAdapter?.setVisible(shouldShowHeader)
        }

        concatAdapter.notifyDataSetChanged()

        val contentLayout: View? = binding.contentLayout
        val secondaryCount = secondaryAdapter?.itemCount
        val primaryCount = primaryAdapter?.itemCount
        val showEmpty = secondaryCount == 0 && (primaryCount == 0)
        contentLayout?.let { view -> view.visibility = if (showEmpty) View.VISIBLE else View.GONE }
    }

    /**
     * Toggles the premium list's expansion and tells the view-more row the new state.
     */
    override fun reset() {
        val adapter = primaryAdapter ?: return
        adapter.toggleExpanded()
        viewMoreAdapter?.setShowingAllExperts(adapter.isExpanded())
        concatAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PelmeTorParams) {
        // Events without a type are ignored, and the type is compared ignoring case.
        val expertType = event.expertType ?: return
        if (!expertType.equals(this.expertType, true)) {
            return
        }

        val experts = mutableListOf<Expert>()
        val shiftIds = event.shiftIdSet
        // Example: shift ids 1 and 3 collect the cached experts of shift 1 followed by those of
        // shift 3. With no shift ids the list stays empty.
        if (shiftIds.isNotEmpty()) {
            for (id in shiftIds) {
                expertsCacheById[id]?.let { experts.addAll(it) }
            }
        }
        // Sorting is requested only when shifts were given.
        val isSort = shiftIds.isNotEmpty()
        val partition = PelmeTorUtils
            .partitionByPlanAvailability(experts, false)
        // Both adapters are updated; the list is refreshed if either applied the update.
        val isSecondaryApplied = secondaryAdapter?.filterExperts(event.coachTag, isSort, partition.regularExperts) == true
        // Both adapters are always asked to filter, because the || below does not short-circuit
        // these calls.
        val isPrimaryApplied = primaryAdapter?.filterExperts(
            event.coachTag,
            isSort,
            partition.premiumAvailableExperts
        ) == true

        if (isSecondaryApplied || isPrimaryApplied) {
            concatAdapter.notifyDataSetChanged()
        }
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        // Unregisters before the base onStop, so no events reach this fragment during the rest of
        // stopping.
        EventBusHelper.unregister(this)
        super.onStop()
    }

    companion object {
        /**
         * Uses the same argument keys as ExpertConnectFragment, which readArguments here reads.
         */
        fun newInstance(
            source: Int,
            expertTypeString: String?,
            expertMinimalInfoArray: Array<ExpertMinimalInfo>,
            eventSource: String?
        ): Fragment {
            val fragment = ExpertTypeFragment()
            val extras = Bundle()
            extras.putInt("key_source", source)
            extras.putString("expert_type", expertTypeString)
            extras.putParcelableArray("expert_data", expertMinimalInfoArray)
            extras.putString("source", eventSource)
            fragment.arguments = extras
            return fragment
        }
    }
}
