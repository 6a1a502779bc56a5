package com.obvivio.smart_scale.presentation.activity;

import app.garberio.GarbeRioActions;

public final class GarbeRioSheetActivityInjector {

    /**
     * Writes the field directly with no null check. garbeRioUseCase must stay visible to this
     * package.
     */
    public static void setGarbeRioSheetDependency(
        GarbeRioSheetActivity instance,
        GarbeRioActions garbeRioUseCase) {
        instance.garbeRioUseCase = garbeRioUseCase;
    }
}
