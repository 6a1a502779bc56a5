package com.obvivio.basic.journey.presentation.view.activity

import android.animation.Animator
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.binding3.ActionRowBinding
import app.binding3.CoordinatorScreenBinding
import app.binding3.ScrollableCardsBinding
import app.binding3.ThreeIconRowBinding
import app.constants.AvatarColors
import app.ui.binding8.PulsatorCardBinding
import com.airbnb.lottie.LottieAnimationView
import com.obvivio.basic.R
import pl.bclogic.pulsator4droid.library.PulsatorLayout

/*
 * The journey goal screens' views under the names their code reads, in the built bindings they
 * inflate (positional names there).
 */

// The goal detail screen (coordinator_screen): the goal's image, name, description and
// difficulty, the "people on this goal" row, the pick button's area and the animation that
// replaces it, and the feedback sheet's dismiss view.
internal val CoordinatorScreenBinding.iconImage: ImageView get() = imageView
internal val CoordinatorScreenBinding.labelThree: TextView get() = pillText
internal val CoordinatorScreenBinding.labelTwo: TextView get() = pillTextHub
internal val CoordinatorScreenBinding.labelOne: TextView get() = pillTextHubSub
internal val CoordinatorScreenBinding.headerBinding: ThreeIconRowBinding get() = headerLayout
internal val CoordinatorScreenBinding.frameLayout: LinearLayout get() = pillLayout
internal val CoordinatorScreenBinding.leftLayout: LinearLayout get() = pillLayoutHub
internal val CoordinatorScreenBinding.animationView: LottieAnimationView get() = lottieView
internal val CoordinatorScreenBinding.divider: View get() = separator

internal val ThreeIconRowBinding.container: LinearLayout get() = innerLayout
internal val ThreeIconRowBinding.titleText: TextView get() = label
internal val ThreeIconRowBinding.imageOne: ImageView get() = firstIcon
internal val ThreeIconRowBinding.imageTwo: ImageView get() = secondIcon
internal val ThreeIconRowBinding.imageThree: ImageView get() = thirdIcon

/** Plays the animation once, telling [listener] of its end. */
internal fun LottieAnimationView.playWithListener(listener: Animator.AnimatorListener) {
    addAnimatorListener(listener)
    playAnimation()
}

// The goal progress screen (scrollable_cards): the day circles, and the follow-up row (its
// question, image, yes/no buttons and the pulse that draws the eye to it).
internal val ScrollableCardsBinding.llProgressContainer: LinearLayout get() = section1
internal val ActionRowBinding.llProgressContainerBottomSheet: LinearLayout get() = container
internal val PulsatorCardBinding.questionText: TextView get() = message
internal val PulsatorCardBinding.image: ImageView get() = icon
internal val PulsatorCardBinding.yesButton: Button get() = secondaryButton
internal val PulsatorCardBinding.noButton: Button get() = primaryButton
internal val PulsatorCardBinding.animationView: PulsatorLayout get() = pulsator

/** The avatars of the "people on this goal" rows. */
internal val AvatarColors.drawableIds: IntArray
    get() = intArrayOf(R.drawable.goal_people_avatar_1, R.drawable.goal_people_avatar_2, R.drawable.goal_people_avatar_3)
internal val AvatarColors.colors: IntArray get() = drawableIds

// The first journey survey (`app.binding.FormBinding`): its submit button, the "other" input, the
// options' list and the toolbar that closes it.
internal val app.binding.FormBinding.submitButton: Button get() = formButton
internal val app.binding.FormBinding.inputField: android.widget.EditText get() = formInput
internal val app.binding.FormBinding.listLayout: LinearLayout get() = formOptions
internal val app.binding.FormBinding.iconImage: View get() = formToolbar
