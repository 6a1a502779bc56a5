/*
 * Shows a meal action panel for one diary date and one meal type, where -1 stands for no specific
 * meal type and any other value is an ordinal of MealTypeInterface.MealType. The title opens a
 * meal-type dialog, and each selection loads a MealMacroFragment into the right drawer for that
 * date and type. The action button launches ContributorsV2Activity and sends analytics, and the
 * close button builds a Branch link and shares the content layout with it. selectedMealType and
 * diaryDate are shared by all of these paths, and while the fragment is started an EventBus
 * subscription can hide or show the included panel.
 */
package com.obvivio.basic.elsalor

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.branch2.BranchCallback
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.CleverTapUtils2 as BaseAnalyticsUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.BaseShareUtils as ShareUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.branch.BranchReferralParams
import com.obvivio.basic.fragments.MealMacroFragment
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.FirebaseAnalyticsUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.mealtype.MealTypeInterface
import databinding.ActionPanelBinding
import app.share.BranchHolder
import org.greenrobot.eventbus.Subscribe
import events.DiaryEvent
import events.MealEvent
import app.ui.events.WorkoutEvent
import app.dashboard.FreemiumLockPref
import kotlin.Pair
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

@StabilityInferred(parameters = 0)
class ElsaLorMealFragment : BaseViewBindingFragment<ActionPanelBinding>(), View.OnClickListener,
    AppConfigPreference.PlanCardAction {

    /**
     * Holds -1 for no specific meal type or an index into MealType.entries, and mealTypeNames is
     * read one position higher.
     */
    private var selectedMealType: Int = 0
    /**
     * Null until it is set from the arguments, or from CalendarSingleton in initViews or
     * showDatePicker.
     */
    private var diaryDate: Calendar? = null
    /**
     * Created in setupMealDialog and shown only from a title click; onMealTypeSelected does
     * nothing while it is null.
     */
    private var mealDialog: Dialog? = null
    private lateinit var mealTypeLabels: Array<String>
    /**
     * Position n names meal type n - 1, so position 0 names the -1 choice.
     */
    private lateinit var mealTypeNames: Array<String>
    /**
     * Supplies the lock info that decides the shouldShowProPanel flag on the top-contributors
     * analytics event.
     */
    private val branchHelper: FreemiumLockPref = FreemiumLockPref.getInstance()
    private lateinit var layoutInflater: LayoutInflater
    private val profile: Profile = ObvivioApp.getInstance().profile

    companion object {

        /**
         * A null mealType is stored as -1, which later selects the dashboard-card variant of
         * MealMacroFragment.
         */
        fun newInstance(mealType: MealTypeInterface.MealType?, diaryDate: Calendar): ElsaLorMealFragment {
            val fragment = ElsaLorMealFragment()
            val b = Bundle()
            b.putInt("meal_type", mealType?.ordinal ?: -1)
            b.putSerializable("diary_date", diaryDate)
            fragment.arguments = b
            return fragment
        }
    }

    private fun openTopContributors() {
        // Guards the -1 case, because entries[-1] would throw.
        val type = if (selectedMealType > -1) {
            MealTypeInterface.MealType.entries[selectedMealType]
        } else null

        // requireContext throws IllegalStateException once the fragment is detached, and that case
        // is only logged.
        try {
            ContributorsV2Activity.launchActivity(
                requireContext(), diaryDate ?: DateUtils.getCalendar(),
                type, "protein", null
            )
        } catch (e: IllegalStateException) {
            CrashReporter.logError(e)
        }
    }

    private fun showDatePicker() {
        if (diaryDate == null) {
            diaryDate = Singletons.CalendarSingleton.getCalendar()
        }

        // For example, -1 builds newInstanceForDashCard(diaryDate, false), and 2 builds
        // newInstance with entries[2].
        val fragment = if (selectedMealType == -1) {
            MealMacroFragment.newInstanceForDashCard(diaryDate, false)
        } else {
            MealMacroFragment.newInstance(
                diaryDate, MealTypeInterface.MealType.entries[selectedMealType],
                false
            )
        }

        // Replaces whatever fragment is in R.id.right_drawer, so each selection swaps the panel
        // instead of stacking a new one.
        FragmentUtils.replaceFragment(fragmentManager, fragment, R.id.right_drawer)
    }

    private fun selectMealType(item: Pair<String, Int>) {
        // Turns a list position into a meal type, for example position 0 to -1 and position 3 to
        // 2.
        selectedMealType = item.second - 1
        binding.titleText.text = item.first
        showDatePicker()
    }

    /**
     * Every call is null-safe, so a null dialog leaves nothing styled.
     */
    private fun styleDialog(dialog: Dialog?) {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // setContentView has to run before the findViewById call on the dialog, or rvMealType
        // cannot be found.
        dialog?.setContentView(R.layout.dialog_meal_type)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
    }

    private fun setupMealDialog() {
        try {
            mealDialog = Dialog(requireContext())
            styleDialog(mealDialog)
            val dataList = mutableListOf<Pair<String, Int>>()

            // Each entry is paired with its 0-based position, and that position becomes the Int
            // that selectMealType reduces by one.
            mealTypeNames.forEachIndexed { index, s -> dataList.add(Pair(s, index)) }

            val rvMealList = mealDialog?.findViewById<RecyclerView>(R.id.rvMealType) as RecyclerView
            rvMealList.layoutManager = LinearLayoutManager(activity)
            // The adapter gets this fragment as its PlanCardAction, so taps on rows come back
            // through onMealTypeSelected.
            rvMealList.adapter = activity?.let { AppConfigPreference(it, dataList, this) }
            // Adding one and then letting selectMealType subtract one keeps the current type. For
            // example, -1 gives position 0, selectMealType sets -1 again, and the title shows
            // mealTypeNames[0].
            with(selectedMealType + 1) { selectMealType(Pair(mealTypeNames[this], this)) }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun shareLink(link: String) {
        ShareUtils.shareViewWithText(
            activity, binding.contentLayout, getString(R.string.share_share_text, link),
            "trackers",
            "food_pfcf",
            null,
            null      )
    }

    override fun readArguments(args: Bundle) {
        // Bundle.getInt gives 0 when the key is missing; newInstance always writes the key, -1
        // included.
        selectedMealType = args.getInt("meal_type")
        diaryDate = args.getSerializable("diary_date") as Calendar?
    }

    override fun initViews() {
        if (diaryDate == null) {
            diaryDate = Singletons.CalendarSingleton.getCalendar()
        }
        layoutInflater = LayoutInflater.from(context)
        // Must be loaded before setupMealDialog, which indexes this array.
        mealTypeNames = resources.getStringArray(R.array.meal_types)
        setupMealDialog()

        binding.closeButton.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
    }

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ActionPanelBinding {
        return ActionPanelBinding.inflate(layoutInflater, container, false)
    }

    override fun onMealTypeSelected(item: Pair<String, Int>) {
        // Selection closes the dialog if it is open, and it is ignored while no dialog exists.
        mealDialog?.let {
            if (it.isShowing) it.dismiss()
            selectMealType(item)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.closeButton.id -> {
                val context = context
                if (context != null) {
                    val loader = getString(R.string.generating_link)
                    // The progress dialog stays up until one of the Branch callbacks below hides
                    // it.
                    showProgressDialog("", loader, false)
                    BranchHolder.instance.createLink(
                        context, BranchReferralParams(), "food_pfcf",
                        object : BranchCallback() {
                            override fun onSuccess(url: String) {
                                // The link arrives asynchronously, so both callbacks stop early
                                // when the view has already gone. This keeps binding from being
                                // used after it is released.
                                if (!isViewAvailable) return
                                hideProgressDialog()
                                shareLink(url)
                            }

                            override fun onError(error: String) {
                                if (!isViewAvailable) return
                                // Without a generated link, share the plain app link
                                hideProgressDialog()
                                shareLink("https://applink.example/app")
                            }
                        }
                    )
                }
            }
            binding.titleText.id -> {
                mealDialog?.let { if (!it.isShowing) it.show() }
            }
            binding.actionButton.id -> {
                openTopContributors()

                // The onboarding flow reports a screen view to CleverTap and Firebase, and other
                // flows send a food-log event instead.
                if (ElsaLorSummaryActivity.isOnboardingFlow) {
                    BaseAnalyticsUtils.sendEventWithExtra("onboarding", "screen_name", "ob_top_contributors")
                    FirebaseAnalyticsUtils.sendEventToFirebase("onboarding", "screen_name", "ob_top_contributors")
                } else {
                    val isFromUnlockFreemium = profile.isFreemiumUser
                    val lockInfo = branchHelper.getLanleTorLockInfo()
                    // With no lock info the panel flag is reported as false.
                    val shouldShowProPanel = if (null != lockInfo) lockInfo.isShouldShowLockState() else false
                    CleverTapUtils.sendFoodLogEvent("food_track_actions", "user_actions", "view_top_contributors", isFromUnlockFreemium, shouldShowProPanel)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mealTypeLabels = resources.getStringArray(R.array.meal_types)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(IllegalAccessException::class)
    fun onEventMainThread(event: WorkoutEvent) {
        // hidePanel set to true hides the whole included panel, and otherwise the panel is shown
        // again with its message reset.
        if (event.hidePanel) {
            binding.includedPanel.root?.visibility = View.GONE
        } else {
            binding.includedPanel.root?.visibility = View.VISIBLE
            binding.includedPanel.messageText.text = getString(R.string.panel_message)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the current selection so that onViewStateRestored can bring it back after
        // recreation.
        outState.putInt("meal_type", selectedMealType)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Events are received only between onStart and onStop, which keeps the subscriber list
        // balanced with the unregister call in onStop.
        EventBusHelper.register(this)

    }

    override fun onStop() {
        super.onStop()
        EventBusHelper.unregister(this)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Overrides the argument value with the saved selection when state exists, so a user's
        // later choice outlives recreation.
        savedInstanceState?.let { selectedMealType = it.getInt("meal_type") }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MealEvent) {
        throw NullPointerException()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DiaryEvent) {
        throw NullPointerException()
    }
}
