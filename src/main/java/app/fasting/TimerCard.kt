/*
 * HomeCard that also holds a FastingTimerState, annotated Stable for Compose's recomposition
 * checks.
 */
package app.fasting

import androidx.compose.runtime.Stable
import lordevel.ui.FastingTimerState

@Stable
class TimerCard constructor(override val cardType: String?,
                                 override val info: Info?,
                   ifTimerCardUIModel: FastingTimerState):HomeCard(){
    val timerCardModel = ifTimerCardUIModel
}
