/*
 * Fetches the video intro from the repository on the IO dispatcher and exposes the result as
 * read-only Compose State that starts at Loading. A response with a non-empty video URL becomes
 * Success, with null title, subtext and CTA fields turned into empty strings. A null or empty URL,
 * or any thrown exception, is logged and becomes Error.
 */
package com.obvivio.new_gen.dashboard.first_time_video_intro

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import videointro.VideoIntroRepository

class VerticalVideoPlayerViewModel : ViewModel() {
    private val _state = mutableStateOf<VideoIntroUiState>(VideoIntroUiState.Loading)
    val state: State<VideoIntroUiState>
        get() = _state
    fun getDataFromApi() {
        // Each call launches a separate fetch that nothing cancels or merges, so whichever
        // finishes last sets the state.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val data = VideoIntroRepository.fetchVideoIntro()
                val videoUrl = data.videoUrl
                if (!videoUrl.isNullOrEmpty()) {
                    // The main cta is always built, empty when absent from the response, but
                    // endCta stays null when the response has none.
                    _state.value = VideoIntroUiState.Success(
                        VerticalVideoIntroData(
                            videoUrl = videoUrl,
                            title = data.title.orEmpty(),
                            subText = data.subText.orEmpty(),
                            cta = VerticalVideoIntroData.Cta(
                                text = data.cta?.text.orEmpty(),
                                deeplink = data.cta?.deeplink.orEmpty(),
                            ),
                            endCta = data.endCta?.let { endCta ->
                                VerticalVideoIntroData.Cta(
                                    text = endCta.text.orEmpty(),
                                    deeplink = endCta.deeplink.orEmpty(),
                                )
                            }
                        )
                    )
                } else {
                    ErrorLogger.logException(Exception("Video Url is empty"))
                    _state.value = VideoIntroUiState.Error("Video Url is empty")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                // The shown message comes from the error helper rather than from the raw exception
                // text.
                _state.value = VideoIntroUiState.Error(ErrorMessageUtils.getErrorMessage(e))
            }
        }
    }
}
