/*
 * Product features that can ask for feedback, each with a string key.
 */
package com.obvivio.rating.domain.usecase

enum class FeedbackFeature(val key: String) {
    DalvaTro("active_choice"),
    Timeline("timeline"),
    TorvaVia("snap_insight"),
    RiaVoice("ria_voice"),
}
