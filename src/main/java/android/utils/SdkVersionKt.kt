package android.utils

import android.os.Build
import androidx.annotation.ChecksSdkIntAtLeast

/**
 * The annotation lets lint accept API 33 calls guarded by this check.
 */
@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.TIRAMISU)
inline val IsAtLeastTiramisu get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

@ChecksSdkIntAtLeast(api = Build.VERSION_CODES.N)
inline val IsAtLeastNougat get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
