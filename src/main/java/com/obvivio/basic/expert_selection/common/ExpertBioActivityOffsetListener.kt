/*
 * Maps the app bar's scroll offset to the header animation. The expert name follows the bar's
 * bottom edge and fades out, the second view fades in, the video row fades with the name, and the
 * video menu item shows once scrolling passes fadeDistance.
 */
package com.obvivio.basic.expert_selection.common

import com.google.android.material.appbar.AppBarLayout

internal class ExpertBioActivityOffsetListener(
    private val fadeDistance: Int,
    private val activity: ExpertBioActivity,
    private val hasVideo: Boolean,
    private val collapseDistance: Int,
    private val appBarHeight: Int
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // For example, a height of 400 and an offset of -100 give interpolatedYOffset 0.75 and a
        // secondView alpha of 0.25; with fadeDistance 83, the name alpha is (83−100)/83, clamped
        // to 0.
        val interpolatedYOffset =
            1 - Math.abs(verticalOffset * 1.0f / appBarLayout.height * 1.0f)
        val alphaSecondView = 1 - interpolatedYOffset
        var alphaSecondLayout = (fadeDistance - Math.abs(verticalOffset).toFloat()) / fadeDistance

        if (alphaSecondLayout < 0) {
            alphaSecondLayout = 0f
        }
        val shouldShowVideoIcon =
            Math.abs(verticalOffset) >= fadeDistance && hasVideo

        activity.videoMenuItem?.isVisible = shouldShowVideoIcon

        if (interpolatedYOffset < 0.5) {
            alphaSecondLayout = interpolatedYOffset / 4
        }

        if (Math.abs(verticalOffset) > collapseDistance * 2) {
            alphaSecondLayout = 0f
        }

        val primaryNameMoveOffset = appBarHeight - Math.abs(verticalOffset) -
                activity.binding.textFive.height / 1f
        activity.binding.textFive.run {
            // Set the ToolbarTitle's ytranslation based on its height
            animate().y(primaryNameMoveOffset).alpha(alphaSecondLayout).setDuration(0).start()
        }
        activity.binding.secondView.animate().alpha(alphaSecondView).setDuration(0).start()
        activity.binding.llPlayVideo.animate().alpha(alphaSecondLayout).setDuration(0).start()
    }
}
