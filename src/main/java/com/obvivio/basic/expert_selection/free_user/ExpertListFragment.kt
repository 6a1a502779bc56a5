/*
 * Shows a list of experts in a RecyclerView, configured from the arguments that newInstance
 * stores. initViews builds the adapter and sends and clears any stored free-trial source. If
 * experts are already stored and no refresh is due, it loads them at once. Otherwise it shows a
 * dialog and starts a fetch, and the ListOfEligibleExpertsObtained event later calls
 * loadExperts(false). loadExperts runs getExperts through RxSchedulers and passes the list to the
 * adapter. Event-bus registration and disposal of the pending load are tied to onStart and onStop.
 */
package com.obvivio.basic.expert_selection.free_user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.databinding.ExpertListBinding
import com.obvivio.basic.events.CoreEvents
import com.obvivio.basic.expert_selection.ExpertFilterUtils
import com.obvivio.basic.expert_selection.common.ExpertBioActivity
import com.obvivio.basic.expert_selection.common.adapter.ExpertAdapter
import com.obvivio.basic.expert_selection.model.ExpertMinimalInfo
import com.obvivio.basic.freetrial.FreeTrialManager
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rx.RxSchedulers
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.PrefUtil
import com.obvivio.basic.utils.ToastUtils
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.Arrays
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@StabilityInferred(parameters = 0)
class ExpertListFragment :
    BaseViewBindingFragment<ExpertListBinding>(),
    ExpertAdapter.ExpertClickListener {

    companion object {
        /**
         * The bundle keys must match those read in onArgumentsReceived. The int source goes under
         * "key_source", while eventSource goes under "source".
         */
        fun newInstance(
            source: Int,
            expertTypeString: String?,
            expertMinimalInfoArray: Array<ExpertMinimalInfo>,
            eventSource: String?,
        ): Fragment {
            val fragment = ExpertListFragment()
            val bundle = Bundle()
            bundle.putInt("key_source", source)
            bundle.putString("expert_type", expertTypeString)
            bundle.putParcelableArray("expert_data", expertMinimalInfoArray)
            bundle.putString("source", eventSource)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var source = 0
    private var expertType: String? = null
    private var adapter: ExpertAdapter? = null
    private var expertMinimalInfos: Array<ExpertMinimalInfo>? = null
    private var eventSource: String? = null
    private var disposable: Disposable? = null
    /**
     * This is recomputed on every read, so it follows the profile's current eligibility, and it
     * can only be true when source is 4.
     */
    private val isFreeTrialEligible: Boolean
        get() = source == 4 && ObvivioApp.getInstance().profile.isEligibleForFreeTrial

    /**
     * In free-trial mode the bio screen is started for a result with request code 3481, which
     * onActivityResult matches. Otherwise it is launched with true in place of
     * expertAvailableForSelection. Nothing happens while the fragment is detached.
     */
    override fun onExpertClicked(expertObj: Expert, source: Int, eventSource: String?, expertAvailableForSelection: Boolean) {
        activity?.let {
            if (isFreeTrialEligible) {
                startActivityForResult(
                    ExpertBioActivity.getLaunchIntent(it, expertObj, source, eventSource, expertAvailableForSelection),
                    3481,
                )
            } else {
                ExpertBioActivity.launch(it, expertObj, source, eventSource, true)
            }
        }
    }

    override fun onArgumentsReceived(extras: Bundle) {
        source = extras.getInt("key_source", 0)
        expertType = extras.getString("expert_type", null)
        val parcelable = extras.getParcelableArray("expert_data")
        // Arrays.copyOf with the class argument turns the Parcelable array into
        // Array<ExpertMinimalInfo>. A missing array leaves the field null, which getExperts treats
        // as empty.
        parcelable?.let { expertMinimalInfos = Arrays.copyOf(it, it.size, Array<ExpertMinimalInfo>::class.java) }
        eventSource = extras.getString("source", null)
    }

    override fun initViews() {
        val expertExpertTypeInfo = ExpertFilterUtils.getExpertTypeInfo(expertType)
        // An unknown expert type stops setup after the toast, so adapter stays null and later
        // setExperts calls do nothing.
        if (expertExpertTypeInfo == null) {
            ToastUtils.showMessage(R.string.error_general_msg)
            return
        }

        val mLayoutManager = LinearLayoutManager(activity)
        // Show eligible experts
        activity?.let { adapter = ExpertAdapter(it, expertExpertTypeInfo, source, eventSource, this) }

        binding.rvExperts.apply {
            layoutManager = mLayoutManager
            adapter = this@ExpertListFragment.adapter
        }

        // The stored source is sent once as an event extra and then cleared, so running initViews
        // again does not send it a second time.
        FreeTrialManager.getInstance().getRalreRiaSource()?.let {
            // Send CT event and clear source from shared pref
            BaseClevertapUtils.sendEventWithExtra("free_trial", "coach_selection_source", it)
            FreeTrialManager.getInstance().setRalreRiaSource(null).applyChanges()
        }

        // Check if we have already fetched list of experts
        if (ExpertConnectUtils.hasAnyExperts(activity) && !PrefUtil.instance().shouldRefreshAllocatedExpertsForSmallerTimeLimit()) {
            // Passing true means an empty result still shows the no-experts dialog and starts a
            // fetch.
            loadExperts(true)
        } else {
            val firstKeyString = getString(R.string.no_eligible_experts_title)
            val secondKeyString = getString(R.string.no_eligible_experts_msg)
            // This dialog stays up until the event handler calls hideProgress after the fetch
            // reports back.
            showAlertDialog(firstKeyString, secondKeyString, false)
            ExpertConnectHelper(requireContext()).fetchEligibleExperts()
        }
    }

    fun loadExperts(showInfoIfEmpty: Boolean) {
        val fetchingExperts = getString(R.string.fetching_experts)
        showAlertDialog("", fetchingExperts, false)
        // defer makes getExperts run when the Single is subscribed, under the schedulers that
        // compose applies, rather than while the Single is being built.
        val expertsSingle = Single.defer { Single.just(getExperts()) }
        expertsSingle.compose(RxSchedulers.applySingleSchedulers()).subscribe(object : SingleObserverAdapter<List<Expert>>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // The subscription is kept so that onStop can dispose it. A second loadExperts
                // call replaces the reference to the earlier subscription.
                disposable = d
            }

            override fun onSuccess(t: List<Expert>) {
                super.onSuccess(t)
                hideProgress()
                // The event handler passes false, so an empty list reached after a fetch does not
                // show the dialog again or start another fetch.
                if (t.isEmpty() && showInfoIfEmpty) {
                    showAlertDialog(getString(R.string.no_eligible_experts_title), getString(R.string.no_eligible_experts_msg), false)
                    ExpertConnectHelper(requireContext()).fetchEligibleExperts()
                }
                adapter?.setExperts(t)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                ToastUtils.showMessage(getString(R.string.error_something_went_wrong))
                // Any failure closes the host activity after the toast, without calling
                // hideProgress first.
                activity?.finish()
            }
        })
    }

    fun getExperts(): List<Expert> {
        // Experts are built from the passed minimal infos only for these sources
        if (source == 4 || source == 2) {
            val minimalInfos = expertMinimalInfos
            return if (minimalInfos == null || minimalInfos.isEmpty()) {
                emptyList()
            } else {
                ExpertConnectHelper.getExpertsFromExpertMinimalInfo(activity, minimalInfos, expertType)
            }
        }
        return ExpertConnectHelper.getExpertForSource(activity, expertType, source, true)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ExpertListBinding {
        return ExpertListBinding.inflate(inflater, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the bio screen started in free-trial mode is handled. Its
        // data is forwarded unchanged to the host, which then finishes.
        if (requestCode == 3481 && resultCode == Activity.RESULT_OK) {
            activity?.let {
                it.setResult(Activity.RESULT_OK, data)
                it.finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CoreEvents.ListOfEligibleExpertsObtained) {
        // Events that arrive while the fragment is not added, or is being removed, are ignored.
        if (!isAddedAndNotRemoving) return
        hideProgress()
        loadExperts(false)
    }

    override fun onStart() {
        super.onStart()
        EventBusUtils.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusUtils.unregister(this)
        // Disposing here drops a load that is still pending, so its result never reaches the
        // adapter or the dialogs after the fragment stops.
        disposable?.dispose()
    }
}
