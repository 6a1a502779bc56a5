/*
 * Holds one composable lambda, created once and shared, that draws a green box and a 70 dp yellow
 * box in the ConstraintsDpProvider scope.
 */
package com.obvivio.snap.onboarding.presentation.ui.detection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import onboarding.animation.ConstraintsDpProvider as OnboardingAnimationLayoutScope

internal object OnboardingAnimationLayoutSingletons {
    @JvmField
    val lambda1: @Composable OnboardingAnimationLayoutScope.() -> Unit = {
        Box(Modifier.background(Color.Green))
        Box(Modifier.height(70.dp).background(Color.Yellow))
    }
}
