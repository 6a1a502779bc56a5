/*
 * Shows a nutrition status grid for one diary date, either for the whole day or for a single meal
 * type, and lets the user change the meal type, share the screen or open the top-contributors
 * screen. The date and meal-type index come from the arguments. initViews builds a chooser dialog
 * whose adapter calls back into onMealTypeSelected. Every selection then goes through
 * selectMealType to showStatusFragment, which swaps a CDPFCFStatusFragment into the grid
 * container. A mealTypeIndex of -1 means the whole day, and the index is saved and restored with
 * instance state. Event-bus subscriptions are live only between onStart and onStop.
 */
package com.obvivio.basic.elsalor

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.BaseShareUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.branch.BranchHelper
import com.obvivio.basic.branch.BranchReferralParams
import app.dashboard.FreemiumLockPref
import com.obvivio.basic.databinding.PFCFAnalysisBinding
import com.obvivio.basic.events.DiaryRefreshEvent
import com.obvivio.basic.events.DiaryUpdateEvent
import com.obvivio.basic.events.InsightCardEvent
import com.obvivio.basic.fragments.CDPFCFStatusFragment
import com.obvivio.basic.utils.CleverTapUtils
import com.obvivio.basic.utils.FirebaseAnalyticsUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.branch.BranchUrlGeneratorListener
import com.obvivio.mealtype.MealTypeInterface.MealType
import java.util.Calendar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PFCFAnalysisFragment : BaseViewBindingFragment<PFCFAnalysisBinding>(),
    View.OnClickListener,
    MealTypeAdapter.OnMealTypeSelectedListener {
    /**
     * Index into MealType.entries, or -1 for the whole day; it is always one less than the
     * matching position in the chooser list.
     */
    private var mealTypeIndex = 0
    /**
     * Diary date being shown; it comes from the arguments, otherwise initViews fills it from the
     * calendar singleton.
     */
    private var diaryDate: Calendar? = null
    lateinit var mealTypeNames: Array<String>
    lateinit var mealTypeLabels: Array<String>
    var inflater: LayoutInflater? = null
    private var dialog: Dialog? = null
    private val freemiumLockPref: FreemiumLockPref = FreemiumLockPref.instance
    private val profile: Profile = ObvivioApp.getInstance().getProfile()

    override fun readArguments(extras: Bundle) {
        // getInt returns 0 when the key is missing, which selects the first meal type rather than
        // the whole day.
        mealTypeIndex = extras.getInt(MEAL_TYPE_KEY)
        diaryDate = extras.getSerializable(DIARY_DATE_KEY) as Calendar?
    }

    override fun onMealTypeSelected(pair: Pair<String, Int>) {
        // Selections that arrive before setupDialog has created the dialog are ignored completely,
        // so neither the label nor the grid changes.
        val nnDialog = dialog ?: return
        if (nnDialog.isShowing) {
            nnDialog.dismiss()
        }
        selectMealType(pair)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PFCFAnalysisBinding {
        return PFCFAnalysisBinding.inflate(inflater, container, false)
    }

    fun openContributors() {
        // For the whole day (-1) a null meal type is passed, so contributors are gathered for the
        // entire day.
        val mealType = if (mealTypeIndex > -1) MealType.entries[mealTypeIndex] else null
        try {
            // requireContext throws IllegalStateException when the fragment is detached; the
            // exception is logged instead of crashing.
            val calendar = diaryDate ?: BaseCalendarUtils.getCalendar()
            ContributorsV2Activity.start(requireContext(), calendar, mealType, "protein", null)
        } catch (e: IllegalStateException) {
            ErrorLogger.logError(e)
        }
    }

    fun showStatusFragment() {
        if (diaryDate == null) diaryDate = diaryDate ?: Singletons.CalendarSingleton.getCalendar()
        // Index -1 builds the whole-day status view; otherwise the meal type at that ordinal is
        // used, for example 1 maps to MealType.entries[1].
        val fragment = if (mealTypeIndex == -1) {
            CDPFCFStatusFragment.newInstanceForDay(
                diaryDate,
                false
            )
        } else {
            CDPFCFStatusFragment.newInstance(
                diaryDate,
                MealType.entries[mealTypeIndex],
                false
            )
        }
        // The status fragment in the grid container is replaced, so each selection swaps out the
        // previous one.
        FragmentUtils.replaceFragment(fragmentManager, fragment, R.id.fl_nutrition_analysis_grid)
    }

    /**
     * Runs both for the initial selection made in setupDialog and for user picks in the dialog,
     * keeping the label, index and grid in step.
     */
    fun selectMealType(pair: Pair<String, Int>) {
        // Position 0 is the whole day, so meal type indexes are shifted by one
        mealTypeIndex = pair.second - 1
        binding.tvMealTypeName.text = pair.first
        showStatusFragment()
    }

    /**
     * The order matters: the date and mealTypeNames must be set before setupDialog, because it
     * maps the names and immediately shows the status fragment.
     */
    override fun initViews() {
        if (diaryDate == null) {
            diaryDate = Singletons.CalendarSingleton.getCalendar()
        }
        inflater = LayoutInflater.from(context)
        mealTypeNames = resources.getStringArray(R.array.meal_types)
        setupDialog()
        binding.ivShare.setOnClickListener(this)
        binding.tvMealTypeName.setOnClickListener(this)
        binding.tvViewTopContributors.setOnClickListener(this)
    }

    fun setupDialog() {
        try {
            dialog = Dialog(requireContext())
            configureDialog(dialog)

            // Pairs each name with its chooser position; for example, position 0 is the whole-day
            // entry and position 2 maps to mealTypeIndex 1.
            val mealTypesList = mealTypeNames.mapIndexed { index, mealType -> mealType to index }
            val rvMealTypes = dialog?.findViewById<View>(R.id.rv_meal_types) as RecyclerView
            rvMealTypes.layoutManager = LinearLayoutManager(activity)
            // The adapter stays null when the fragment has no activity, which leaves the list
            // empty.
            val mealTypesAdapter = activity?.let { MealTypeAdapter(it, mealTypesList, this) }
            rvMealTypes.adapter = mealTypesAdapter
            // Re-selects the current index: -1 becomes position 0, the whole-day name, so the
            // label and grid match the arguments.
            selectMealType(mealTypeNames[mealTypeIndex + 1] to mealTypeIndex + 1)
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * The chooser fills the screen width, has a transparent background and can be closed by back
     * or by touching outside it.
     */
    private fun configureDialog(dialog: Dialog?) {
        val nonNullDialog = dialog ?: return
        nonNullDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        nonNullDialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        nonNullDialog.setContentView(R.layout.dialog_meal_type_chooser)
        nonNullDialog.setCanceledOnTouchOutside(true)
        nonNullDialog.setCancelable(true)
    }

    /**
     * Shares a capture of the share-content layout together with text that embeds the given link.
     */
    private fun shareLink(link: String) {
        BaseShareUtils.shareViewWithText(
            activity,
            binding.layoutShareContent,
            getString(R.string.pfcf_share_text, link),
            "trackers",
            "food_pfcf",
            null,
            null
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.ivShare.id -> {
                val activity = context ?: return
                val message = getString(R.string.string_sharing_pfcf)
                // The progress dialog stays up until the link callback calls dismissProgress.
                showProgressDialog("", message, false)
                BranchHelper.instance.generateReferralLink(
                    activity,
                    BranchReferralParams(),
                    "food_pfcf",
                    object : BranchUrlGeneratorListener() {
                        override fun onSuccess(url: String) {
                            // The callback may arrive after the fragment has stopped being usable;
                            // in that case nothing, including the progress dialog, is touched.
                            if (!isSafeToUpdateUi()) {
                                return
                            }
                            dismissProgress()
                            shareLink(url)
                        }

                        override fun onError(error: String) {
                            if (!isSafeToUpdateUi()) {
                                return
                            }
                            dismissProgress()
                            // When link generation fails, a fixed download link is shared instead,
                            // so the share still goes ahead.
                            shareLink("https://share.example/download")
                        }
                    }
                )
            }
            binding.tvMealTypeName.id -> {
                dialog?.let { dlg ->
                    if (!dlg.isShowing) {
                        dlg.show()
                    }
                }
            }
            binding.tvViewTopContributors.id -> {
                openContributors()
                // Onboarding sessions report a screen view to two analytics services; other
                // sessions log a food-track action together with freemium and lock state.
                if (ElsaLorSummaryActivity.isFromOnboarding) {
                    BaseClevertapUtils.sendEventWithExtra(
                        "onboarding",
                        "screen_name",
                        "ob_top_contributors"
                    )
                    FirebaseAnalyticsUtils.sendEventToFirebase(
                        "onboarding",
                        "screen_name",
                        "ob_top_contributors"
                    )
                } else {
                    val isFreemiumUser = profile.isFreemiumUser
                    // With no stored lock info, the event reports false.
                    val lockInfo = freemiumLockPref.getLanleTorLockInfo()
                    CleverTapUtils.sendFoodLogEvent(
                        "food_track_actions",
                        "user_actions",
                        "view_top_contributors",
                        isFreemiumUser,
                        lockInfo?.isShouldShowLockState() ?: false
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mealTypeLabels = resources.getStringArray(R.array.meal_types)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DiaryRefreshEvent) {
        throw NullPointerException()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: InsightCardEvent) {
        // A hidden event removes the insight card; otherwise the card is shown with the
        // no-insights text.
        if (e.hidden) {
            binding.layoutInsightCard.root.visibility = View.GONE
        } else {
            binding.layoutInsightCard.root.visibility = View.VISIBLE
            binding.layoutInsightCard.ivClose.text = getString(R.string.no_insights_for_the_day)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DiaryUpdateEvent) {
        throw NullPointerException()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Storing the index lets onViewStateRestored bring back the chosen meal type after
        // recreation.
        outState.putInt(MEAL_TYPE_KEY, mealTypeIndex)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means events are handled only while the
        // fragment is started.
        EventBusUtils.registerSafely(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusUtils.unregisterSafely(this)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            // The saved index replaces the one read from the arguments.
            mealTypeIndex = it.getInt(MEAL_TYPE_KEY)
        }
    }

    companion object {
        private const val MEAL_TYPE_KEY = "meal_type"
        private const val DIARY_DATE_KEY = "diary_date"

        fun newInstance(
            mealType: MealType?,
            diaryDate: Calendar
        ): PFCFAnalysisFragment {
            val fragment = PFCFAnalysisFragment()
            val args = Bundle()
            // A null meal type is stored as -1, the whole-day marker that readArguments reads
            // back.
            args.putInt(MEAL_TYPE_KEY, mealType?.ordinal ?: -1)
            args.putSerializable(DIARY_DATE_KEY, diaryDate)
            fragment.arguments = args
            return fragment
        }
    }
}
