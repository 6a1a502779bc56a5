/*
 * Declares the Hilt fragment component. It takes on the injector interfaces of the listed
 * fragments and bottom sheets, so those screens are injected from this component. It also
 * implements the fragment entry point that Hilt uses to provide default view-model factories.
 */
package com.obvivio.basic;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ObvivioApp_HiltComponents$FragmentC
        implements app.ui.hilt.FragmentInjector,
        com.obvivio.moretab.presentation.MoreTabFragmentInjector,
        app.garberio.ui.GarbeRioInjector,
        app.garberio.ui.GarbeRioSuccessFragmentInjector,
        injection.AllowContactPermissionComponent, injection.RegisteredUserContactComponent,
        fragmentinjectors.IxraDexFragment_GeneratedInjector,
        fragmentinjectors.UpdatedMealDistributrionFragment_GeneratedInjector,
        bottomsheetinjectors.TimePickerBottomSheetFragment_GeneratedInjector,
        com.obvivio.basic.freemium.ui.stats.FreemiumStatsFragment_GeneratedInjector, dagger.hilt.android.components.FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent {}
