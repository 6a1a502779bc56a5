package com.obvivio.onboarding_growth_flow

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Resolves CreationExtras for ViewModel creation.
 *
 * If the caller provided an [extrasProvider], we prefer that. Otherwise we fall back
 * to the default extras from the hosting ComponentActivity.
 */
class CreationExtrasProvider(
    private val extrasProvider: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * A provider that returns null falls back to the defaults too, not just a missing provider.
     */
    override fun invoke(): CreationExtras =
        extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
}
