/*
 * Each thing the offset screen can show is one case of a sealed interface: loading and error are
 * singletons without data, and the other five are data classes carrying ready-to-display text and
 * values. Every case returns its own fixed type code, from 0 to 6, so code holding only the
 * interface can tell cases apart by number as well as by type. Data-class cases compare by value,
 * so two states with equal fields are equal.
 */
package com.obvivio.cgm.offset.presentation

import androidx.annotation.StringRes
import offsethistory.OffsetHistoryItem

sealed interface OffsetScreenState2 {

    /**
     * Fixed per case and distinct across all seven cases; a new case needs a code not yet used.
     */
    val type: Int

    data object LoadingState: OffsetScreenState2 {
        override val type: Int
            get() = 0
    }

    data object ErrorState: OffsetScreenState2 {
        override val type: Int
            get() = 1
    }

    data class IntroState(
        val toolbarText: String?,
        val title: String,
        val imageUrl: String,
        val description: String,
        val disclaimer: String?,
        val ctaText: String,
    ): OffsetScreenState2 {
        override val type: Int
            get() = 2
    }

    /**
     * Nothing here ties editedValue to the min and max bounds, or isEdited and the button flags to
     * the values, so whoever builds this state must keep them consistent.
     */
    data class EditState(
        val toolbarText: String?,
        val title: String,
        val description: String,
        val offsetChangedByMessage: String?,
        val currentValue: Int,
        val editedValue: Int,
        val isEdited: Boolean,
        val ctaText: String,
        val ctaEnabled: Boolean,
        val maxOffsetAllowed: Int,
        val minOffsetAllowed: Int,
        val decCtaEnabled: Boolean,
        val incCtaEnabled: Boolean,
    ): OffsetScreenState2 {
        override val type: Int
            get() = 3
    }

    data class FeedbackState(
        val toolbarText: String?,
        val title: String,
        val description: String,
        @param:StringRes val placeholderTextRes: Int,
        val ctaText: String,
    ): OffsetScreenState2 {
        override val type: Int
            get() = 4
    }

    /**
     * newOffsetValue is passed as text, while the two example glucose values stay Ints.
     */
    data class ConfirmState(
        val title: String,
        val description: String,
        val notesTitle: String,
        val notes: List<String>?,
        val newOffsetValue: String,
        val positiveCtaText: String,
        val negativeCtaText: String,
        val exampleGlValue: Int,
        val exampleChangedGlValue: Int,
        ): OffsetScreenState2 {
        override val type: Int
            get() = 5
    }

    data class HistoryState(
        val toolbarText: String?,
        val resetEnabled: Boolean,
        val resetDialogConfig: ResetDialogConfig,
        val currentOffset: OffsetHistoryItem,
        val histories: List<OffsetHistoryItem>,
        val notesTitle: String,
        val notes: List<String>?,
    ): OffsetScreenState2 {
        override val type: Int
            get() = 6

        /**
         * Nested, so it is referenced as HistoryState.ResetDialogConfig and holds only the texts
         * for the reset confirmation.
         */
        data class ResetDialogConfig(
            val confirmTitle: String,
            val confirmMessage: String,
            val cancelCtaText: String,
            val confirmCtaText: String,
        )
    }

}
