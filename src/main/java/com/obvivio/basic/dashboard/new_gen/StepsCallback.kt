/*
 * Bridges a StepsCountListener to a coroutine: the first reported step count resumes the waiting
 * continuation. Later reports, or a cancelled continuation, are skipped through the isActive
 * check.
 */
package com.obvivio.basic.dashboard.new_gen

import com.obvivio.basic.views.PieChartWithImageText
import java.util.Calendar
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import steps.StepsCountListener

internal class StepsCallback(private val cont: CancellableContinuation<Int>) : StepsCountListener() {
    override fun onStepsCounted(
        numberOfSteps: Int,
        date: Calendar,
        pieChartCalories: PieChartWithImageText?
    ) {
        if (cont.isActive) {
            cont.resume(numberOfSteps)
        }
    }
}
