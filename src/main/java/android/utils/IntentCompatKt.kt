package android.utils

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.annotation.VisibleForTesting

/**
 * Uses the type-safe overload on API 33 and above.
 */
@SuppressLint("NewApi")
@JvmOverloads
fun <T : Parcelable> getParcelableExtraCompat(
    intent: Intent,
    key: String,
    clazz: Class<T>,
    @VisibleForTesting version: Int = Build.VERSION.SDK_INT,
): T? = if (version >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(key, clazz) else @Suppress("DEPRECATION") intent.getParcelableExtra(key)
