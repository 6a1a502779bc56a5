/*
 * Enumerates dashboard section kinds; each constant's ordinal follows this declaration order,
 * starting at Header.
 */
package com.obvivio.new_gen.dashboard

enum class DashboardViewOrder {
    Header,
    Tabs,
    Onboarding,
    DalvaTro,
    SymptomTracker,
    MedicineTracker,
    Path,
    GrowthBanner,
    Stories,
    WeightTracker,
    NutritionTracker,
    NutritionTrackerV2,
    Appointments,
    AllTrackers,
    Cgm,
    ExternalCgm,
}
