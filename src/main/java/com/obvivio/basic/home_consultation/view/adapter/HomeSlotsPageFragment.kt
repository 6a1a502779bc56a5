package com.obvivio.basic.home_consultation.view.adapter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obvivio.basic.rest.models.BookingSlot

/**
 * One date's home-sales slots, under a heading a time of day. Tapping a free slot returns it to
 * the slot picker's caller as "selected_slot".
 */
class HomeSlotsPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val args = requireArguments()
        for (timeOfDay in args.getStringArrayList(ARG_TIMES_OF_DAY).orEmpty()) {
            val slots = args.getParcelableArrayList<BookingSlot>(ARG_SLOTS_PREFIX + timeOfDay).orEmpty()
            if (slots.isEmpty()) continue
            list.addView(TextView(context).apply { text = timeOfDay })
            for (slot in slots) {
                list.addView(Button(context).apply {
                    text = slot.displayTimeRange
                    isEnabled = slot.isAvailable
                    setOnClickListener { selectSlot(slot) }
                })
            }
        }
        return ScrollView(context).apply { addView(list) }
    }

    private fun selectSlot(slot: BookingSlot) {
        val activity = activity ?: return
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("selected_slot", slot))
        activity.finish()
    }

    companion object {
        private const val ARG_TIMES_OF_DAY = "times_of_day"
        private const val ARG_SLOTS_PREFIX = "slots_"

        fun newInstance(slotsByTimeOfDay: HashMap<String, List<BookingSlot>>): HomeSlotsPageFragment {
            val args = Bundle()
            args.putStringArrayList(ARG_TIMES_OF_DAY, ArrayList(slotsByTimeOfDay.keys))
            for ((timeOfDay, slots) in slotsByTimeOfDay) {
                args.putParcelableArrayList(ARG_SLOTS_PREFIX + timeOfDay, ArrayList(slots))
            }
            return HomeSlotsPageFragment().apply { arguments = args }
        }
    }
}
