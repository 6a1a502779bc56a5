package com.obvivio.basic.dashboard.new_gen;

/**
 * Fully qualified class name of the new-gen dashboard ViewModel.
 */
public final class NewGenViewModelLookup {
    /**
     * It holds the same string as NewGenViewModelNameHolder but is a separate, mutable field.
     */
    public static String viewModelClassName = "com.obvivio.basic.dashboard.new_gen.NewGenDashboardViewModel";

}
