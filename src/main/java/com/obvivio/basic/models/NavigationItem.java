/*
 * Navigation entry shown as a normal item, a special item or a separator, where the kind of action
 * depends on which field is set. isFragment and isIntent test for a non-null fragment or intent,
 * and isSplNavItem tests splFnNo against the Integer.MIN_VALUE marker. Most constructors chain
 * through a private one that sets the title, icon resource and analytics tag, and each public
 * overload then adds its own action or flags.
 */
package com.obvivio.basic.models;

import android.annotation.SuppressLint;
import android.content.Intent;
import androidx.fragment.app.Fragment;

/**
 * Represents a single navigation item, which can either be a normal nav item, proxy nav item or a separator
 */
public class NavigationItem {

    public String title;
    public String url = null;
    public Fragment fragment;
    public Intent intent;
    public int iconResId;
    public String icon;
    public boolean isSeparator;
    public boolean isPro = false;
    /**
     * Integer.MIN_VALUE marks no special function, and any other value, including 0 and negatives,
     * makes isSplNavItem true.
     */
    public int splFnNo = Integer.MIN_VALUE;
    public AnalyticsTag analyticsTag;
    private boolean showCounter = false;
    private int notificationCount = 0;
    private boolean shouldShowNewBadge = false;
    private String webviewTitle;
    private String iconType;
    private String tag;

    public String getWebviewTitle() {
        return webviewTitle;
    }

    public NavigationItem() {
    }

    /**
     * This overload takes a string icon and icon type plus a url and web view title, and it sets
     * no icon resource.
     */
    public NavigationItem(String title, String icon, String iconType, int splNo, AnalyticsTag analyticsTag, String url, String webViewTitle) {
        this.title = title;
        this.url = url;
        this.splFnNo = splNo;
        this.icon = icon;
        this.iconType = iconType;
        this.analyticsTag = analyticsTag;
        this.webviewTitle = webViewTitle;
    }

    private NavigationItem(String title, int iconResId, AnalyticsTag analyticsTag) {
        this.title = title;
        this.iconResId = iconResId;
        this.analyticsTag = analyticsTag;
    }

    /**
     * Only the separator flag is set, and the other fields keep their defaults.
     */
    public NavigationItem(boolean isSeparator) {
        this.isSeparator = isSeparator;
    }

    public NavigationItem(String title, int iconResId, AnalyticsTag analyticsTag, boolean isPro,
                          Intent intent) {
        this(title, iconResId, analyticsTag);
        this.intent = intent;
        this.isPro = isPro;
    }

    /**
     * Differs from the isPro overload only by the type of the fourth parameter, and isPro stays
     * false here.
     */
    public NavigationItem(String title, int iconResId, AnalyticsTag analyticsTag, String tag,
                          Intent intent) {
        this(title, iconResId, analyticsTag);
        this.intent = intent;
        this.tag = tag;
    }

    public NavigationItem(String title, int iconResId, AnalyticsTag analyticsTag, boolean isPro, Intent intent,
                          boolean shouldShowNewBadge) {
        this(title, iconResId, analyticsTag);
        this.intent = intent;
        this.isPro = isPro;
        this.shouldShowNewBadge = shouldShowNewBadge;
    }

    public NavigationItem(String title, int iconResId, AnalyticsTag analyticsTag, int splNo) {
        this(title, iconResId, analyticsTag);
        this.splFnNo = splNo;
    }

    public boolean isFragment() {
        return fragment != null;
    }

    public boolean isIntent() {
        return intent != null;
    }

    public boolean isSplNavItem() {
        return splFnNo != Integer.MIN_VALUE;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        // The kind part is appended to the format string before formatting. A fragment takes
        // precedence over an intent, and an item with neither prints splFnNo, which is
        // Integer.MIN_VALUE when unset.
        return String.format("Title : %s Show counter : %s Notification count: %d " +
                (isFragment() ? "Fragment : " + fragment.getClass().getSimpleName() : isIntent() ? "Intent " : "Special Nav Item no : " + splFnNo),
                title, showCounter, notificationCount);
    }

    public String getURL() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconType() {
        return iconType;
    }

    public boolean isSeparator() {
        return isSeparator;
    }

    public void setIsSeparator(boolean isSeparator) {
        this.isSeparator = isSeparator;
    }

    public boolean shouldShowNewBadge() {
        return shouldShowNewBadge;
    }

    public String getTag() {
        return tag;
    }
}
