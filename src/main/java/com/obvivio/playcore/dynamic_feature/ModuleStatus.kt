/*
 * Statuses for one module's install, mapped from split install session states; the Other variant
 * keeps the raw status code.
 */
package com.obvivio.playcore.dynamic_feature

import androidx.annotation.FloatRange
import com.google.android.play.core.splitinstall.SplitInstallSessionState

sealed interface ModuleStatus {
    object Unknown : ModuleStatus
    data class Installing(@FloatRange(from = 0.0, to = 1.0) val progress: Float) : ModuleStatus
    object Installed : ModuleStatus
    object Failed : ModuleStatus
    object Downloaded : ModuleStatus
    /**
     * Keeps the whole session state so a confirmation dialog can be started from it.
     */
    class Snapshot2(val state: SplitInstallSessionState) : ModuleStatus
    data class Other(val originalStatus: Int) : ModuleStatus
}
