/*
 * Lists two intro animation phases: the star intro and main content appearing.
 */
package com.obvivio.basic.assistant.activity.ria_animated_intro

enum class RalsaVelAnimationState {
    INTRO_STAR,
    MAIN_CONTENT_APPEARING,
}
