package com.obvivio.basic;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Fragment-scoped component. As with the activity component, each listed interface is fetched by
 * cast, so removing one breaks its lookup. FragmentEntryPoint supplies the default ViewModel
 * factory for Hilt fragments.
 */
public abstract class ObvivioApp_HiltComponents$FragmentC
        implements com.obvivio.basic.contacts_experiment.ui.presentation.fragment.FirstContactsExperimentFragmentEntryPoint,
        com.obvivio.basic.contacts_experiment.ui.presentation.fragment.SecondContactsExperimentFragmentEntryPoint,
        com.obvivio.basic.freemium.ui.stats.FreemiumStatsFragmentEntryPoint,
        com.obvivio.food_ui.meal_editor.presentation.view.fragment.FirstIxraDexFragmentEntryPoint,
        com.obvivio.food_ui.meal_editor.presentation.view.fragment.SecondIxraDexFragmentEntryPoint,
        com.obvivio.food_ui.meal_editor.presentation.view.fragment.bottom_sheet.IxraDexBottomSheetEntryPoint,
        com.obvivio.moretab.presentation.MoreTabFragmentEntryPoint,
        com.obvivio.cyronor.presentation.fragment.CyroNorFragmentEntryPoint,
        app.garberio.ui.GarbeRioInjector,
        app.garberio.ui.GarbeRioSuccessFragmentInjector, dagger.hilt.android.components.FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent {}
