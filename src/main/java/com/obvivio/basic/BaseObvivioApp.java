package com.obvivio.basic;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.obvivio.base.BaseApplication;
import com.obvivio.base.persistence.AppConfigPreference;
import com.obvivio.base.persistence.LastSyncPreference;
import com.obvivio.base.persistence.UserPrefs;
import com.obvivio.base.utils.ActivityStarter;
import com.obvivio.base.utils.AppPreferences;
import com.obvivio.base.utils.PlanBudgetProvider;
import com.obvivio.basic.database.FoodNameDatabaseHelper;
import com.obvivio.basic.helpers.GoogleFitSyncHelper;
import com.obvivio.basic.models.FoodItem;
import com.obvivio.basic.utils.SyncUtils;

import org.koin.core.module.Module;

import java.util.Calendar;
import java.util.List;

import providers.FeatureFlagProvider;
import storage.TokenProvider;

/**
 * The app's layer over BaseApplication: it declares the hooks that the app fills and answers the
 * base class's contract through them. It stands on Hilt_ObvivioApp, which builds the app's Hilt
 * component.
 */
public abstract class BaseObvivioApp extends Hilt_ObvivioApp {

    public abstract boolean isFeatureFlagOn();

    /** Creates and starts the app's library helpers; runs from BaseApplication.onCreate. */
    public abstract void initHelper();

    public abstract void logFoodBudget(@NonNull Calendar calendar);

    public abstract void handleUserAction(@NonNull String action, @Nullable Bundle data);

    public abstract boolean openUrl(@NonNull Context context, @NonNull String intentUrl, @Nullable String paymentSrcTrack);

    public abstract void refreshFeatureAvailability();

    @WorkerThread
    public abstract void refreshProfile(boolean basic, boolean profileExtras);

    public abstract boolean isSupportedFeature(int featureId);

    public abstract void fetchProfileExtras();

    public abstract void logoutAndClearProfile();

    @NonNull
    public abstract AppConfigPreference getPersistenceStore();

    @Nullable
    public abstract PlanBudgetProvider getLogger();

    @NonNull
    public abstract AppPreferences getProfileHandler();

    @NonNull
    public abstract UserPrefs getProfileExtrasStore();

    @NonNull
    public abstract ActivityStarter createUtilClient();

    @NonNull
    public abstract TokenProvider getAnalyticsConfig();

    public abstract int getDaysSinceJoinedPremium();

    @NonNull
    public abstract FeatureFlagProvider createAnalyticsTracker();

    @Nullable
    public abstract String getFoodImageBaseUrl(long foodId);

    /** The app's Koin modules, started after the core module. */
    @NonNull
    public abstract List<Module> getInitializers();

    /**
     * Syncs the last month of Google Fit data when the last sync is over five minutes old, as the
     * dashboard's passive tracking does, and marks it synced once a sync was posted.
     */
    @Override
    public void checkSyncFitTime() {
        LastSyncPreference lastSyncPreference = LastSyncPreference.getInstance();
        if (SyncUtils.checkCanSyncForFiveMinutes(lastSyncPreference.getGfitLastSyncTs())
                && GoogleFitSyncHelper.syncLastMonth(this, true)) {
            lastSyncPreference.markGfitSynced();
        }
    }

    @Override
    public void trackAction(@NonNull String action, @Nullable Bundle bundle) {
        handleUserAction(action, bundle);
    }

    @Override
    public void initDependencies() {
        initHelper();
    }

    @NonNull
    @Override
    public UserPrefs userPrefs() {
        return getProfileExtrasStore();
    }

    @NonNull
    @Override
    public AppConfigPreference appConfigPreference() {
        return getPersistenceStore();
    }

    @Nullable
    @Override
    public AppPreferences appPreferences() {
        return getProfileHandler();
    }

    @NonNull
    @Override
    public PlanBudgetProvider planBudgetProvider() {
        return getLogger();
    }

    @Override
    public boolean isUserLoggedIn() {
        return getProfileHandler().isSignedIn();
    }

    /**
     * Reads the name from the food names database; null when the food is not there.
     */
    @Nullable
    @Override
    public String getFoodName(long foodId) {
        FoodItem foodItem = FoodNameDatabaseHelper.findFoodNameById(foodId);
        return foodItem != null ? foodItem.getFoodName() : null;
    }

    @Override
    public void updateCalendar(@NonNull Calendar newCalendar) {
        logFoodBudget(newCalendar);
    }

    @WorkerThread
    @Override
    public void refreshSettings(boolean shouldRefreshFeatureAvailability, boolean shouldUpdateSettings) {
        if (shouldRefreshFeatureAvailability) {
            refreshFeatureAvailability();
        }
        if (shouldUpdateSettings) {
            refreshProfile(true, true);
        }
    }

    @Override
    public void onConfigChanged() {
        refreshFeatureAvailability();
    }

    @Override
    public void reset() {
        logoutAndClearProfile();
    }

    @Override
    public boolean handleDeepLink(@NonNull Context context, @NonNull String deepLink, @Nullable String source) {
        return openUrl(context, deepLink, source);
    }

    @NonNull
    @Override
    public List<Module> additionalModules() {
        return getInitializers();
    }

    @NonNull
    @Override
    public TokenProvider getStorageConfig() {
        return getAnalyticsConfig();
    }

    @NonNull
    @Override
    public FeatureFlagProvider featureFlagProvider() {
        return createAnalyticsTracker();
    }

    @NonNull
    @Override
    public ActivityStarter activityStarter() {
        return createUtilClient();
    }
}
