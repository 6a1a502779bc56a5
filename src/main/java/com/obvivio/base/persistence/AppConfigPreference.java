/*
 * Stores app configuration as JSON strings in SharedPreferences and turns them back into objects
 * with the base class's Gson. Three typed configs, support, premium support and
 * country-not-serviceable, each have a field cache that their setter fills at once and their
 * getter fills on first read. onClear and onRemove empty those caches when the base class reports
 * keys cleared or removed, so the next getter rereads storage. The raw app config data is not
 * cached and is parsed on every getAppConfig call into whatever class the caller passes. Parse and
 * write failures are sent to CrashReporter and end in null or a skipped write.
 */
package com.obvivio.base.persistence;

import com.obvivio.base.support_utils.SupportConfig;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.model.CountryNotServiceableConfig;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.base.BaseSharedPreference;

public class AppConfigPreference extends BaseSharedPreference {
    private static final String KEY_PREMIUM_CUSTOMER_SUPPORT = "premium_customer_support";
    private static final String KEY_SUPPORT_CONFIG = "support_config";
    private static final String KEY_COUNTRY_NOT_SERVICEABLE_CONFIG = "country_not_serviceable_config";

    private static final String KEY_APP_CONFIG_DATA = "app_config_data";

    /**
     * In-memory copies of the stored configs; null means not loaded yet or nothing usable stored,
     * so a getter with a null cache goes back to the preferences each time.
     */
    private SupportConfig supportConfig = null;
    private SupportConfig premiumSupport = null;
    private CountryNotServiceableConfig countryNotServiceableConfig = null;

    public AppConfigPreference(SharedPreferences prefs) {
        super(prefs);
    }

    /**
     * getRawPrefs and getPrefsEditor expose the base class's preferences and editor so outside
     * code can read keys or finish edits directly.
     */
    public SharedPreferences getRawPrefs() {
        return getPrefs();
    }

    public SharedPreferences.Editor getPrefsEditor() {
        return getEditor();
    }

    /**
     * Only puts the string on the editor from getEditor and returns this for chaining; it calls
     * neither commit nor apply, so the value is stored only once the caller completes that edit.
     */
    public AppConfigPreference setAppConfigData(@Nullable String appDataConfig) {
        getEditor().putString(KEY_APP_CONFIG_DATA, appDataConfig);
        return this;
    }

    /**
     * Returns null for a null class, for missing data, or when parsing throws; any Throwable is
     * caught, sent to CrashReporter and logged as an AppConfigException event with the class's
     * simple name and the message.
     */
    @Nullable
    public <T> T getAppConfig(@Nullable Class<T> appConfigClass) {
        if (appConfigClass == null) {
            return null;
        }
        String appConfigData = getAppConfigData();
        if (appConfigData == null) {
            return null;
        }
        try {
            return getGson().fromJson(appConfigData, appConfigClass);
        } catch (Throwable e) {
            CrashReporter.logException(e);
            EventLogger.logEventWithState("AppConfigException",
                    appConfigClass.getSimpleName(), e.getMessage());
        }
        return null;
    }

    @Nullable
    public String getAppConfigData() {
        return getPrefs().getString(KEY_APP_CONFIG_DATA, null);
    }

    public void setSupportConfig(@Nullable SupportConfig config) {
        try {
            // The cache is set before serialising, so if toJson or the write throws, the getter
            // still returns the new object while storage keeps the old JSON; Gson writes a null
            // config as the text null, which the getter later parses back to null.
            supportConfig = config;
            setStringPref(KEY_SUPPORT_CONFIG, getGson().toJson(config)).commitChanges();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    public void setCountryNotServiceableConfig(@Nullable CountryNotServiceableConfig config) {
        try {
            countryNotServiceableConfig = config;
            setStringPref(KEY_COUNTRY_NOT_SERVICEABLE_CONFIG, getGson().toJson(config)).commitChanges();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    @Nullable
    public SupportConfig getSupportConfig() {
        if (supportConfig != null) {
            return supportConfig;
        }

        String supportConfigJson = getStringPref(KEY_SUPPORT_CONFIG, null);
        if (supportConfigJson == null) {
            return null;
        }

        try {
            // Parses and assigns to the cache in one expression; stored text null parses to null,
            // leaving the cache empty so the next call reads preferences again.
            return supportConfig = getGson().fromJson(supportConfigJson, SupportConfig.class);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    @Nullable
    public CountryNotServiceableConfig getCountryNotServiceableConfig() {
        if (countryNotServiceableConfig != null) {
            return countryNotServiceableConfig;
        }

        // Follows getSupportConfig step for step; the local variable name is reused, but the key
        // read is the country-not-serviceable one.
        String supportConfigJson = getStringPref(KEY_COUNTRY_NOT_SERVICEABLE_CONFIG, null);
        if (supportConfigJson == null) {
            return null;
        }

        try {
            return countryNotServiceableConfig = getGson().fromJson(supportConfigJson, CountryNotServiceableConfig.class);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    public void setPremiumCustomerSupport(@Nullable SupportConfig config) {
        try {
            premiumSupport = config;
            setStringPref(KEY_PREMIUM_CUSTOMER_SUPPORT, getGson().toJson(config)).commitChanges();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    @Nullable
    public SupportConfig getPremiumCustomerSupport() {
        if (premiumSupport != null) {
            return premiumSupport;
        }

        String supportConfigJson = getStringPref(KEY_PREMIUM_CUSTOMER_SUPPORT, null);
        if (supportConfigJson == null) {
            return null;
        }

        try {
            return premiumSupport = getGson().fromJson(supportConfigJson, SupportConfig.class);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }

    @Override
    public void onClear() {
        // The base clearing runs first, then all three caches are emptied so no getter serves an
        // object from the cleared file.
        super.onClear();

        supportConfig = null;
        premiumSupport = null;
        countryNotServiceableConfig = null;
    }

    @Override
    public void onRemove(@NonNull String key) {
        super.onRemove(key);

        // Only the three cached keys need handling; any other key, the app config data included,
        // has no cache and matches no case.
        switch (key) {
            case KEY_SUPPORT_CONFIG:
                supportConfig = null;
                break;

            case KEY_COUNTRY_NOT_SERVICEABLE_CONFIG:
                countryNotServiceableConfig = null;
                break;

            case KEY_PREMIUM_CUSTOMER_SUPPORT:
                premiumSupport = null;
                break;
        }
    }
}
