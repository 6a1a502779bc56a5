/*
 * Turns the optional score and graph sections of a FirstScan config into CustomOBUIData for the
 * walkthrough cards. Both methods apply the same field mapping, each to its own section.
 */
package app.coachmark

import app.glucose.data.CgmOnboardingConfig
import com.obvivio.common_ui.custom_ob_view.CustomOBUIData

/**
 * Maps first-scan onboarding data to custom onboarding view data,
 * including the event value of each list item.
 */
object ScanResultMapper {

    fun mapScoreData(firstScan: CgmOnboardingConfig.FirstScan): CustomOBUIData? {
        // A missing scoreQuickLearn returns null, which makes the animator hide the score card and
        // go straight to the graph stage.
        val scoreData = firstScan.scoreQuickLearn ?: return null

        // Each description becomes one list item, in the same order. Its eventValue becomes
        // eventExtra, the name under which views and clicks are tracked. An empty descriptions
        // list still produces a card.
        val descriptions = scoreData.descriptions.map {
            CustomOBUIData.CustomOBAdapterUIData(
                text1 = it.title,
                text2 = it.subText,
                eventExtra = it.eventValue
            )
        }

        return CustomOBUIData(
            sectionTitle = scoreData.firstScanText,
            sectionDesc = scoreData.firstScanSubText,
            topTitle = scoreData.title,
            topTitleIcon = scoreData.titleIconUrl,
            listData = descriptions
        )
    }

    /**
     * Same mapping applied to graphQuickLearn. A null result makes the animator hide the graph
     * card and call onOBDone.
     */
    fun mapGraphData(firstScan: CgmOnboardingConfig.FirstScan): CustomOBUIData? {
        val graphData = firstScan.graphQuickLearn ?: return null

        val descriptions = graphData.descriptions.map {
            CustomOBUIData.CustomOBAdapterUIData(
                text1 = it.title,
                text2 = it.subText,
                eventExtra = it.eventValue
            )
        }

        return CustomOBUIData(
            sectionTitle = graphData.firstScanText,
            sectionDesc = graphData.firstScanSubText,
            topTitle = graphData.title,
            topTitleIcon = graphData.titleIconUrl,
            listData = descriptions
        )
    }
}
