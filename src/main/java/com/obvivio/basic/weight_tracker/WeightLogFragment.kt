/*
 * Shows the user's current weight, their weight-goal state, a trigger-driven promo banner, a
 * logging reminder banner and grouped health logs. initViews loads the weight, binds the promo
 * banner and starts observing the view model's logs. onStart then refetches the logs and refreshes
 * the goal views and logging banner, and an EventBus LogCountEvent with a positive count also
 * triggers a refetch. Each successful load rebuilds the shared ConcatAdapter with one
 * RenmeNexListAdapter per log group. The isListExpanded flag is carried from one rebuild to the
 * next.
 */
package com.obvivio.basic.weight_tracker

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.obvivio.base.BaseBindingFragment2
import com.obvivio.base.rx.ResultObserver
import com.obvivio.base.rx.RxSchedulers
import com.obvivio.base.singleton.Singletons.CalendarSingleton
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.EventBusUtils
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.CustomizedViewData
import com.obvivio.basic.onboarding.views.GoalUpdateDialog
import com.obvivio.basic.onboarding.views.NewTargetWeightActivity
import com.obvivio.basic.trigger_info.domain.TriggerDataAnalyzer
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.weight_tracker.domain.WeightGoalUtils
import com.obvivio.basic.weight_tracker.presenter.activity.AddWeightPhotoLogActivity
import com.obvivio.profile_units.WeightUnit
import com.obvivio.smart_scale.presentation.utils.GarbeRioViewHelper
import app.weighttracker.WeightLogViewModel
import renmenex.RenmeNexListAdapter
import org.greenrobot.eventbus.Subscribe
import databinding.WeightLogBinding
import livedata.LambdaObserver
import org.greenrobot.eventbus.ThreadMode
import androidx.recyclerview.widget.ConcatAdapter
import events.LogCountEvent
import promo.PromoBannerHelper
import logging.LoggingPeriod
import banners.BannerRules
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

class WeightLogFragment : BaseBindingFragment2<WeightLogBinding>(), View.OnClickListener {
    /**
     * Read once when the fragment is constructed; the goal and unit checks below all use this same
     * reference.
     */
    private val profile = ObvivioApp.getInstance().getProfile()

    private val viewModel by viewModels<WeightLogViewModel>()
    /**
     * A single instance for the fragment's lifetime; each successful log load clears and refills
     * it rather than replacing it.
     */
    private val concatAdapter = ConcatAdapter()
    /**
     * Assigned only inside the success loop, so after a load it holds the adapter for the last
     * group.
     */
    private lateinit var renmeNexListAdapter: RenmeNexListAdapter
    /**
     * Passed to each new list adapter and updated by its expand callback, so the expanded state
     * survives a refetch.
     */
    private var isListExpanded: Boolean = false

    private val triggerDataAnalyzer = TriggerDataAnalyzer()

    private var weight: String? = null

    /**
     * Defaults to the date string of the shared calendar; readArguments replaces it when an
     * argument is present.
     */
    private var dateString = CalendarProvider.getDateString(CalendarSingleton.getCalendar())

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WeightLogBinding {
        return WeightLogBinding.inflate(inflater, container, false)
    }

    override fun readArguments(extras: Bundle) {
        // A missing or null "date_string" argument keeps the default.
        dateString = extras.getString("date_string", null) ?: dateString
    }

    override fun initViews() {
        // loadWeight calls updateGoalViews itself, so the goal views are set before the listeners
        // are attached.
        loadWeight()
        bindBanner()
        observeHealthLogs()

        requireBinding().addPhotoButton.setOnClickListener(this)
        requireBinding().noGoalLayout.root.setOnClickListener(this)
        requireBinding().setGoalButton.setOnClickListener(this)
        requireBinding().noGoalSetButton.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Only these three ids are handled; a click on a listened view with any other id does
        // nothing.
        when (v.id) {
            R.id.add_weight_photo -> {
                activity?.let {
                    AddWeightPhotoLogActivity.start(it, true)
                    // Finishing the host activity means pressing back from the photo screen does
                    // not return here.
                    it.finish()
                }
            }
            R.id.set_goal -> {
                WeightGoalUtils.sendWeightTrackerEvent("set_goal")

                activity?.let {
                    NewTargetWeightActivity.start(it)
                }
            }
            R.id.edit_goal -> {
                showGoalPicker()
            }
        }
    }

    private fun showGoalPicker() {
        // When offline, only an informational dialog is shown and the goal dialog is never opened.
        if (!BaseUtils.isNetworkAvailable()) {
            addDialog(
                AlertDialog.Builder(this.activity)
                    .setMessage(R.string.no_internet_message)
                    .setTitle(R.string.no_internet_title)
                    .show()
            )
            return
        }
        addDialog(GoalUpdateDialog(requireActivity())
            .setListener(object : GoalUpdateDialog.Listener {
                override fun onGoalSelected(shouldUpdateGoal: Boolean) {
                    // The dialog's choice is forwarded so the target-weight screen knows whether
                    // to update the existing goal.
                    NewTargetWeightActivity.start(requireContext(), shouldUpdateGoal)
                }

                override fun onDismiss() {}
            })
            .show())
    }

    private fun updateGoalViews() {
        // With an active goal, the goal section, button and title are shown and the no-goal layout
        // is hidden; otherwise the reverse. goalView stays visible in both cases.
        if (profile.isWeightGoalActive()) {
            requireBinding().goalView?.visibility = View.VISIBLE
            requireBinding().noGoalLayout.root?.visibility = View.GONE
            requireBinding().goalSection?.visibility = View.VISIBLE
            requireBinding().setGoalButton?.visibility = View.VISIBLE
            requireBinding().goalTitle?.visibility = View.VISIBLE
        } else {
            requireBinding().goalView?.visibility = View.VISIBLE
            requireBinding().noGoalLayout.root?.visibility = View.VISIBLE
            requireBinding().goalSection?.visibility = View.GONE
            requireBinding().setGoalButton?.visibility = View.GONE
            requireBinding().goalTitle?.visibility = View.GONE
        }
        // Re-attaches the shared adapter so the list keeps showing whatever groups it currently
        // holds.
        requireBinding().renmeNexRecycler.setAdapter(concatAdapter)
    }

    private fun bindBanner() {
        if (requireBinding().promoBanner == null) {
            return
        }
        // A null banner for "weight_track" hides the banner container.
        val banner: CustomizedViewData? = triggerDataAnalyzer.getTriggerBanner("weight_track")

        if (banner == null) {
            requireBinding().promoBanner.root?.visibility = View.GONE
        } else {
            // If the fragment is detached, the banner's visibility is left as it was.
            activity?.let {
                requireBinding().promoBanner.root?.visibility = View.VISIBLE
                PromoBannerHelper.setupBanner(
                    it,
                    requireBinding().promoBanner.tvTitle,
                    requireBinding().promoBanner.tvKnowMore,
                    requireBinding().promoBanner.ivBanner,
                    requireBinding().promoBanner.root,
                    "weight_track",
                    banner
                )
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregister in onDestroy; events reach onEventMainThread
        // only between the two.
        EventBusUtils.register(this)
    }

    override fun onDestroy() {
        EventBusUtils.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LogCountEvent) {
        // A count of zero or less is ignored and causes no refetch.
        if (event.getCount() > 0) {
            viewModel.fetchHealthLogs()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Any exception, including one from the super call, is logged instead of propagating; the
        // banner is rebound on every switch to visible.
        try {
            super.setUserVisibleHint(isVisibleToUser)
            if (isVisibleToUser) {
                bindBanner()
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from another screen such as the target-weight activity
        // refreshes the logs, the goal views and the logging banner.
        viewModel.fetchHealthLogs()
        updateGoalViews()
        updateLoggingBanner()
    }

    private fun scrollToTop() {
        try {
            requireBinding().scrollView.smoothScrollTo(0, 0)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    private fun observeHealthLogs() {
        // Bound to the view lifecycle, so updates stop once the fragment's view is destroyed.
        viewModel.getHealthLogs().observe(viewLifecycleOwner, LambdaObserver {
            // A null resource or an unrecognised status matches no branch and leaves any progress
            // dialog as it is.
            when (it?.getStatus()) {
                "loading" -> {
                    val loadingText =  getString(R.string.loading_message)

                    showProgressDialog("", loadingText, true)
                }
                "success" -> {
                    it?.getData()?.let {
                        // Turns the data into a map of group name to item list; each entry becomes
                        // one adapter, in the map's iteration order.
                        val apiResponse = GarbeRioViewHelper.getMeasurementDisplayModelMapFunction().invoke(it)
                        // Clearing first keeps groups from being appended again on every refetch.
                        concatAdapter.clear()
                        apiResponse.forEach { (key, list) ->
                            renmeNexListAdapter =
                                RenmeNexListAdapter(
                                    requireContext(),
                                    isListExpanded,
                                    { isExpanded -> isListExpanded = isExpanded },
                                    { requireBinding().renmeNexRecycler.post { scrollToTop() } }
                                )

                            // The flag is true only for a group named "health logs" in any letter
                            // case, so "Health Logs" gives true and "Body Logs" gives false.
                            renmeNexListAdapter.setItems(key.lowercase(Locale.getDefault()) == "health logs", list)
                            concatAdapter.addAdapter(renmeNexListAdapter)
                        }
                        requireBinding().renmeNexRecycler.setAdapter(concatAdapter)
                    }
                    // The progress dialog is hidden even when the success result carries no data.
                    hideProgressDialog()
                }
                "error" -> {
                    hideProgressDialog()
                    ToastUtils.showMessage(R.string.error_fetching_logs)
                }
            }
        })
    }

    private fun loadWeight() {
        updateGoalViews()

        WeightGoalUtils.getCurrentWeight()
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ResultObserver<String>() {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(w: String?) {
                    try {
                        // Skips updates once the UI can no longer be touched, and leaves the text
                        // unchanged when no weight is returned.
                        if (!canUpdateUi() || w == null) {
                            return
                        }

                        weight = w

                        // The weight is parsed as kilograms; text that is not a number throws here
                        // and is caught and logged below.
                        val weightEnt: Double = (weight ?: "0").toDouble()
                        // Up to two decimals, with US symbols so the separator is always a dot.
                        // For example, "72.456" shows as "72.46 kg", and in pounds it is converted
                        // from kilograms first.
                        val df: NumberFormat = DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US))
                        if (profile.getWeightUnit() == WeightUnit.KG) {
                            requireBinding().weightText.text = "${df.format(weightEnt)} ${getString(R.string.unit_kg)}"
                        } else {
                            val convertedWeight = BaseUtils.convertKgToPound(weightEnt)
                            requireBinding().weightText.text =
                                "${df.format(convertedWeight)} ${getString(R.string.unit_lbs)}"
                        }
                    } catch (e: java.lang.Exception) {
                        ErrorLogger.logError(e)
                    }
                }
            })

        // Set immediately, without waiting for the asynchronous weight result.
        requireBinding().goalTitle.text = HMeStringUtils.stringCapitalize(
            WeightGoalUtils.getGoalText(
                activity,
                R.string.weight_goal_label
            )
        )
    }

    private fun updateLoggingBanner() {
        val period = LoggingPeriod(requireContext())
        val isLoggedMoreThanThrice = WeightGoalUtils.isWeightLoggedMoreThanThrice()
        // Whether to show the banner depends on whether weight was logged more than three times
        // and when the banner was last shown.
        if(BannerRules.shouldShowBanner(isLoggedMoreThanThrice, period.getLastShownTime())) {
            requireBinding().loggingBanner.container?.visibility = View.VISIBLE
            requireBinding().loggingBanner.text.setText(requireActivity().getString(
                R.string.logging_banner_message,
                requireActivity().getString(R.string.banner_feature_name)
            ))
            requireBinding().loggingBanner.card.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.banner_tint))
        } else {
            requireBinding().loggingBanner.container?.visibility = View.GONE
        }
        // The action listener is set whether the banner is shown or hidden.
        requireBinding().loggingBanner.action.setOnClickListener {
            BannerRules.openInfo(requireContext(), "weight_tracker", R.style.logging_info_theme)
        }
    }

    companion object {
        fun newInstance(diaryDate: String): WeightLogFragment {
            val fragment = WeightLogFragment()
            val bundle = Bundle()
            // Uses the same key that readArguments reads.
            bundle.putString("date_string", diaryDate)
            fragment.arguments = bundle
            return fragment
        }
    }
}
