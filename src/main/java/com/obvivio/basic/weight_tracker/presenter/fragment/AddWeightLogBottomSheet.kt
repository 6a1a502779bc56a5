/*
 * Bottom sheet that offers two ways to add a weight log entry, automatic or manual. It is built
 * through newInstance or show, which store an optional override URL in its arguments;
 * onViewCreated reads it back and wires both buttons. Each button logs an analytics action, starts
 * the next screen, then dismisses the sheet.
 */
package com.obvivio.basic.weight_tracker.presenter.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.databinding.AddWeightLogBottomSheetBinding
import weight.tracking.WeightTrackAnalytics
import com.obvivio.basic.weight_tracker.presenter.activity.ManualWeightLogEntryActivity
import com.obvivio.smart_scale.presentation.activity.GarbeRioSheetActivity

class AddWeightLogBottomSheet : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is created, for the bottom sheet style to
        // take effect.
        setStyle(STYLE_NORMAL, R.style.bottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.addWeightLogBottomSheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the sheet was made without arguments or with a null URL, which selects the
        // scale sheet path below.
        val overrideUrl = arguments?.getString("override_url")
        val binding = AddWeightLogBottomSheetBinding.bind(view)
        binding.apply {
            autoAddButton.setOnClickListener {
                WeightTrackAnalytics.trackUserAction("click_add_automatically")
                when {
                    // An override URL wins over the default scale sheet activity, which is opened
                    // with the "weight_screen" source instead.
                    overrideUrl != null -> {
                        ObvivioApp.getInstance().openUrl(requireContext(), overrideUrl, null)
                    }
                    else -> {
                        GarbeRioSheetActivity.start(requireContext(), "weight_screen")
                    }
                }
                // Dismissing after the launch keeps the sheet from still showing when the user
                // returns.
                dismiss()
            }
            manualAddButton.setOnClickListener {
                WeightTrackAnalytics.trackUserAction("click_add_manually")
                ManualWeightLogEntryActivity.start(requireContext())
                dismiss()
            }
        }
    }

    companion object {
        fun newInstance(overrideUrl: String?): AddWeightLogBottomSheet {
            val fragment = AddWeightLogBottomSheet()
            val args = Bundle()
            // A null URL is stored as null under the same key that onViewCreated reads.
            args.putString("override_url", overrideUrl)
            fragment.arguments = args
            return fragment
        }

        /**
         * The class simple name is used as the fragment tag.
         */
        fun show(fragmentManager: FragmentManager, overrideUrl: String?) {
            newInstance(overrideUrl).show(
                fragmentManager,
                AddWeightLogBottomSheet::class.java.simpleName
            )
        }
    }
}
