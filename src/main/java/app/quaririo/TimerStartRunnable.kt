/*
 * Posted task that runs the main layout's transition and then starts the countdown; an exception
 * in either step is swallowed.
 */
package app.quaririo

import app.binding3.CarouselLayoutBinding

class TimerStartRunnable(
    private val binding: CarouselLayoutBinding,
    private val timer: QuariRioHelper.LoaderTimer
) : Runnable {
    override fun run() {
        try {
            binding.motionLayout.transitionToEnd()
            timer.startCountdown()
        } catch (ignored: Exception) {
        }
    }
}
