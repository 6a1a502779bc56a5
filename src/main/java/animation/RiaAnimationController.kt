package animation

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.airbnb.lottie.LottieCompositionFactory

/**
 * Drives the assistant's voice intro (RiaVoiceAnimatedIntroActivity): it loads the intro's Lottie
 * animation and steps its phase from 1 to [LAST_PHASE] over the animation's length, while
 * [isIntroShowing] says whether the intro overlay is shown. When the last phase is reached the
 * star animation starts and onStartAnimation is called.
 */
class RiaAnimationController(context: Context) {

    private val appContext = context.applicationContext
    private val handler = Handler(Looper.getMainLooper())
    private val phaseState = mutableIntStateOf(0)
    private val introShowing: MutableState<Boolean> = mutableStateOf(false)
    private var onStart: (() -> Unit)? = null
    private var generation = 0

    fun phase(): State<Int>? = phaseState

    fun isIntroShowing(): State<Boolean>? = introShowing

    fun start(context: Context, animationRes: Int, onStartAnimation: () -> Unit) {
        onStart = onStartAnimation
        introShowing.value = true
        phaseState.intValue = 1
        val run = ++generation
        LottieCompositionFactory.fromRawRes(context, animationRes).addListener { composition ->
            if (run != generation) return@addListener
            val step = (composition.duration / LAST_PHASE).toLong().coerceAtLeast(1L)
            for (phase in 2..LAST_PHASE) {
                handler.postDelayed({ moveTo(phase) }, step * (phase - 1))
            }
        }
    }

    private fun moveTo(phase: Int) {
        phaseState.intValue = phase
        if (phase == LAST_PHASE) onStart?.invoke()
    }

    /** Shows or hides the intro overlay. */
    fun toggle(show: Boolean) {
        introShowing.value = show
    }

    /** Hides the intro and jumps to its last phase; skipStarAnim leaves the star animation out. */
    fun dismiss(skipStarAnim: Boolean) {
        generation++
        handler.removeCallbacksAndMessages(null)
        introShowing.value = false
        phaseState.intValue = LAST_PHASE
        if (!skipStarAnim) onStart?.invoke()
    }

    /** Cancels the pending phase steps. */
    fun stop() {
        generation++
        handler.removeCallbacksAndMessages(null)
        onStart = null
    }

    private companion object {
        const val LAST_PHASE = 4
    }
}
