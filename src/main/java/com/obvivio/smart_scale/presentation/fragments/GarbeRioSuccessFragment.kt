/*
 * Shows the result of a scale sync and lets the user submit it. Measures from a list view model
 * are sorted against stored scale data, shown in a two-column grid with a two-decimal weight in
 * the user's unit, and followed by a one-time success sound and an optional one-time warning
 * popup. onViewReady builds the sound player, observers, list and click handlers. onStart requests
 * fresh measures and registers for bus events that refresh the list or close the activity.
 * Proceeding reads the shown weight back, converts pounds to kilograms and submits it with the
 * fragment's creation time and the activity's image path.
 */
package com.obvivio.smart_scale.presentation.fragments

import analytics.ErrorLiveData
import analytics.isViewStarted
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.garberio.ui.GarbeRioInjectableFragment
import bodyscale.MeasurementAdapter
import com.obvivio.smart_scale.presentation.utils.GarbeRioViewHelper as GarbeRioHelper
import com.google.gson.Gson
import com.obvivio.base.BaseApplication
import com.obvivio.basic.R
import com.obvivio.base.UiState
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.EventBusHelper
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.NumberFormats
import com.obvivio.base.utils.getParsedColor
import com.obvivio.renmeNex.data.model.ColorRangeMap
import com.obvivio.renmeNex.data.model.MeasurementDisplayModel
import com.obvivio.renmeNex.presentation.RenmeNexListViewModel
import com.obvivio.profile_units.WeightUnit
import com.obvivio.smart_scale.ColorRangeListener
import com.obvivio.smart_scale.GarbeRioNavigator
import com.obvivio.smart_scale.GarbeRioPref
import com.obvivio.smart_scale.model.GarbeRioEnum
import com.obvivio.smart_scale.presentation.activity.GarbeRioSheetActivity
import dagger.hilt.android.AndroidEntryPoint
import garberio.binding.ScaleHistoryBinding
import decoration.GridSpacingItemDecoration
import support.compose.CountedState
import json.GsonProvider
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import garberio.WeightEntryViewModel
import app.garberio.GarbeRioActions
import java.text.NumberFormat
import java.util.LinkedList
import javax.inject.Inject
import talsatia.TalsaTiaAnalytics
import weighttracker.dialog.WeightTrackerWarningDialog

@AndroidEntryPoint
class GarbeRioSuccessFragment : GarbeRioInjectableFragment<ScaleHistoryBinding>(), ColorRangeListener {

    /**
     * Captured when the fragment object is built, not when its view is created, and sent as the
     * measurement time on submit.
     */
    private val openedAtMillis: Long = System.currentTimeMillis()

    private var listener: GarbeRioNavigator? = null
    private var weightText: String = ""

    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set only once a submit has actually been sent; onEventMainThread closes the activity only
     * while this is true.
     */
    private var syncStarted = false
    /**
     * Stays null until showMeasures gets both scale data and a list; until then proceeding does
     * nothing.
     */
    private var displayModels: LinkedList<MeasurementDisplayModel>? = null

    @Inject
    lateinit var garbeRioUseCase: GarbeRioActions

    private val spacingDecorationLazy: GridSpacingItemDecoration by lazy {
        createSpacingDecoration()
    }

    private val garbeRioViewModelLazy: WeightEntryViewModel by viewModels()
    private val renmeNexViewModelLazy: RenmeNexListViewModel by viewModels()

    /**
     * The view model's isPendingUpload flag guards the sound: the first call sets it and starts
     * the player, and later calls do nothing. The flag is set even when the player is null, so a
     * failed player creation means no sound at all.
     */
    private fun playSuccessSound() {
        if (!garbeRioViewModelLazy.isPendingUpload) {
            garbeRioViewModelLazy.isPendingUpload = true
            try {
                mediaPlayer?.start()
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }
    }

    /**
     * Returns at once when the popup was already shown or the config has no popUpInfo.uiInfo. The
     * dialog is posted to the view's queue. The shown flag is set after the attempt even if the
     * fragment was detached by then, so the popup is not tried again.
     */
    private fun showWarningPopup() {
        val pref = GarbeRioPref.getInstance()
        if (pref.isPopupShownOnce) return

        val uiInfo = pref.getGarbeRioConfig()?.popUpInfo?.uiInfo ?: return
        view?.post {
            try {
                if (isAttachedAndNotRemoving()) {
                    WeightTrackerWarningDialog.show(
                        childFragmentManager,
                        "GarbeRioSuccessFragment",
                        uiInfo
                    )
                }
                pref.setPopupShownOnce(true)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The column count of 2 must match the GridLayoutManager span count so the spacing lines up.
     */
    private fun createSpacingDecoration(): GridSpacingItemDecoration {
        val spacing = resources.getDimensionPixelSize(R.dimen.itemSpacing)
        return GridSpacingItemDecoration(spacing, 2)
    }

    private fun setupRecyclerView() {
        adapter = MeasurementAdapter(requireContext(), this)
        binding.list.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            // The lazy decoration lives as long as the fragment, so removing it first keeps a
            // recreated view from getting the same spacing twice.
            removeItemDecoration(spacingDecorationLazy)
            addItemDecoration(spacingDecorationLazy)
            adapter = this@GarbeRioSuccessFragment.adapter
        }
    }

    /**
     * Replaced by a new instance each time the view is set up; showMeasures feeds it through a
     * safe call, so it does nothing while this is null.
     */
    private var adapter: MeasurementAdapter? = null

    /**
     * The weight is parsed back from the subtitle with the same NumberFormat used to show it, so
     * in pounds mode it is the formatWeight output. A parse failure or null result is logged and
     * becomes -1.0, which is still submitted.
     */
    private fun onSyncProceedClick(view: View) {
        DateUtils2.getCalendar().apply { timeInMillis = openedAtMillis }
        TalsaTiaAnalytics.trackUserAction("sync_success_proceed_click")
        // The host must be GarbeRioSheetActivity, or this cast throws.
        val path = (activity as GarbeRioSheetActivity).imagePath
        // Returning here leaves syncStarted false, so a later bus event will not close the
        // activity.
        val measurements = displayModels ?: return
        syncStarted = true

        val weightDouble = try {
            NumberFormats.getFormat().parse(binding.subtitle.text.toString())!!.toDouble()
        } catch (t: Throwable) {
            CrashReporter.logException(t)
            -1.0
        }

        val weightInKg = if (BaseApplication.getAppComponent().appPreferences()!!.weightUnit == WeightUnit.POUNDS) {
            AppUtils2.convertPoundToKg(weightDouble)
        } else {
            weightDouble
        }

        // The weight goes in as a kilogram string, alongside the user's unit preference.
        garbeRioViewModelLazy.submitMeasurement(
            weightInKg.toString(),
            BaseApplication.getAppComponent().appPreferences()!!.weightUnit,
            GarbeRioHelper.buildGarbeRioResult(measurements, weightInKg),
            openedAtMillis,
            path
        )
    }

    private fun onCloseClick(view: View) {
        (activity as GarbeRioSheetActivity).launchWeightPhotoIntro()
    }

    private fun observeViewModels() {
        // This observer is bound to the view's lifecycle, so it is removed when the view is
        // destroyed.
        garbeRioViewModelLazy.errors.observe(viewLifecycleOwner) { state ->
            handleSyncResult(state)
        }

        renmeNexViewModelLazy.measures.observe(viewLifecycleOwner) { state ->
            handleMeasuresState(state)
        }
    }

    /**
     * Only errors tagged with request id 6001 are shown here; any other state, including null, is
     * ignored.
     */
    private fun handleSyncResult(state: ErrorLiveData.ErrorState?) {
        if (state != null && state.requestId == 6001) {
            ApiErrorUtils.showErrorMessageToast(state.throwable, null)
        }
    }

    /**
     * An error toasts and closes the host activity. Success logs the list as JSON and passes it to
     * showMeasures.
     */
    private fun handleMeasuresState(state: UiState<List<MeasurementDisplayModel>>) {
        when (state) {
            UiState.Loading -> { /* No-op */ }
            is UiState.Error -> {
                ApiErrorUtils.showErrorMessageToast(null, getString(R.string.errorMessage))
                requireActivity().finish()
            }
            is UiState.Success -> {
                val measures = state.data
                IxtevoLogger.debug("smart_scale_debug", "getMeasuresList :: ${GsonProvider.gson.toJson(measures)}")
                showMeasures(measures)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ScaleHistoryBinding {
        return ScaleHistoryBinding.inflate(inflater, container, false)
    }

    override fun onViewReady() {
        mediaPlayer?.release()
        // MediaPlayer.create returns null when it cannot prepare the sound, leaving mediaPlayer
        // null. Volume is half on both channels, and the screen stays on while it plays.
        mediaPlayer = MediaPlayer.create(activity, R.raw.successSound)?.apply {
            setVolume(0.5f, 0.5f)
            setScreenOnWhilePlaying(true)
        }
        observeViewModels()
        setupRecyclerView()
        setupClickListeners()
    }

    fun setupClickListeners() {
        binding.actionButton.setOnClickListener(::onSyncProceedClick)
        binding.icon.setOnClickListener(::onCloseClick)
    }

    /**
     * Only a host that implements GarbeRioNavigator becomes the listener; otherwise the reconnect
     * navigation in showMeasures is skipped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GarbeRioNavigator) {
            listener = context
        }
    }

    override fun onDestroy() {
        try {
            // The last player is released with the fragment; onViewReady releases the earlier one
            // before it creates another.
            mediaPlayer?.release()
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
        super.onDestroy()
    }

    /**
     * Ignored unless the view is started; the image goes into the same icon that acts as the close
     * button.
     */
    fun setScaleImage(bitmap: Bitmap) {
        try {
            if (isViewStarted) {
                binding.icon.setImageBitmap(bitmap)
            }
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    /**
     * Both the stored scale data and the list are needed; if either is null the listener is sent
     * to RECONNECT_SCALE and nothing is drawn. The title shows the current time, not the time of
     * the measurement.
     */
    fun showMeasures(listDisplayMode: List<MeasurementDisplayModel>?) {
        try {
            val sparseArray = GarbeRioPref.getInstance().garbeRioData
            if (sparseArray == null || listDisplayMode == null) {
                IxtevoLogger.debug("smart_scale_debug", "listDisplayMode :: ${Gson().toJson(listDisplayMode)}")
                listener?.onPageChanged(GarbeRioEnum.RECONNECT_SCALE)
                return
            }

            displayModels = GarbeRioHelper.sortMeasurementsForDisplay(listDisplayMode, sparseArray)

            binding.title.text = getString(
                R.string.lastSyncFormat,
                DateUtils2.convertLongToDisplayTimeAndDate(requireContext(), System.currentTimeMillis(), java.util.TimeZone.getDefault())
            )

            // Weight is fixed to two decimals, so a stored 72.5 becomes "72.50" with the locale's
            // decimal separator.
            val format: NumberFormat = NumberFormats.getFormat()
            format.minimumFractionDigits = 2
            format.maximumFractionDigits = 2

            val weightString = format.format(sparseArray["weight"])
            weightText = weightString

            // In pounds mode the two-decimal string goes through formatWeight and its result is
            // shown; otherwise the string is shown as-is with the kg label.
            if (BaseApplication.getAppComponent().appPreferences()!!.weightUnit == WeightUnit.POUNDS) {
                val weightInPound = garbeRioUseCase.formatWeight(weightText)
                binding.detail.text = getString(R.string.poundsLabel)
                binding.subtitle.text = weightInPound
            } else {
                binding.detail.text = getString(R.string.kgLabel)
                binding.subtitle.text = weightText
            }
            adapter?.setMeasurements(displayModels ?: emptyList())
            playSuccessSound()
            showWarningPopup()
        } catch (t: Throwable) {
            throw t
        }
    }

    /**
     * Empty or null display text hides the footer. Otherwise the text color is parsed from
     * colorCode with textColor as fallback. The background tint uses the backgroundColor resource
     * as fallback and is null when there is no context.
     */
    override fun onColorRangeMapReceived(colorRangeMap: ColorRangeMap) {
        try {
            val text = colorRangeMap.displayText
            if (text.isNullOrEmpty()) {
                binding.footer.visibility = View.GONE
                return
            }
            binding.footer.visibility = View.VISIBLE
            binding.footer.text = colorRangeMap.displayText
            binding.footer.setTextColor(
                getParsedColor(
                    colorRangeMap.colorCode,
                    ContextCompat.getColor(requireContext(), R.color.textColor)
                )
            )
            binding.footer.backgroundTintList = context?.let {
                ColorStateList.valueOf(
                    getParsedColor(
                        it,
                        colorRangeMap.colorCode,
                        R.color.backgroundColor,
                    )
                )
            }
        } catch (t: Throwable) {
            throw t
        }
    }

    /**
     * Measures are requested again on every start. Bus registration is paired with onStop, so
     * events arrive only while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        renmeNexViewModelLazy.updateMeasures()
        EventBusHelper.register(this)
    }

    override fun onStop() {
        EventBusHelper.unregister(this)
        super.onStop()
    }

    /**
     * EventBus delivers each CountedState to both subscribers here, so a sync event both refreshes
     * the list when its count is above zero and, in onEventMainThread, may close the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRenmeNexSyncedEvent(countedState: CountedState) {
        if (countedState.count > 0) {
            renmeNexViewModelLazy.updateMeasures()
        }
    }

    /**
     * Closes the activity only after proceeding has sent a submit, whatever the event's count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(countedState: CountedState) {
        if (!isFragmentAlive()) return
        try {
            if (syncStarted) activity?.finish()
        } catch (t: Throwable) {
            CrashReporter.logException(t)
        }
    }

    /**
     * Takes no arguments; all shown data comes from prefs and the view models.
     */
    companion object {
        fun create(): GarbeRioSuccessFragment {
            return GarbeRioSuccessFragment()
        }
    }
}
