/*
 * Posted task that starts the loader's transition chain through QuariRioHelper.startTransition and
 * swallows any exception it throws.
 */
package app.quaririo

import app.binding3.CarouselLayoutBinding

class StartTransitionRunnable(
    private val carousel: CarouselLayoutBinding,
    private val timer: QuariRioHelper.LoaderTimer
) : Runnable {
    override fun run() {
        try {
            QuariRioHelper.startTransition(carousel, timer)
        } catch (ignored: Exception) {
        }
    }
}
