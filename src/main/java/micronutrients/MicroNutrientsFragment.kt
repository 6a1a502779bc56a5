/*
 * Shows a day's micronutrient summary using two adapters joined in one RecyclerView, plus header,
 * summary and filter sections, and switches between a locked and an unlocked layout. onCreate
 * creates DiarySummaryViewModel for the diary date and registers with the event bus. bindViews
 * then observes the view model's NutrientSummary, and each emission reapplies the lock state and
 * rebinds the summary views. Clicks open the food logs screen or the all-nutrients screen, and a
 * DismissEvent refreshes the view model. The date and source come from the arguments bundle that
 * newInstance builds.
 */
package micronutrients

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding3.ButtonListBinding
import app.nutrient.summary.RenteTorSummary
import app.ui.events.DismissEvent
import app.recycler.concat.ConcatAdapter2
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.elsalor.ElsaLorSummaryActivity
import com.obvivio.basic.elsalor.other_nutrients.view.activity.AllNutrientsActivity
import diary.viewmodel.DiarySummaryViewModel
import diary.viewmodel.DiarySummaryViewModelFactory
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import nutrition2.NutrientItem
import nutrientmodels.NutrientSummary
import nutrientadapters.ApplyAndPair
import nutrient.NutrientAdapter
import java.util.Calendar

class MicroNutrientsFragment : BaseBindingFragment<ButtonListBinding>(), View.OnClickListener {

    private var diaryDate: Calendar? = null
    private var source: String? = null
    private lateinit var viewModel: DiarySummaryViewModel
    private var worseAdapter: NutrientAdapter? = null
    private var betterAdapter: ApplyAndPair? = null
    /**
     * One concatenating adapter that holds betterAdapter and worseAdapter; it lives as long as the
     * fragment, so later summary emissions reuse the child adapters instead of adding them again.
     */
    private val adapter = ConcatAdapter2()

    override fun readArguments(extras: Bundle) {
        diaryDate = extras.getSerializable("diaryDate") as Calendar?
        source = extras.getString("source")
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ButtonListBinding.inflate(inflater, container, false)

    override fun bindViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter

        // viewModel is created in onCreate, which the fragment lifecycle runs before the views are
        // bound; observing with viewLifecycleOwner stops the updates when the view is destroyed.
        viewModel.getNutrientSummary().observe(viewLifecycleOwner) {
            bindState(it)
        }
    }

    private fun bindState(it: NutrientSummary) {
        updateLockState(it.isLocked, it.nutrients)

        val headerViewBinding = binding.iclBetterMicroNutrients
        val summaryBinding = binding.iclWorseMicroNutrients
        val filterBinding = binding.filterSection

        RenteTorSummary.bindSummary(it.nutrientPair, headerViewBinding, summaryBinding, filterBinding)
        binding.actionButton.setOnClickListener(this)
        filterBinding.logsButton.setOnClickListener(this)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateLockState(isLocked: Boolean, nutrientData: List<NutrientItem>) {
        val mContext: FragmentActivity = activity ?: return
        // A detached fragment (null activity) or empty nutrient data leaves the list and the lock
        // views unchanged.
        if (nutrientData.isEmpty()) return

        // apply returns the non-null adapter, so the run block executes only when there is no
        // adapter yet or the concat adapter no longer contains it; in that case a new adapter is
        // created and appended.
        betterAdapter?.takeIf(adapter::containsAdapter)?.apply {
            setLocked(isLocked)
        } ?: run {
            val newBetterAdapter = ApplyAndPair(mContext, isLocked)
            betterAdapter = newBetterAdapter
            adapter.addAdapter(newBetterAdapter)
            adapter.notifyDataSetChanged()
        }

        worseAdapter?.takeIf(adapter::containsAdapter)?.apply {
            updateData(nutrientData, isLocked)
        } ?: run {
            val newWorseAdapter = NutrientAdapter(mContext, nutrientData, isLocked, -1, 2, false)
            worseAdapter = newWorseAdapter
            adapter.addAdapter(newWorseAdapter)
            adapter.notifyDataSetChanged()
        }

        if (isLocked) {
            binding.emptyState.lockedView?.visibility = View.VISIBLE
            binding.actionButton?.visibility = View.GONE
            // When locked, the unlock button takes the label of the hidden action button, and
            // onClick sends both to the same activity with different event labels.
            binding.emptyState.unlockButton.text = binding.actionButton.text
            binding.emptyState.unlockButton.setOnClickListener(this)
        } else {
            binding.emptyState.lockedView?.visibility = View.GONE
            binding.actionButton?.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.filterSection.logsButton) {
            ElsaLorSummaryActivity.start(
                activity, diaryDate, null, "food_logs", "insights", false,
                false
            )
        } else if (v == binding.actionButton) {
            activity?.let {
                AllNutrientsActivity.LAUNCHER.start(
                    it, diaryDate,
                    "diy_reports"
                )
            }
            CleverTapUtils2.sendEventWithExtra(
                "food_analysis",
                "user_action", "view_all_micronutrients"
            )
        } else if (v == binding.emptyState.unlockButton) {
            activity?.let {
                AllNutrientsActivity.LAUNCHER.start(
                    it, diaryDate,
                    "diy_reports"
                )
            }
            CleverTapUtils2.sendEventWithExtra(
                "food_analysis",
                "user_action", "unlock_micronutrients"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps a date already set from the arguments and otherwise uses DateUtils2.getCalendar();
        // viewModel and the event bus registration are set up only inside the let block.
        diaryDate = diaryDate ?: DateUtils2.getCalendar()
        diaryDate?.let { date ->
            val mApp = ObvivioApp.getInstance()
            val factory = DiarySummaryViewModelFactory(date, mApp)
            viewModel =
                ViewModelProvider(this, factory).get(DiarySummaryViewModel::class.java)
            EventBusHelper.register(this)
        }
    }

    override fun onDestroy() {
        // Matches the registration made in onCreate.
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DismissEvent) {
        // Events are ignored whenever canUpdateUi() returns false.
        if (!canUpdateUi()) return
        viewModel.refresh()
    }

    companion object {

        /**
         * Stores the date and source under the same keys that readArguments reads back; a null
         * date is allowed and is later replaced in onCreate.
         */
        fun newInstance(diaryDate: Calendar?, source: String?): MicroNutrientsFragment {
            val bundle = Bundle()
            bundle.putSerializable("diaryDate", diaryDate)
            bundle.putString("source", source)
            val fragment = MicroNutrientsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
