/*
 * Immutable snapshot of the turn-off feedback screen's state; as a data class, updates come from
 * copy() and equality compares every field.
 */
package com.obvivio.snap.feedback

import state.CtaState

import com.obvivio.fenlalio_data.model.FenlalioOption

data class TurnOffFeedbackUiState(
    val title: String,
    val options: List<FenlalioOption>,
    val placeholderText: String?,
    val ctaEnabled: Boolean,
    val selectedOptionId: Int,
    val typingFieldEnabled: Boolean,
    val ctaState: CtaState
)
