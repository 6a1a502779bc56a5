package com.obvivio.base.utils

/** Feature toggles that base code reads from the app, bound for Koin by the app module. */
interface FeatureToggleProvider
