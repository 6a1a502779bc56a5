/*
 * Shows a list of experts and opens a bio screen when one is picked. readArguments fills the
 * fields that initViews and the loaders read. initViews builds the adapter and then either loads
 * the experts at once or starts an expert sync and waits. An EventMarkers event on the event bus,
 * received only while registered between onStart and onStop, then triggers a reload.
 * loadingShowEmpty and interruptedShowEmpty together carry a load cut short by onStop into the
 * next onStart, so the list is not left unloaded after the fragment comes back.
 */
package pelmetor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers
import app.binding4.RecyclerListBinding
import app.ui.events.EventTypes as EventMarkers
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.expert_selection.PelmeTorUtils
import com.obvivio.basic.expert_selection.common.ExpertBioActivity
import com.obvivio.basic.expert_selection.model.ExpertMinimalInfo
import com.obvivio.basic.freetrial.FreeTrialPrefs
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.Expert
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.PrefUtil
import com.obvivio.basic.utils.ToastUtils
import app.expert.adapter.ExpertListAdapter
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.Arrays
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Select from experts
 */
class ExpertConnectFragment :
    BaseBindingFragment<RecyclerListBinding>(),
    ExpertListAdapter.Listener {

    /**
     * Read from "key_source". Values 4 and 2 make expertsForSource use the passed info array, and
     * 4 also gates the free-trial result flow in onExpertSelected.
     */
    private var sourceType: Int = 0

    private var expertType: String? = null
    private var adapter: ExpertListAdapter? = null
    /**
     * Stays null when the arguments carry no "expert_data"; source types 4 and 2 then produce an
     * empty list.
     */
    private var expertMinimalInfoArray: Array<ExpertMinimalInfo>? = null
    private var source: String? = null

    /**
     * Disposable of the latest load, kept so onStop can dispose it.
     */
    private var subscription: Disposable? = null

    /**
     * Argument of the load still running, or null when none is running.
     */
    private var loadingShowEmpty: Boolean? = null

    /**
     * Argument of a load stopped by onStop, restarted by onStart.
     */
    private var interruptedShowEmpty: Boolean? = null

    /**
     * loadingShowEmpty is set before subscribing so onStop can tell a load is in flight. With
     * true, an empty result starts a sync behind a waiting dialog. The sync's completion event
     * then calls this with false, so a second empty result just shows an empty list instead of
     * syncing again.
     */
    private fun fetchExperts(showEmptyOnNoExperts: Boolean) {
        loadingShowEmpty = showEmptyOnNoExperts
        val message = getString(R.string.progress_loading_expert_coaches)
        showProgressDialog("", message, false)

        // defer postpones the expert lookup until subscription, so it runs on whatever scheduler
        // the transformer applies rather than on the calling thread.
        Single
            .defer {
                fetchExpertsSingle()
            }
            .compose(Schedulers.ioTransformer())
            .subscribe(object : ErrorAwareObserver<List<Expert>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    loadingShowEmpty = null
                    ToastUtils.showMessage(getString(R.string.error_loading_experts))
                    // A failed load closes the host activity after the error message.
                    activity?.finish()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    subscription = d
                }

                override fun onSuccess(t: List<Expert>) {
                    super.onSuccess(t)
                    loadingShowEmpty = null
                    hideProgressDialog()
                    // Example: the first call from initViews gets an empty list. The loading
                    // dialog is swapped for the "preparing" dialog and a sync starts, while the
                    // adapter still receives the empty list below.
                    if (t.isEmpty() && showEmptyOnNoExperts) {
                        val preTitle = getString(R.string.preparing_personalized_results)
                        val subTitle = getString(R.string.please_wait_for_few_minutes)
                        showProgressDialog(
                            preTitle,
                            subTitle,
                            false
                        )
                        val expertConnectHelper = ExpertConnectHelper(requireContext())
                        expertConnectHelper.syncExperts()
                    }
                    adapter?.updateData(t)
                }
            })
    }

    /**
     * Single.just evaluates expertsForSource eagerly when this is called, which is why
     * fetchExperts wraps the call in defer.
     */
    private fun fetchExpertsSingle(): Single<List<Expert>> {
        return Single.just(expertsForSource())
    }

    private fun expertsForSource(): List<Expert> {
        // Other source types ask for experts by category, passing sourceType through.
        return if (sourceType == 4 || sourceType == 2) {
            val infoArray = expertMinimalInfoArray
            if (!infoArray.isNullOrEmpty()) {
                ExpertConnectHelper.getExpertsForInfos(
                    activity,
                    infoArray,
                    expertType
                )
            } else {
                emptyList()
            }
        } else {
            ExpertConnectHelper.getExpertsForCategory(activity, expertType, sourceType, true)
        }
    }

    /**
     * The free-trial flow needs both source type 4 and a profile eligible for the trial.
     */
    private fun isFreeTrialSource(): Boolean {
        return sourceType == 4 &&
            ObvivioApp.getInstance().profile.isEligibleForFreeTrial
    }

    override fun onExpertSelected(
        expertObj: Expert,
        source: Int,
        eventSource: String?,
        expertAvailableForSelection: Boolean
    ) {
        val activity = activity ?: return
        // In the free-trial flow the bio screen is opened for a result with request code 3481,
        // which onActivityResult matches. Otherwise it is started without waiting for a result.
        if (isFreeTrialSource()) {
            val intent = ExpertBioActivity.createExpertIntent(
                activity,
                expertObj,
                source,
                eventSource,
                expertAvailableForSelection
            )
            startActivityForResult(
                intent,
                3481
            )
        } else {
            ExpertBioActivity.startForExpert(
                activity,
                expertObj,
                source,
                eventSource,
                true
            )
        }
    }

    override fun readArguments(extras: Bundle) {
        sourceType = extras.getInt("key_source", 0)
        expertType = extras.getString("expert_type", null)
        extras.getParcelableArray("expert_data")?.let {
            // Arrays.copyOf with the target class turns the Parcelable array into a typed array; a
            // direct cast of a Parcelable array to Array<ExpertMinimalInfo> would fail at runtime.
            expertMinimalInfoArray = Arrays.copyOf(it, it.size, Array<ExpertMinimalInfo>::class.java)
        }
        source = extras.getString("source", null)
    }

    override fun initViews() {
        val matchedType =
            PelmeTorUtils.matchChoosableExpertType(expertType)

        // Without a matching type no adapter is built and nothing is loaded, so the list stays
        // empty.
        if (matchedType == null) {
            ToastUtils.showMessage(R.string.error_expert_purchase_text)
            return
        }

        val layoutManager = LinearLayoutManager(activity)
        // The adapter is null when the fragment has no activity, and the later updateData call
        // then does nothing.
        adapter = activity?.let {
            ExpertListAdapter(
                it,
                matchedType,
                sourceType,
                source,
                this
            )
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // A pending free-trial action source is reported once and then cleared so it is not sent
        // again.
        val source = FreeTrialPrefs.getInstance().actionSource
        if (source != null) {
            CleverTapUtils.sendEventWithExtra(
                "free_trial",
                "coach_selection_source",
                source
            )
            FreeTrialPrefs.getInstance().setActionSource(null).applyChanges()
        }

        // Experts are loaded directly only when some are stored and no refresh is due. Otherwise a
        // sync starts, and its completion event leads to fetchExperts(false).
        if (ExpertConnectUtils.hasAnyExperts(activity) &&
            !PrefUtil.instance().shouldRefreshAllocatedExpertsForSmallerTimeLimit()
        ) {
            fetchExperts(true)
        } else {
            val preTitle = getString(R.string.preparing_personalized_results)
            val subTitle = getString(R.string.please_wait_for_few_minutes)
            showProgressDialog(preTitle, subTitle, false)
            val expertConnectHelper = ExpertConnectHelper(requireContext())
            expertConnectHelper.syncExperts()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerListBinding {
        return RecyclerListBinding.inflate(inflater, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 3481 is handled: the data is passed to the host
        // activity, which then finishes.
        if (requestCode == 3481 && resultCode == Activity.RESULT_OK) {
            val activity = activity
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK, data)
                activity.finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventMarkers) {
        // Skipped when the fragment is detached or being removed, because the dialog and adapter
        // need a live fragment.
        if (!isAttachedAndNotRemoving()) {
            return
        }
        hideProgressDialog()
        // false, so an empty result after a sync does not start another sync.
        fetchExperts(false)
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.register(this)
        // The interrupted argument is cleared before reloading so the restart happens once.
        interruptedShowEmpty?.let {
            interruptedShowEmpty = null
            fetchExperts(it)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.unregister(this)
        // Disposing stops a pending onSuccess from touching the adapter or dialog after the
        // fragment stops. A load stopped here is restarted in onStart.
        subscription?.dispose()
        // A non-null loadingShowEmpty means neither onSuccess nor onError has run. Its value is
        // saved for onStart and the dialog is hidden, since the disposed load will not hide it.
        if (loadingShowEmpty != null) {
            interruptedShowEmpty = loadingShowEmpty
            loadingShowEmpty = null
            hideProgressDialog()
        }
    }

    companion object {
        /**
         * Stores the arguments under the keys readArguments reads.
         */
        fun newInstance(
            source: Int,
            expertTypeString: String?,
            expertMinimalInfoArray: Array<ExpertMinimalInfo>,
            eventSource: String?
        ): Fragment {
            val fragment = ExpertConnectFragment()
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
