/*
 * Flattens two lists of eligible experts into one list by position for a list view: an optional
 * header and the recommended experts, then an optional header and the other experts, then a footer
 * whenever anything is present. updateRalreRiaData must run first; it stores both lists and caches
 * the boundary positions that getCount, getItemViewType and getItem all resolve against. getItem
 * pairs each expert entry with details looked up through ExpertConnectUtils, and logs each expert
 * id whose details are missing once per instance.
 */
package com.obvivio.basic.expert_selection.paid_user.data

import android.content.Context
import app.coach.onboarding.CoachFetchLogger
import coach.booking.RalreRiaData
import coach.booking.CoachUIData
import coach.booking.EligibleExpert
import com.obvivio.basic.models.Expert
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.asyncutil.ItemSource

/**
 * Provides items from the eligible expert list.
 *
 * **Note:** `close()` is a stub with nothing to release.
 */

class ExpertListItemSource(private val context: Context) : ItemSource<CoachUIData> {

    companion object {
        const val VIEW_TYPE_HEADING = 0
        const val VIEW_TYPE_SUBHEADING = 1
        const val VIEW_TYPE_EXPERT = 2
        const val VIEW_TYPE_FOOTER = 3
    }

    private var firstSection: List<EligibleExpert> = emptyList()
    private var secondSection: List<EligibleExpert> = emptyList()
    private var isFirstSectionAvailable = false
    private var isSecondSectionAvailable = false

    private var firstSectionHeaderPosition = -1
    private var firstItemPosition = -1
    private var lastItemPosition = -1
    private var secondSectionHeaderPosition = -1

    /**
     * Never cleared, so an id logged before updateRalreRiaData is not logged again after it.
     */
    private val reportedExpertIds = mutableSetOf<Int>()

    /**
     * Example: 2 recommended and 3 other experts give 1 + 1 + 5 + 1 footer = 8; with both lists
     * empty there is no footer and the count is 0.
     */
    override fun getCount(): Int {
        var count = 0
        if (isFirstSectionAvailable) {
            count += 1
        }
        if (isSecondSectionAvailable) {
            count += 1
        }
        count += firstSection.size + secondSection.size
        if (count > 0) {
            count += 1
        }
        return count
    }

    /**
     * The footer test comes first, so the last position is a footer even if a header position is
     * equal to it. A header counts as the first-section heading only when the first section
     * exists; otherwise the lone header at 0 is a subheading.
     */
    fun getItemViewType(position: Int): Int = when {
        position == getCount() - 1 -> VIEW_TYPE_FOOTER
        isSectionHeader(position) -> {
            if (isInFirstSection(position)) VIEW_TYPE_HEADING else VIEW_TYPE_SUBHEADING
        }

        else -> VIEW_TYPE_EXPERT
    }

    /**
     * Null lists become empty. Example with 2 recommended and 3 others: header 0, experts 1-2,
     * lastItemPosition 2, second header 3, other experts 4-6, footer 7. With no recommended
     * experts the second header moves to 0.
     */
    fun updateRalreRiaData(ralreRiaData: RalreRiaData) {
        firstSection = ralreRiaData.recommendedExperts.orEmpty()
        secondSection = ralreRiaData.otherExperts.orEmpty()
        isFirstSectionAvailable = firstSection.isNotEmpty()
        isSecondSectionAvailable = secondSection.isNotEmpty()
        firstSectionHeaderPosition = if (isFirstSectionAvailable) 0 else -1
        firstItemPosition = if (isFirstSectionAvailable) firstSectionHeaderPosition + 1 else -1
        lastItemPosition = if (isFirstSectionAvailable) {
            firstItemPosition + firstSection.size - 1
        } else {
            -1
        }
        secondSectionHeaderPosition = if (!isSecondSectionAvailable) {
            -1
        } else if (isFirstSectionAvailable) {
            lastItemPosition + 1
        } else {
            0
        }
    }

    /**
     * The footer and headers carry no expert, so both return CoachUIData(null, null).
     */
    override fun getItem(position: Int): CoachUIData {

        if (position == getCount() - 1) {
            return CoachUIData(null, null)
        }

        if (isSectionHeader(position)) {
            return CoachUIData(null, null)
        }

        val expert = getExpertEntry(position)

        // An entry with no expertId skips the lookup and the missing-expert report.
        expert.expertId?.let {
            val expertData = ExpertConnectUtils.getExpertData(context, it)
            reportMissingExpert(it, expertData)
            return CoachUIData(expert, expertData)
        }

        return CoachUIData(expert, null)
    }

    private fun reportMissingExpert(
        expertId: Int,
        expert: Expert?,
    ) {
        // Logs only when the lookup returned null and this id has not been reported yet.
        if (!reportedExpertIds.contains(expertId) && expert == null) {
            reportedExpertIds.add(expertId)
            CoachFetchLogger.logMissingCoach(expertId)
        }
    }

    /**
     * Example with 2 recommended: position 5 gives addition 3 and index 5 - 3 - 1 = 1, so
     * secondSection[1]; with no recommended experts, position 1 maps to secondSection[0].
     */
    private fun getExpertEntry(position: Int): EligibleExpert {
        val index: Int = if (isInFirstSection(position)) {
            position - 1
        } else {
            val addition = if (isFirstSectionAvailable) firstSection.size + 1 else 0
            position - addition - 1
        }

        return if (isInFirstSection(position)) {
            firstSection[index]
        } else {
            secondSection[index]
        }
    }

    private fun isSectionHeader(position: Int): Boolean {
        return position == firstSectionHeaderPosition ||
                position == secondSectionHeaderPosition
    }

    /**
     * The range includes the first header. When there is no first section both bounds are -1, so
     * no non-negative position matches.
     */
    private fun isInFirstSection(position: Int): Boolean {
        return position <= lastItemPosition &&
                position >= firstSectionHeaderPosition
    }

    // no op
    override fun close() = Unit
}
