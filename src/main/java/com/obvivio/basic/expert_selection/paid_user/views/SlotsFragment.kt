/*
 * Shows a list of booking slots in a RecyclerView sized to a fraction of the screen. newInstance
 * stores the slots in the argument bundle. onViewCreated reads them back and hands them to a
 * SlotsAdapter along with the activity-scoped BookingSlotViewModel. onResume redraws every row.
 */
package com.obvivio.basic.expert_selection.paid_user.views

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.ObvivioUtils
import databinding.RecyclerLayoutBinding
import bookingslot.BookingSlotViewModel
import pelmetor.adapters.SlotsAdapter

class SlotsFragment : BaseBindingFragment<RecyclerLayoutBinding>() {
    companion object {

        /**
         * Bundle key that newInstance writes and onViewCreated reads; both must use the same key
         * or the list comes back empty.
         */
        private const val DATA = "data"

        fun newInstance(
            data: ArrayList<BookingSlot?>,
        ): SlotsFragment {
            val fragment = SlotsFragment()
            val args = Bundle()
            args.putParcelableArrayList(DATA, data)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Scoped to the host activity, so every fragment in that activity shares one
     * BookingSlotViewModel instance with the adapter.
     */
    val viewModel by activityViewModels<BookingSlotViewModel>()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RecyclerLayoutBinding {
        return RecyclerLayoutBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Redraws all rows each time the fragment resumes; the adapter set in onViewCreated is
        // reused, not rebuilt.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list takes a third of the screen height
        val listHeight = ObvivioUtils.getScreenHeight(requireContext()) / 3
        // On a 2400 px screen this gives 800 px. When the view has no layout params yet, new ones
        // are made with full parent width and that height.
        binding.recyclerView.layoutParams?.apply { height = listHeight }
            ?: run {
                binding.recyclerView.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        listHeight
                    )
            }
        // API 33 and up use the typed getter, and older versions use the deprecated one. Missing
        // arguments or a missing list give an empty list, so setSlots always receives a list.
        val list = arguments?.let { arg ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arg.getParcelableArrayList(DATA, BookingSlot::class.java)
            } else {
                @Suppress("DEPRECATION")
                arg.getParcelableArrayList<BookingSlot>(DATA)
            }
        } ?: emptyList()
        binding.recyclerView.adapter = SlotsAdapter(
            requireContext(),
            viewModel
        ).apply {
            setSlots(list)
        }.also {
            IxtevoLogger.debug(
                "debug-slotlist",
                "$it@SlotsFragment: size=${list.size}"
            )
        }
    }
}
