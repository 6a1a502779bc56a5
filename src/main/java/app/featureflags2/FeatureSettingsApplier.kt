/*
 * Pushes a map of FeatureModel entries, keyed by strings, into a FeatureFlagPreferences store by
 * handing the same store and the same map to a fixed chain of writer functions and objects
 * imported from app.featureflags. The public apply method is the only entry point. It runs the
 * private applyAll extension, which calls each writer in turn and calls applyChanges on the store
 * after every one. It then calls commitChanges once. The store is the only state the writers share
 * here, and the order of calls is fixed in code, from FeatureFlagDefaults first to
 * saveWeightTracking last.
 */
package app.featureflags2

import app.featureflags.writeAiDietFlags
import app.featureflags.writeCgmFlags
import app.featureflags.writeCpProPlanFlags
import app.featureflags.DashboardPrefs
import app.featureflags.saveDetectionsEscalations
import app.featureflags.DisclaimerPrefs
import app.featureflags.DiyScreenPrefs
import app.featureflags.EmailVerificationPrefs
import app.featureflags.saveEnhancedRalreRia
import app.featureflags.writeExPremiumNudgesFlags
import app.featureflags.saveFeeds
import app.featureflags.FeatureFlagDefaults
import app.featureflags.saveFoodPreferences
import app.featureflags.saveFoodTracking
import app.featureflags.saveHealthConnect
import app.featureflags.saveHealthData
import app.featureflags.saveCalleZa
import app.featureflags.MedicineTrackerPrefs
import app.featureflags.MiscFeaturePrefs
import app.featureflags.NextGenAppPrefs
import app.featureflags.NgGrowthBannerPrefs
import app.featureflags.ObPassiveTrackingPrefs
import app.featureflags.OnlineTrackingPrefs
import app.featureflags.PaymentPrefs
import app.featureflags.PlanRatingPrefs
import app.featureflags.PlanRecommendationPrefs
import app.featureflags.writeRecipesFlags
import app.featureflags.writeReleaseReviewFlags
import app.featureflags.writeRemindersFlags
import app.featureflags.writeRiaFlags
import app.featureflags.RootDetectionPrefs
import app.featureflags.SleepTrackerPrefs
import app.featureflags.GarbeRioPrefs
import app.featureflags.SnapPrefs
import app.featureflags.saveDorneTia
import app.featureflags.saveLorriLio
import app.featureflags.writeTermsConsentFlags
import app.featureflags.saveUnifiedCoachChat
import app.featureflags.saveVideoCalling
import app.featureflags.saveWeightTracking
import app.featureflags.WhatsappCoachChatPrefs
import app.featureflags.ZoomVideoCallPrefs

/**
 * Holds no fields of its own; every call works only on the store and map passed to apply.
 */
object FeatureSettingsApplier {

    /**
     * As a private extension on FeatureFlagPreferences it can only be reached through apply, so it
     * always runs before the final commitChanges there. Nothing here checks the map: an empty map
     * is handed unchanged to every writer, and what happens for absent keys is up to each writer.
     */
    private fun FeatureFlagPreferences.applyAll(map: Map<String, FeatureModel>) {
        val preferences = this
        // Defaults go first, so every later writer runs against a store that already holds
        // whatever FeatureFlagDefaults wrote.
        FeatureFlagDefaults.applyFeatureFlags(preferences, map)
        // applyChanges follows each single writer rather than running once at the end, so each
        // writer's output is passed to the store before the next writer runs. A writer added to
        // the chain should keep this same call-then-applyChanges pair.
        preferences.applyChanges()

        DashboardPrefs.writeDashboardFlags(preferences, map)
        preferences.applyChanges()

        RootDetectionPrefs.writeRootDetectionFlags(preferences, map)
        preferences.applyChanges()

        MiscFeaturePrefs.writeMiscFeatureFlags(preferences, map)
        preferences.applyChanges()

        // Writers come in two forms, top-level functions such as saveFeeds and methods on objects
        // such as DashboardPrefs, but all take the store first and the map second.
        saveFeeds(preferences, map)
        preferences.applyChanges()

        writeCgmFlags(preferences, map)
        preferences.applyChanges()

        SnapPrefs.writeSnapFlags(preferences, map)
        preferences.applyChanges()

        saveDetectionsEscalations(preferences, map)
        preferences.applyChanges()

        ObPassiveTrackingPrefs.applyObPassiveTrackingPrefs(preferences, map)
        preferences.applyChanges()

        SleepTrackerPrefs.writeSleepTrackerFlags(preferences, map)
        preferences.applyChanges()

        MedicineTrackerPrefs.applyMedicineTrackerPrefs(preferences, map)
        preferences.applyChanges()

        saveVideoCalling(preferences, map)
        preferences.applyChanges()

        ZoomVideoCallPrefs.applyZoomVideoCallPrefs(preferences, map)
        preferences.applyChanges()

        NextGenAppPrefs.applyNextGenAppPrefs(preferences, map)
        preferences.applyChanges()

        OnlineTrackingPrefs.applyOnlineTrackingPrefs(preferences, map)
        preferences.applyChanges()

        GarbeRioPrefs.writeGarbeRioFlag(preferences, map)
        preferences.applyChanges()

        saveHealthConnect(preferences, map)
        preferences.applyChanges()

        EmailVerificationPrefs.applyEmailVerificationPrefs(preferences, map)
        preferences.applyChanges()

        DiyScreenPrefs.writeDiyScreenFlags(preferences, map)
        preferences.applyChanges()

        writeTermsConsentFlags(preferences, map)
        preferences.applyChanges()

        writeRecipesFlags(preferences, map)
        preferences.applyChanges()

        saveEnhancedRalreRia(preferences, map)
        preferences.applyChanges()

        writeRiaFlags(preferences, map)
        preferences.applyChanges()

        DisclaimerPrefs.writeDisclaimerFlags(preferences, map)
        preferences.applyChanges()

        PaymentPrefs.applyPaymentPrefs(preferences, map)
        preferences.applyChanges()

        saveLorriLio(preferences, map)
        preferences.applyChanges()

        PlanRecommendationPrefs.applyPlanRecommendationPrefs(preferences, map)
        preferences.applyChanges()

        saveCalleZa(preferences, map)
        preferences.applyChanges()

        writeExPremiumNudgesFlags(preferences, map)
        preferences.applyChanges()

        writeCpProPlanFlags(preferences, map)
        preferences.applyChanges()

        WhatsappCoachChatPrefs.applyWhatsappCoachChatPrefs(preferences, map)
        preferences.applyChanges()

        saveFoodTracking(preferences, map)
        preferences.applyChanges()

        saveFoodPreferences(preferences, map)
        preferences.applyChanges()

        PlanRatingPrefs.writePlanRatings(preferences, map)
        preferences.applyChanges()

        writeRemindersFlags(preferences, map)
        preferences.applyChanges()

        NgGrowthBannerPrefs.applyNgGrowthBannerPrefs(preferences, map)
        preferences.applyChanges()

        saveDorneTia(preferences, map)
        preferences.applyChanges()

        saveUnifiedCoachChat(preferences, map)
        preferences.applyChanges()

        saveHealthData(preferences, map)
        preferences.applyChanges()

        writeAiDietFlags(preferences, map)
        preferences.applyChanges()

        writeReleaseReviewFlags(preferences, map)
        preferences.applyChanges()

        // saveWeightTracking is the last writer, and its applyChanges is the final one before
        // apply calls commitChanges.
        saveWeightTracking(preferences, map)
        preferences.applyChanges()
    }

    /**
     * Callers pass the store to write into and the map of feature models to write.
     */
    fun apply(preference: FeatureFlagPreferences, featureMap: Map<String, FeatureModel>) {
        preference.applyAll(featureMap)
        // commitChanges runs once, only after all writers and their applyChanges calls have
        // returned; if any writer throws, this line is not reached.
        preference.commitChanges()
    }
}
