/*
 * Gathers all the state the dashboard screen reads into one immutable value: the header, a list of
 * DashboardViewOrder entries, optional tabs, tracker cards, growth stories and banners,
 * floating-button info and snackbar data. Collections are held as ImmutableList. Because this is a
 * data class, two models compare equal only when every field matches.
 */
package app.dashboard.model3

import app.dashboard.items.DalvaTroFallback
import app.dashboard.items.AllTrackerCardData
import com.obvivio.basic.norrelia.data.model.HeaderInfo
import app.dashboard.items.MedicineRenewalBanner
import app.dashboard.items.NutritionHeaderData
import app.dashboard.items.NutritionTrackerData
import app.dashboard.items.OnboardingData
import app.dashboard.items.SectionCard
import app.dashboard.items.TabInfo
import app.dashboard.items.WeightTrackerData
import com.obvivio.cgm.data.model.BloodGlucoseState
import com.obvivio.new_gen.dashboard.DashboardViewOrder
import com.obvivio.new_gen.growth.ui.GrowthTopBannerUIData as GrowthTopBannerUiData
import com.obvivio.new_gen.timeline.ui.TimelineTrackBottomSheetUIData as TimelineTrackBottomSheetUiData
import com.obvivio.snap.data.model.SnapPendingReviewResponse
import app.collections.immutable.ImmutableList
import goals.model.PathData

/**
 * Only cachedData, header, viewOrder, allTrackerCardData and weightTrackerData are required. Every
 * other field is nullable and may be null. The two snackbar fields share one type, so passing them
 * in swapped order still compiles.
 */
data class DashboardResponseUiModel(
    val cachedData: Boolean,
    val header: HeaderInfo,
    val viewOrder: ImmutableList<DashboardViewOrder>,
    val tabs: ImmutableList<TabInfo>?,
    val onboardingData: OnboardingData?,
    val timelineTrackBottomSheetUIData: TimelineTrackBottomSheetUiData?,
    val nutritionTrackerData: NutritionTrackerData?,
    val dalvaTroFallback: DalvaTroFallback?,
    val stories: ImmutableList<GrowthData>?,
    val growthTopBanner: GrowthTopBannerUiData?,
    val banner: GrowthData?,
    val fabInfo: FabInfo?,
    val expandableFabInfo: ExpandableFabInfo?,
    val allTrackerCardData: AllTrackerCardData,
    val weightTrackerData: WeightTrackerData,
    val bloodGlucoseState: BloodGlucoseState?,
    val symptomTrackerCard: NutritionHeaderData?,
    val medicineTrackerCard: MedicineRenewalBanner?,
    val appointments: SectionCard?,
    val draraRoSnackBarData: SnapPendingReviewResponse.DashboardSnackBarData?,
    val dorvaTraSnackBarData: SnapPendingReviewResponse.DashboardSnackBarData?,
    val pathData: PathData?,
)
