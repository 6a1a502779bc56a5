package com.obvivio.new_gen.dashboard.first_time_video_intro

/** What the first-time video intro shows: a spinner while loading, the video with its texts, or an error (the screen then closes). */
sealed interface VideoIntroUiState {
    data object Loading : VideoIntroUiState

    data class Success(val contentUIData: VerticalVideoIntroData) : VideoIntroUiState

    data class Error(val errorMessage: String) : VideoIntroUiState
}
