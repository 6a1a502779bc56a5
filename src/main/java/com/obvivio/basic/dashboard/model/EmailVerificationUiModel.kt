/*
 * Immutable holder of six strings; @Keep keeps shrinkers from removing or renaming the class.
 */
package com.obvivio.basic.dashboard.model

import androidx.annotation.Keep

@Keep
data class EmailVerificationUiModel(
    val text: String,
    val endIcon: String,
    val deepLink: String,
    val viewBackColor: String,
    val startIcon: String,
    val textColor: String
)
