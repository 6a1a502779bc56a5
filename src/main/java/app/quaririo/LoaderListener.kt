package app.quaririo

import app.binding3.CarouselLayoutBinding

class LoaderListener(
    private val binding: CarouselLayoutBinding,
    private val listener: QuariRioHelper.LoaderTimer.HideListener
) : QuariRioHelper.LoaderTimer.TimerListener {

    /**
     * Each tick advances the carousel by one spin.
     */
    override fun onTick() {
        binding.motionLayout.transitionToEnd()
    }

    /**
     * hideLoaderView with 0 hides the loader at once and calls onHidden itself.
     */
    override fun onFinish() {
        QuariRioHelper.hideLoaderView(binding.root, 0, listener)
    }
}
