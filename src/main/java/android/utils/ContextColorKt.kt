/*
 * Resolves a color resource ID to an ARGB color int through ContextCompat; Java callers reach it
 * as ContextColorKt.getColor.
 */
@file:JvmName("ContextColorKt")

package android.utils

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

@ColorInt
fun Context.getColor(@ColorRes colorRes: Int) = ContextCompat.getColor(this, colorRes)
