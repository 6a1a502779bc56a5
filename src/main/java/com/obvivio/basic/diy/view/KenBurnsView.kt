package com.obvivio.basic.diy.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

/** Holds a background image and moves it slowly (a Ken Burns zoom and pan) once it is loaded. */
class KenBurnsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun animateImage(imageView: ImageView) {
        imageView.animate()
            .scaleX(1.15f)
            .scaleY(1.15f)
            .translationX(imageView.width * 0.03f)
            .setDuration(12000)
            .setInterpolator(LinearInterpolator())
            .start()
    }
}
