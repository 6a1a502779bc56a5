/*
 * Shows the call slots for one date in a RecyclerView, with the data taken from a view model
 * scoped to the host activity. newInstance stores the date title in the arguments, readArguments
 * reads it back, and onResume uses it to fetch that date's slots and slot groups and build the
 * adapter once. The adapter reports picks through onSlotSelected to the view model. Observers on
 * the selected and unavailable slots push those changes back into the adapter.
 */
package com.obvivio.cyronor.presentation.fragment

import freecall.slot.adapter.FreeCallSlotAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.hilt.BaseHiltFragment
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.cyronor.domain.model.DaySlot
import com.obvivio.cyronor.domain.model.SlotBookingInfo
import com.obvivio.cyronor.domain.model.SlotSchedule
import com.obvivio.cyronor.presentation.viewmodel.CallSchedulerViewModel
import config.AppConfigPreference
import app.ui.binding6.RecyclerLayoutBinding
import java.util.LinkedHashMap

internal class FreeCallSlotBookingFragment : BaseHiltFragment<RecyclerLayoutBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(title: String): FreeCallSlotBookingFragment {
            val args = Bundle()
            // The key must match the one read in readArguments.
            args.putString("date_title", title)
            val fragment = FreeCallSlotBookingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var callSlotAdapter: FreeCallSlotAdapter
    private val viewModel: CallSchedulerViewModel by activityViewModels()
    private var dateTitle: String = ""

    override fun readArguments(extras: Bundle) {
        // A missing argument leaves an empty title, which is still used for the slot lookup and
        // the log tags.
        dateTitle = extras.getString("date_title").orEmpty()
        IxtevoLogger.debug("FreeCallSlotBookingFragment_$dateTitle", "extractArguments $dateTitle")
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecyclerLayoutBinding {
        return RecyclerLayoutBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        IxtevoLogger.debug("FreeCallSlotBookingFragment_$dateTitle", "onResume")
        // Observers use the fragment as owner and last until it is destroyed, so this branch
        // registers them only while no adapter exists.
        if (!::callSlotAdapter.isInitialized) {
            val slotDataWrapper = viewModel.getSlotsForDate(dateTitle)
            val slotBookingInfo = viewModel.getSlotGroups().value
            // With no slots for the date the adapter stays unset, the observers skip their adapter
            // calls, and a later resume runs this branch again.
            if (slotDataWrapper != null) {
                IxtevoLogger.debug("FreeCallSlotBookingFragment_$dateTitle", "setupCallSlotAdapter")
                setupCallSlotAdapter(slotDataWrapper, slotBookingInfo)
            }
            observeSelectedSlot()
            observeUnavailableSlot()
        } else if (binding.recyclerView.adapter == null) {
            viewModel.getSlotsForDate(dateTitle)?.let { setupCallSlotAdapter(it, viewModel.getSlotGroups().value) }
        }
    }

    private fun observeSelectedSlot() {
        viewModel.getSelectedSlot().observe(this) { selectedSlot ->
            selectedSlot?.let {
                IxtevoLogger.debug("FreeCallSlotBookingFragment_$dateTitle", "observeSelectedSlot $it")
                // The guard is needed because observers are registered even when no slot data
                // built an adapter.
                if (::callSlotAdapter.isInitialized) {
                    callSlotAdapter.resetSelection(selectedSlot)
                }
            }
        }
    }

    private fun observeUnavailableSlot() {
        viewModel.getUnavailableSlot().observe(this) { unavailableSlot ->
            unavailableSlot?.let {
                IxtevoLogger.debug("FreeCallSlotBookingFragment_$dateTitle", "slotUnavailable $it")
                if (::callSlotAdapter.isInitialized) {
                    callSlotAdapter.disableSlot(unavailableSlot)
                }
            }
        }
    }

    private fun onSlotSelected(selectedSlot: SlotSchedule) {
        IxtevoLogger.debug("FreeCallSlotBookingFragment_$dateTitle", "onSlotSelected $selectedSlot")
        viewModel.updateSelectedSlot(selectedSlot)
    }

    private fun setupCallSlotAdapter(
        slotDataWrapper: LinkedHashMap<DaySlot, List<SlotSchedule>>,
        slotBookingInfo: SlotBookingInfo?
    ) {
        // Reusing the adapter keeps whatever state it holds when the view is rebuilt.
        if (!::callSlotAdapter.isInitialized) {
            callSlotAdapter = FreeCallSlotAdapter(
                requireContext(),
                slotDataWrapper,
                slotBookingInfo,
                this::onSlotSelected,
            )
        }

        val dividerItemDecoration = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        val drawable = AppCompatResources.getDrawable(requireContext(), AppConfigPreference.PREFERENCE_VIEW)
        // If the drawable is missing, the decoration keeps its default divider.
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }

        binding.recyclerView.apply {
            addItemDecoration(dividerItemDecoration)
            adapter = callSlotAdapter
            setHasFixedSize(true)
        }
    }
}
