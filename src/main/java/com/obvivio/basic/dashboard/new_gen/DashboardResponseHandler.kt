/*
 * Applies a dashboard response to the view model: each section that is present is handed to the
 * home screen, story, banner, growth banner or sync-status controller, then path data is published
 * and the active flag is cleared. A null response changes nothing. All updates run in this fixed
 * order on the caller's coroutine.
 */
package com.obvivio.basic.dashboard.new_gen

import app.dashboard.model3.DashboardResponseUiModel

internal class DashboardResponseHandler(private val model: NewGenDashboardViewModel) : suspend (DashboardResponseUiModel?) -> Unit {
    override suspend fun invoke(b: DashboardResponseUiModel?) {
        b?.let { safeB ->
            safeB.onboardingData?.let { model.homeScreenController.setOnboardingData(it) }
            safeB.dalvaTroFallback?.let { model.bannerLiveData.postValue(it) }
            safeB.banner?.let { model.homeScreenController.setBanner(it) }
            safeB.stories?.let { model.storyController.setStories(it) }
            safeB.growthTopBanner?.let { model.growthTopBannerController.setGrowthTopBanner(it) }
            safeB.fabInfo?.let {
                model.homeScreenController.setFabInfo(it)
            }
            // Expandable FAB info, view order and header are passed even when null, unlike the
            // optional sections above, so the controller receives the null.
            model.homeScreenController.setExpandableFabInfo(safeB.expandableFabInfo)
            safeB.timelineTrackBottomSheetUIData?.let { model.homeScreenController.setTimelineTrackBottomSheet(it) }
            safeB.tabs?.let { model.homeScreenController.setTabs(it) }
            model.homeScreenController.setViewOrder(safeB.viewOrder)
            safeB.nutritionTrackerData?.let { model.homeScreenController.setNutritionTrackerData(it) }
            safeB.appointments?.let { model.homeScreenController.setAppointments(it) }
            model.homeScreenController.setHeader(safeB.header)

            // The four tracker cards go to syncStatusController without a null check, so a missing
            // card is forwarded as null.
            val rationaleItem = safeB.allTrackerCardData
            model.syncStatusController.setAllTrackerCardData(rationaleItem)

            val weightItem = safeB.weightTrackerData
            model.syncStatusController.setWeightTrackerData(weightItem)

            val symptomTrackerItem = safeB.symptomTrackerCard
            model.syncStatusController.setSymptomTrackerCard(symptomTrackerItem)

            val medicineItem = safeB.medicineTrackerCard
            model.syncStatusController.setMedicineTrackerCard(medicineItem)

            model.pathDataLiveData.value = safeB.pathData
            // Set last, after every section has been handed over, so the active flag drops only
            // once the whole response is applied.
            model.isActiveState.value = false
        }
    }
}
