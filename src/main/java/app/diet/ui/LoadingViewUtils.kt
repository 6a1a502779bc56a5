/*
 * Shows and hides a loading layout that holds either an animation or an image flipper. showFlipper
 * hides the animation frame, installs a new RandomImageAdapter, and flips every 300 ms unless
 * shouldFlip is false.
 */
package app.diet.ui

import android.content.Context
import android.view.View
import app.binding3.LottieFlipperLayoutBinding

fun hideAnimation(binding: LottieFlipperLayoutBinding) {
    binding.root.visibility = View.GONE
    binding.animationView.s()
}

fun hideFlipper(binding: LottieFlipperLayoutBinding) {
    binding.root.visibility = View.GONE
    binding.flipper.stopFlipping()
}


fun showFlipper(context: Context, binding: LottieFlipperLayoutBinding, shouldFlip: Boolean = true) {
    binding.root.visibility = View.VISIBLE
    binding.flAnimation.visibility = View.GONE
    binding.flipper.visibility = View.VISIBLE
    binding.flipper.adapter = RandomImageAdapter(context)
    if (shouldFlip) {
        binding.flipper.flipInterval = 300
        binding.flipper.startFlipping()
    } else {
        binding.flipper.stopFlipping()
    }
}
