/*
 * Bottom sheet that lets the user choose automatic or manual weight entry, logs the choice to
 * analytics, opens the matching screen and closes itself. An optional override URL travels from
 * newInstance through the fragment arguments to onViewCreated, where it decides which screen the
 * automatic choice opens.
 */
package weight.entry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.binding3.IconGridBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.weight_tracker.presenter.activity.ManualWeightLogEntryActivity
import com.obvivio.smart_scale.presentation.activity.GarbeRioSheetActivity
import weight.tracking.WeightTrackAnalytics

class WeightEntryBottomSheet : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because it must be applied before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.DataManagerPermissionsListPageBottomSheetStyle)
    }

    companion object {
        fun newInstance(overrideUrl: String?): WeightEntryBottomSheet {
            val bundle = Bundle().apply {
                // This key must match the one read in onViewCreated; a null URL is stored as is
                // and read back as null.
                putString("override_url", overrideUrl)
            }
            return WeightEntryBottomSheet().apply {
                arguments = bundle
            }
        }

        fun show(fragmentManager: FragmentManager, overrideUrl: String?) {
            newInstance(overrideUrl).show(fragmentManager, WeightEntryBottomSheet::class.java.simpleName)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        return inflater.inflate(R.layout.l_weight_pick_mode_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val overrideUrl = arguments?.getString("override_url")

        val binding = IconGridBinding.bind(view)

        binding.indicatorTwo.setOnClickListener {
            WeightTrackAnalytics.trackUserAction("click_add_automatically")
            // A non-null override URL replaces the smart scale screen. Null falls back to
            // GarbeRioSheetActivity.
            if (overrideUrl != null) {
                ObvivioApp.getInstance().openUrl(requireContext(), overrideUrl, null)
            } else {
                GarbeRioSheetActivity.start(requireContext(), "weight_screen")
            }
            // Dismissing after starting the next screen keeps the sheet from staying open behind
            // it.
            dismiss()
        }

        binding.indicatorOne.setOnClickListener {
            WeightTrackAnalytics.trackUserAction("click_add_manually")
            ManualWeightLogEntryActivity.start(requireContext())
            dismiss()
        }
    }

}
