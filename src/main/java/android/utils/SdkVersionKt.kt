/*
 * Exposes SDK-level checks as inline properties; ChecksSdkIntAtLeast lets lint accept newer-API
 * calls that they guard, and JvmName gives Java callers isAtLeast getters.
 */
@file:JvmName("SdkVersionKt")

package android.utils

import android.os.Build
import androidx.annotation.ChecksSdkIntAtLeast

@get:ChecksSdkIntAtLeast(api = Build.VERSION_CODES.TIRAMISU)
@get:JvmName("isAtLeastTiramisu")
inline val IsAtLeastTiramisu get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

@get:ChecksSdkIntAtLeast(api = Build.VERSION_CODES.N)
@get:JvmName("isAtLeastNougat")
inline val IsAtLeastNougat get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
