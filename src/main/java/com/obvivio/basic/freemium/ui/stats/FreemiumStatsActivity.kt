/*
 * Hosts the freemium stats bottom sheet: it reads a feature type and a source from the launch
 * arguments and shows FreemiumStatsFragment with both values as a dialog. The fragment finishes
 * this activity when it is dismissed.
 */
package com.obvivio.basic.freemium.ui.stats

import android.os.Bundle
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.FragmentUtils

class FreemiumStatsActivity : BaseProfile() {

    override fun getDefaultLayout() = 0

    /**
     * Kept as a string because the fragment and view model compare and pass it as text, even
     * though the deeplink supplies it as an int.
     */
    private var featureType = "1"

    private var source = "db_food_card_chip_info"

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // The int is read with a fallback of 1 and turned into text, so a missing argument gives
        // "1", the same default as the field.
        featureType = DeepLinkUtils.getIntFromDeeplink(
            arguments,
            "feature_type",
            1,
        ).toString()

        source = DeepLinkUtils.getStringFromDeeplink(
            arguments,
            "db_food_card_chip_info",
            "source"
        )

        AppLogger.debug("FreemiumStatsActivity", "extractArguments featureType $featureType")
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses whatever featureType and source hold at this point, which are the field defaults
        // unless extractArguments has already run.
        FragmentUtils.showAppCompatDialog(
            supportFragmentManager,
            FreemiumStatsFragment.newInstance(
                featureType,
                source
            ),
            "freemium_stats_fragment"
        )
    }
}
