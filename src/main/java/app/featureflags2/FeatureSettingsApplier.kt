package app.featureflags2

import app.featureflags.AiDietFeaturePrefs
import app.featureflags.CgmFeaturePrefs
import app.featureflags.CpProPlanFeaturePrefs
import app.featureflags.DashboardPrefs
import app.featureflags.DetectionsEscalationsPrefs
import app.featureflags.DisclaimerPrefs
import app.featureflags.DiyScreenPrefs
import app.featureflags.EmailVerificationPrefs
import app.featureflags.EnhancedRalreRiaPrefs
import app.featureflags.ExPremiumNudgesPrefs
import app.featureflags.BelreVio
import app.featureflags.FeatureFlagDefaults
import app.featureflags.FoodPreferencesPrefs
import app.featureflags.FoodTrackingPrefs
import app.featureflags.HealthConnectPrefs
import app.featureflags.HealthDataPrefs
import app.featureflags.CalleZaPrefs
import app.featureflags.MedicineTrackerPrefs
import app.featureflags.MiscFeaturePrefs
import app.featureflags.NextGenAppPrefs
import app.featureflags.NgGrowthBannerPrefs
import app.featureflags.ObPassiveTrackingPrefs
import app.featureflags.OnlineTrackingPrefs
import app.featureflags.PaymentPrefs
import app.featureflags.PlanRatingPrefs
import app.featureflags.PlanRecommendationPrefs
import app.featureflags.RecipesFeaturePrefs
import app.featureflags.ReleaseReviewFeaturePrefs
import app.featureflags.RemindersFeaturePrefs
import app.featureflags.RiaFeaturePrefs
import app.featureflags.RootDetectionPrefs
import app.featureflags.SleepTrackerPrefs
import app.featureflags.GarbeRioPrefs
import app.featureflags.SnapPrefs
import app.featureflags.DorneTiaPrefs
import app.featureflags.LorriLioPrefs
import app.featureflags.TermsConsentPrefs
import app.featureflags.UnifiedCoachChatPrefs
import app.featureflags.VideoCallingPrefs
import app.featureflags.WeightTrackingPrefs
import app.featureflags.WhatsappCoachChatPrefs
import app.featureflags.ZoomVideoCallPrefs

object FeatureSettingsApplier {

    /**
     * Receives the whole feature map. Each writer picks out its own keys, and a feature missing
     * from the map is left to that writer to handle. An empty map still runs every writer in this
     * fixed order.
     */
    private fun FeatureFlagPreferences.applyAll(map: Map<String, FeatureModel>) {
        val preferences = this
        // Defaults are written first, so any per-feature writer below that sets the same key
        // overrides them, because a later write to one key wins.
        FeatureFlagDefaults.applyFeatureFlags(preferences, map)
        // Each writer's edits are staged and applied before the next writer runs, so a writer that
        // reads a value back sees what the writers before it set.
        preferences.applyChanges()

        // Order of the writers below matters wherever two of them touch the same key: the later
        // one wins. Keep new writers after the defaults.
        DashboardPrefs.writeDashboardFlags(preferences, map)
        preferences.applyChanges()

        RootDetectionPrefs.writeRootDetectionFlags(preferences, map)
        preferences.applyChanges()

        MiscFeaturePrefs.writeMiscFeatureFlags(preferences, map)
        preferences.applyChanges()

        BelreVio.saveFeeds(preferences, map)
        preferences.applyChanges()

        CgmFeaturePrefs.writeCgmFlags(preferences, map)
        preferences.applyChanges()

        SnapPrefs.writeSnapFlags(preferences, map)
        preferences.applyChanges()

        DetectionsEscalationsPrefs.saveDetectionsEscalations(preferences, map)
        preferences.applyChanges()

        ObPassiveTrackingPrefs.applyObPassiveTrackingPrefs(preferences, map)
        preferences.applyChanges()

        SleepTrackerPrefs.writeSleepTrackerFlags(preferences, map)
        preferences.applyChanges()

        MedicineTrackerPrefs.applyMedicineTrackerPrefs(preferences, map)
        preferences.applyChanges()

        VideoCallingPrefs.saveVideoCalling(preferences, map)
        preferences.applyChanges()

        ZoomVideoCallPrefs.applyZoomVideoCallPrefs(preferences, map)
        preferences.applyChanges()

        NextGenAppPrefs.applyNextGenAppPrefs(preferences, map)
        preferences.applyChanges()

        OnlineTrackingPrefs.applyOnlineTrackingPrefs(preferences, map)
        preferences.applyChanges()

        GarbeRioPrefs.writeGarbeRioFlag(preferences, map)
        preferences.applyChanges()

        HealthConnectPrefs.saveHealthConnect(preferences, map)
        preferences.applyChanges()

        EmailVerificationPrefs.applyEmailVerificationPrefs(preferences, map)
        preferences.applyChanges()

        DiyScreenPrefs.writeDiyScreenFlags(preferences, map)
        preferences.applyChanges()

        TermsConsentPrefs.writeTermsConsentFlags(preferences, map)
        preferences.applyChanges()

        RecipesFeaturePrefs.writeRecipesFlags(preferences, map)
        preferences.applyChanges()

        EnhancedRalreRiaPrefs.saveEnhancedRalreRia(preferences, map)
        preferences.applyChanges()

        RiaFeaturePrefs.writeRiaFlags(preferences, map)
        preferences.applyChanges()

        DisclaimerPrefs.writeDisclaimerFlags(preferences, map)
        preferences.applyChanges()

        PaymentPrefs.applyPaymentPrefs(preferences, map)
        preferences.applyChanges()

        LorriLioPrefs.saveLorriLio(preferences, map)
        preferences.applyChanges()

        PlanRecommendationPrefs.applyPlanRecommendationPrefs(preferences, map)
        preferences.applyChanges()

        CalleZaPrefs.saveCalleZa(preferences, map)
        preferences.applyChanges()

        ExPremiumNudgesPrefs.writeExPremiumNudgesFlags(preferences, map)
        preferences.applyChanges()

        CpProPlanFeaturePrefs.writeCpProPlanFlags(preferences, map)
        preferences.applyChanges()

        WhatsappCoachChatPrefs.applyWhatsappCoachChatPrefs(preferences, map)
        preferences.applyChanges()

        FoodTrackingPrefs.saveFoodTracking(preferences, map)
        preferences.applyChanges()

        FoodPreferencesPrefs.saveFoodPreferences(preferences, map)
        preferences.applyChanges()

        PlanRatingPrefs.writePlanRatings(preferences, map)
        preferences.applyChanges()

        RemindersFeaturePrefs.writeRemindersFlags(preferences, map)
        preferences.applyChanges()

        NgGrowthBannerPrefs.applyNgGrowthBannerPrefs(preferences, map)
        preferences.applyChanges()

        DorneTiaPrefs.saveDorneTia(preferences, map)
        preferences.applyChanges()

        UnifiedCoachChatPrefs.saveUnifiedCoachChat(preferences, map)
        preferences.applyChanges()

        HealthDataPrefs.saveHealthData(preferences, map)
        preferences.applyChanges()

        AiDietFeaturePrefs.writeAiDietFlags(preferences, map)
        preferences.applyChanges()

        ReleaseReviewFeaturePrefs.writeReleaseReviewFlags(preferences, map)
        preferences.applyChanges()

        WeightTrackingPrefs.saveWeightTracking(preferences, map)
        preferences.applyChanges()
    }

    /**
     * Entry point. Every writer runs first, then one final commit persists the result; if a writer
     * throws, the commit is never reached.
     */
    fun apply(preference: FeatureFlagPreferences, featureMap: Map<String, FeatureModel>) {
        preference.applyAll(featureMap)
        // Applies after each writer only stage changes; this commit is the single point where the
        // full set is persisted.
        preference.commitChanges()
    }
}
