package com.obvivio.basic.dashboard.new_gen;

/**
 * Fully qualified class name of the new-gen dashboard ViewModel.
 */
public final class NewGenViewModelNameHolder {
    /**
     * This static is not final, so any code can reassign the name at run time.
     */
    public static String viewModelClassName = "com.obvivio.basic.dashboard.new_gen.NewGenDashboardViewModel";
}
