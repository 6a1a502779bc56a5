/*
 * Holds Compose UI state for a hook view: visibility, the current HookState, typewriter
 * completion, feedback state, refresh count and a measured text box height. Mutable state stays
 * private and is exposed read-only, so only these methods change it. Coordinates stored by
 * setCoordinates are read once by measureTextBoxHeight to replace the 150.dp default. updateState
 * with refreshTypeWriter restores that default and allows measuring again. The three constructor
 * callbacks are exposed as given and not invoked in this class.
 */
package dalvatro

import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obvivio.base.AppLogger
import feedback.model.FeedbackActions
import feedback.model.FeedbackState

@Stable
class DalvaTroStateHolder(
    val refreshDalvaTro: () -> Unit,
    val onDalvaTroShown: () -> Unit,
    val feedbackUiListener: FeedbackActions,
) {

    /**
     * Makes measureTextBoxHeight act once per typewriter cycle; updateState with refreshTypeWriter
     * clears it.
     */
    private var firstTimeRenderComplete = false

    /**
     * Set on the first ThumbState passed to setUiState and never cleared in this class.
     */
    var isFinalStateReached = false
        private set

    private val _isVisible = mutableStateOf(value = false)
    val isVisible: Boolean by _isVisible

    /**
     * Default height until a measurement replaces it; a refresh through updateState restores it.
     */
    private val _textBoxHeight = mutableStateOf(value = 150.dp)
    val textBoxHeightState: State<Dp> = _textBoxHeight

    private val _refreshCount: MutableIntState = mutableIntStateOf(value = 0)
    val refreshCountState: IntState = _refreshCount

    private var coordinates: LayoutCoordinates? = null

    private val _state = mutableStateOf<HookState>(value = HookState.LoadingState)
    val state: State<HookState> = _state

    private val _typeWriterComplete = mutableStateOf(false)
    val typeWriterCompleteState: State<Boolean>
        get() = _typeWriterComplete

    private val _uiState = mutableStateOf<FeedbackState>(value = FeedbackState.NoneState)
    val uiState: State<FeedbackState>
        get() = _uiState

    fun setUiState(newState: FeedbackState) {
        _uiState.value = newState
        if (newState is FeedbackState.ThumbState) {
            isFinalStateReached = true
        }
    }

    fun setVisible(visible: Boolean) {
        _isVisible.value = visible
    }

    fun markTypeWriterComplete() {
        _typeWriterComplete.value = true
    }

    fun updateState(state: HookState, refreshTypeWriter: Boolean = false) {
        _state.value = state
        if (refreshTypeWriter) {
            firstTimeRenderComplete = false
            _textBoxHeight.value = 150.dp
            _typeWriterComplete.value = false
            firstTimeRenderComplete = false
        }
    }

    fun incrementRefreshCount() {
        _refreshCount.intValue++
        _refreshCount.intValue = _refreshCount.intValue
    }

    fun measureTextBoxHeight(density: Density){
        AppLogger.debug("NextGenApp", "onFirstTimeRender complete, current value " + firstTimeRenderComplete)
        // The flag is set even when coordinates are still null, so a call before setCoordinates
        // skips measuring until the next reset.
        if (!firstTimeRenderComplete) {
            firstTimeRenderComplete = true
            coordinates?.let {
                // Converts the pixel height to Dp with the given density, e.g. 300 px at density 2
                // gives 150.dp.
                _textBoxHeight.value = with(density) { it.size.height.toDp() }
                AppLogger.debug(
                    "NextGenApp",
                    "onFirstTimeRender complete, coordinates size " + it.size.height
                )
            }
        }
    }

    fun setCoordinates(coordinates: LayoutCoordinates) {
        this.coordinates = coordinates
    }
}
