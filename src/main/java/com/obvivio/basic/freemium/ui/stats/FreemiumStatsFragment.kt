/*
 * Shows freemium progress stats as an expanded Compose bottom sheet. newInstance packs the feature
 * type and source into arguments, and extractArguments reads them back with the same defaults.
 * onCreate sets the sheet style, starts loading stats for the feature type and logs a view event.
 * List clicks log a CTA event and then route the item's deeplink. Dismissing the sheet finishes
 * the host activity.
 */
package com.obvivio.basic.freemium.ui.stats

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obvivio.base.DeeplinkRouter
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.basic.R
import freemium.theme.FreemiumStatsTheme
import com.obvivio.basic.freemium.ui.stats.Hilt_FreemiumStatsFragment
import com.obvivio.basic.freemium.ui.stats.DisplayFreemiumStatsBottomSheetListItems as bottomSheetListItems
import java.util.HashMap

class FreemiumStatsFragment : Hilt_FreemiumStatsFragment() {

    companion object {

        /**
         * The argument keys here must match the keys read in extractArguments, or the fragment
         * falls back to "1" and "db_food_card_chip_info".
         */
        fun newInstance(freemiumFeatureType: String, source: String): FreemiumStatsFragment {
            return FreemiumStatsFragment().apply {
                arguments = bundleOf(
                    "feature_type" to freemiumFeatureType,
                    "source" to source
                )
            }
        }
    }

    private var featureType = "1"

    private var source = "db_food_card_chip_info"

    private val viewModel: FreemiumStatsViewModel by viewModels()

    @Composable
    override fun ComposableContent() {
        FreemiumStatsTheme {
            bottomSheetListItems(viewModel, ::onDeeplinkClick, Modifier)
        }
    }

    /**
     * Receives the clicked item's deeplink and label from the list. Snap items log one fixed event
     * name, and other items build the name from the label: infoText "water" gives
     * "water_cta_click".
     */
    private fun onDeeplinkClick(deeplink: String, infoText: String) {
        // "3" is the snap feature type
        if (featureType == "3") {
            AnalyticsUtils2.sendEventWithExtra(
                "freemium_progress_bottom_sheet",
                "user_actions",
                "snap_cta_click",
            )
        } else {
            AnalyticsUtils2.sendEventWithExtra(
                "freemium_progress_bottom_sheet",
                "user_actions",
                infoText + "_cta_click"
            )
        }

        // The analytics event is sent before routing, so it is logged even when the deeplink opens
        // another screen.
        DeeplinkRouter.getInstance().handleDeeplink(requireContext(), deeplink, null)
    }

    /**
     * The map always carries source, and carries user_actions only for the snap feature type,
     * which is why it has room for two entries.
     */
    private fun sendBottomSheetViewEvent() {
        val map = HashMap<String, Any>(2)
        map["source"] = source
        if (featureType == "3") {
            map["user_actions"] = "snap_bottom_sheet_view"
        }
        AnalyticsUtils2.sendEventWithMap(
            "freemium_progress_bottom_sheet",
            map
        )
    }

    override fun extractArguments(extras: Bundle) {
        super.extractArguments(extras)
        featureType =
            extras.getString("feature_type", "1")
        source =
            extras.getString(
                "source",
                "db_food_card_chip_info"
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog, because that method builds the dialog with the theme set
        // here.
        setStyle(STYLE_NORMAL, R.style.bottomSheetDialogTheme)
        viewModel.loadFreemiumStats(featureType)

        sendBottomSheetViewEvent()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme).apply {
            behavior.apply {
                // Opens the sheet fully expanded rather than at the peek height.
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val activity = activity
        // Closes the host activity with the sheet so that it is not left showing with no content.
        activity?.finish()
    }
}
