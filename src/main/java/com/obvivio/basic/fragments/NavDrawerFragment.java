/*
 * Builds the navigation drawer list and hands it to a NavDrawerAdapter on the fragment's
 * RecyclerView. setupRecyclerView loads the profile first, then buildNavigationItems rebuilds
 * navigationItems in a fixed order. Dynamic entries from ExtrasRefresher come first, then items
 * gated by feature prefs, profile plan state, join date and locale, with two NavigationItem(true)
 * entries placed between groups. addDynamicMenuItems and addHelpItem append to the shared
 * navigationItems field, so they only work after buildNavigationItems has reset it. Each item
 * carries its label, icon, analytics tag and the Intent or code the adapter receives.
 */
package com.obvivio.basic.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvivio.basic.BaseFragment2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.integrations.presentation.activity.AppsAndDevicesLandingActivity;
import com.obvivio.basic.activities.DiaryActivity;
import com.obvivio.basic.activities.DietWorkoutChooseActivity;
import com.obvivio.basic.activities.PromotePremiumPlansActivity;
import com.obvivio.basic.activities.RateAppDialogActivity;
import com.obvivio.basic.prefs.LocaleProvider;
import com.obvivio.basic.persistence.ProfileExtrasPref;
import com.obvivio.basic.adapters.NavDrawerAdapter;
import com.obvivio.basic.feeds.FeedsModeratorHelper;
import com.obvivio.basic.feeds.activity.FeedsModeratorActivity;
import com.obvivio.basic.user.JoinDateHelper;
import com.obvivio.basic.renmenex.presentation.HealthLogsActivity;
import com.obvivio.basic.helpers.ExtrasRefresher;
import com.obvivio.basic.models.AnalyticsTag;
import com.obvivio.basic.models.DynamicMenuEntry;
import com.obvivio.basic.models.NavigationItem;
import com.obvivio.basic.models.PremiumPlan;
import com.obvivio.basic.referral.ReferralActivity;
import com.obvivio.basic.referral.ReferralConfig;
import com.obvivio.basic.referral.ReferralTextHelper;
import com.obvivio.basic.reminder.view.activity.ReminderOptionsActivityV2;
import com.obvivio.basic.ria_daily_reports.helper.DailyReportHelper;
import com.obvivio.basic.ria_daily_reports.view.acivity.RiaDailyReportsActivity;
import com.obvivio.basic.snap.data.SnapPreferences;
import com.obvivio.snap.home.presentation.SnapHomeActivity;
import com.obvivio.basic.socialq.data.datasource.SocialQPrefs;
import com.obvivio.basic.utils.AppUtils;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.ObjectivesUtils;
import com.obvivio.basic.utils.PremiumAppUtils;
import com.obvivio.basic.utils.Profile;
import com.obvivio.basic.weeklyreport.domain.WeeklyReportHelper;
import com.obvivio.basic.weeklyreport.presentation.view.activity.WeekViewActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NavDrawerFragment extends BaseFragment2 {

    /**
     * These helpers act as feature gates that are checked on every build.
     */
    private FeedsModeratorHelper feedsModeratorHelper = new FeedsModeratorHelper();
    private DailyReportHelper riaDailyReportsHelper = new DailyReportHelper();
    private SnapPreferences snapHelper = new SnapPreferences();

    /**
     * Set in setupRecyclerView; buildNavigationItems dereferences it, so it must be loaded before
     * the list is built.
     */
    private Profile profile;
    private List<NavigationItem> navigationItems;
    private RecyclerView recyclerView;
    /**
     * Kept as fields, these hold the last built diet/workout and diary items.
     */
    NavigationItem dietWorkoutItem;
    NavigationItem diaryItem;

    @Override
    protected void bindViews(View view) {
        recyclerView = view.findViewById(R.id.options_list_rv);
    }

    @Override
    protected void readArguments(Bundle bundle) {
    }

    @Override
    protected void setupViews(View view) {
        setupRecyclerView();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_hamburger_layout, container, false);
    }

    public void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The profile is fetched before buildNavigationItems runs, because that method reads plan,
        // diary, paid and corporate state from it.
        profile = ObvivioApp.getInstance().getProfile();

        NavDrawerAdapter navDrawerAdapter = new NavDrawerAdapter(buildNavigationItems(),
                getActivity());
        recyclerView.setAdapter(navDrawerAdapter);
    }

    private List<NavigationItem> buildNavigationItems() {
        // A new list is created on each build, before addDynamicMenuItems appends to it, so
        // dynamic entries always come first.
        navigationItems = new ArrayList<>();
        addDynamicMenuItems();
        SocialQPrefs socialQPrefs = new SocialQPrefs();
        if (socialQPrefs.isEnabled()) {
            AnalyticsTag analyticsTag = new AnalyticsTag("nav_social_q");
            // The target activity is named by a string class name instead of a class reference.
            // The last argument is true while the intro has not been seen.
            Intent intent = new Intent().setClassName(getActivity(), "com.obvivio.basic.socialq.presentation.SocialQStreamActivity").putExtra("source", "nav_entry");
            NavigationItem socialQItem = new NavigationItem(getString(R.string.social_q),
                    R.drawable.ic_social_q, analyticsTag, false, intent, !socialQPrefs.hasSeenIntro());
            navigationItems.add(socialQItem);
        }

        boolean isPremiumUser = profile.isPremiumUser();
        AnalyticsTag analyticsTag = new AnalyticsTag("nav my plan click",
                "Clicked on Diet and Workout Plan");
        PremiumPlan planDetails = profile.getPurchasedPlan();
        // For example, a premium user on a non-FREE plan with 1 expert qualifies even if the plan
        // is expired. The same plan with 0 experts qualifies only while not expired. A plan named
        // "free", in any case, never qualifies.
        boolean existingUserWithDietAndWorkout = isPremiumUser &&
                planDetails != null && !"FREE".equalsIgnoreCase(planDetails.getName())
                && (planDetails.getExpertsCount() > 0 || !planDetails.isExpired());
        if (existingUserWithDietAndWorkout) {
            Intent intent = new Intent(getActivity(), DietWorkoutChooseActivity.class);
            intent.putExtra("source", "navigation_menu");
            intent.putExtra("plan_type", ObjectivesUtils.MyPlanType.Diet.ordinal());
            dietWorkoutItem = new NavigationItem(getString(R.string.options_diet_and_workout),
                    R.drawable.ic_diet_workout_orange, analyticsTag, false, intent);
        } else {
            // Users without a qualifying plan get the premium plans screen with content type 2.
            // The fourth argument is true here and false in the plan branch.
            Intent intent = new Intent(getActivity(), PromotePremiumPlansActivity.class);
            intent.putExtra("content_type", 2);
            dietWorkoutItem = new NavigationItem(getString(R.string.options_diet_and_workout),
                    R.drawable.ic_diet_workout_orange, analyticsTag, true, intent);
        }
        navigationItems.add(dietWorkoutItem);

        // First of two NavigationItem(true) entries, placed between the plan item and the feature
        // items.
        navigationItems.add(new NavigationItem(true));

        if (snapHelper.isEnabled()) {
            AnalyticsTag snapAnalyticTag = new AnalyticsTag("nav_snap");
            Intent intent = SnapHomeActivity.createIntent(getActivity(), "nav_entry", false, false, false, false, null);
            NavigationItem snapItem = new NavigationItem(getString(R.string.snap),
                    R.drawable.ic_camera_alt_red_24dp, snapAnalyticTag, false, intent, true);
            navigationItems.add(snapItem);
        }

        AnalyticsTag reminderAnalytics = new AnalyticsTag("nav_reminders");
        Intent intent = ReminderOptionsActivityV2.Companion.createIntent(getActivity(), "navigation");
        NavigationItem reminderItem = new NavigationItem(getString(R.string.reminders), R.drawable.ic_reminders,
                reminderAnalytics, false, intent);
        navigationItems.add(reminderItem);

        AnalyticsTag healthLogsAnalytics = new AnalyticsTag("nav_health_logs");
        Intent healthIntent = new Intent(getActivity(), HealthLogsActivity.class);
        healthIntent.putExtra("source", "navigation");
        NavigationItem healthLogsItem = new NavigationItem(getString(R.string.health_logs), R.drawable.ic_health_logs,
                healthLogsAnalytics, false, healthIntent);
        navigationItems.add(healthLogsItem);

        //Diary
        AnalyticsTag diaryAnalyticsTag = new AnalyticsTag("nav diary click",
                "Clicked on Diary");
        // If diary is disabled, the item still appears when added below, but it opens the class
        // from getPledgeOrGoProClass with the fourth argument true.
        if (profile.isDiaryEnabled()) {
            Intent newIntent = new Intent(getActivity(), DiaryActivity.class);
            newIntent.putExtra("source", "navigation_menu");
            diaryItem = new NavigationItem(getString(R.string.options_diary),
                    R.drawable.ic_diary, diaryAnalyticsTag, false, newIntent);
        } else {
            Class diaryClass = PremiumAppUtils.getPledgeOrGoProClass();
            Intent newIntent = new Intent(getActivity(), diaryClass);
            newIntent.putExtra("source", "navigation_menu");
            diaryItem = new NavigationItem(getString(R.string.options_diary), R.drawable.ic_diary,
                    diaryAnalyticsTag, true, newIntent);
        }

        Date joinDate = AppUtils.getDateJoined();

        // diaryItem is always built but only added for new joinees or outside the India locale.
        // For example, a long-time user in the India locale sees no diary entry.
        if (JoinDateHelper.Companion.isNewJoinee(joinDate) || !LocaleProvider.Companion.getInstance().isIndiaLocale()) {
            navigationItems.add(diaryItem);
        }

        ProfileExtrasPref profileExtrasPref = ProfileExtrasPref.getInstance();
        //Daily report
        if (riaDailyReportsHelper.isVisible()) {
            // The intent carries the current calendar from CalendarUtils, so the report opens at
            // that date.
            Intent riaDailyReport = RiaDailyReportsActivity.Companion.getStartIntent(getActivity(), CalendarUtils.getCalendar(), "nav_drawer", false);
            long reportCount = riaDailyReportsHelper.getReportCount();
            // The report count is formatted into the label string. The analytics tag and the
            // fourth argument are both null.
            NavigationItem dailyReportItem = new NavigationItem(getString(R.string.daily_report, reportCount),
                    R.drawable.ic_daily_report, null, null, riaDailyReport);
            navigationItems.add(dailyReportItem);
        }

        // Weekly report
        WeeklyReportHelper weeklyReportHelper = new WeeklyReportHelper();
        if (weeklyReportHelper.isAvailable()) {
            Intent weeklyReportIntent = WeekViewActivity.Companion.createIntent(getActivity());
            NavigationItem weeklyReportMenuItem = new NavigationItem(getString(R.string.weekly_report),
                    R.drawable.ic_weekly_report, null, null, weeklyReportIntent);
            navigationItems.add(weeklyReportMenuItem);
        }

        AnalyticsTag appsAndDevices = new AnalyticsTag("nav apps and devices click");
        navigationItems.add(new NavigationItem(getString(R.string.apps_and_devices_title),
                R.drawable.ic_app_devices, appsAndDevices, false, new Intent(getActivity(), AppsAndDevicesLandingActivity.class)));

        // Second NavigationItem(true) entry, placed after apps and devices and before the
        // referral, moderator, help and rate items.
        navigationItems.add(new NavigationItem(true));

        // Corporate and regular referral are checked separately, so both items can appear, and
        // both open ReferralActivity.
        if (profileExtrasPref.isCorporateReferralEnabled()) {
            AnalyticsTag corporateReferralTag = new AnalyticsTag("refer_friend_click");
            Intent corporateReferralIntent = new Intent(getActivity(), ReferralActivity.class);
            NavigationItem corporateReferralItem =
                    new NavigationItem(getString(R.string.ixtevo_friend),
                            R.drawable.referral_icon,
                            corporateReferralTag,
                            false, corporateReferralIntent);
            navigationItems.add(corporateReferralItem);
        }

        if (profileExtrasPref.isReferralEnabled()) {
            String referralDisplayText = ReferralTextHelper.Companion.getDisplayText();

            Intent referralIntent = ReferralActivity.Companion.createIntent(getActivity(),
                    "navigation_menu");
            // The same display text is used as the item label and passed to the activity as an
            // extra.
            referralIntent.putExtra("nav_display_text", referralDisplayText);
            NavigationItem referralItem = new NavigationItem(referralDisplayText,
                    R.drawable.ic_gift_24dp, null,
                    false, referralIntent, ReferralConfig.getInstance().isEnabled());
            navigationItems.add(referralItem);
        }

        if (feedsModeratorHelper.isEnabled()) {
            Intent intent1 = new Intent(getActivity(), FeedsModeratorActivity.class);
            NavigationItem item = new NavigationItem(getString(R.string.feeds_moderator),
                    R.drawable.ic_coach_red, null,
                    false, intent1);
            navigationItems.add(item);
        }

        int helpStatus = profileExtrasPref.getHelpAndSupportEnabled();
        // && binds tighter than ||. A status of 1 shows help for everyone, -1 shows it only for
        // paid or corporate users, and any other value hides it.
        if ((profile.isPaidUser() || profile.isPartOfACorporate()) && helpStatus == -1 || helpStatus == 1) {
            addHelpItem();
        }

        AnalyticsTag rateUsTag = new AnalyticsTag("nav rate us click");
        // The tag is built whether or not the item is shown.
        if (LocaleProvider.Companion.getInstance().shouldShowRateUs()) {
            Intent rateUsIntent = new Intent(getActivity(), RateAppDialogActivity.class);
            rateUsIntent.putExtra("source", "navigation_menu");
            NavigationItem rateUsItem = new NavigationItem(getString(R.string.rate_us), R.drawable.ic_star_red, rateUsTag,
                    false, rateUsIntent);
            navigationItems.add(rateUsItem);
        }

        return navigationItems;
    }

    private void addHelpItem() {
        // Uses the constructor that takes an int code (103) instead of an Intent.
        NavigationItem helpItem = new NavigationItem(getString(R.string.help),
                R.drawable.ic_headset_mic_red_24dp, null, 103);

        navigationItems.add(helpItem);
    }

    public void addDynamicMenuItems() {
        List<DynamicMenuEntry> dynamicMenuEntries = ExtrasRefresher.getDynamicMenuEntries();
        // A null or empty list adds nothing, and the built-in items follow directly.
        if (dynamicMenuEntries == null || dynamicMenuEntries.size() == 0) {
            return;
        }
        for (int entryCount = 0; entryCount < dynamicMenuEntries.size(); entryCount++) {
            DynamicMenuEntry dynamicMenuEntry = dynamicMenuEntries.get(entryCount);
            String tag = dynamicMenuEntry.getTag();

            // The tag is built by concatenation, so a null entry tag becomes the text "null" in
            // the event name.
            AnalyticsTag analyticsTag = new AnalyticsTag("clicked_dynamic_menu_item_" + tag);
            // Dynamic items use code 102 plus the entry's url and webview title instead of an
            // Intent.
            NavigationItem dynamicItem = new NavigationItem(dynamicMenuEntry.getTitle(),
                    dynamicMenuEntry.getIcon(), dynamicMenuEntry.getIconType(),
                    102, analyticsTag,
                    dynamicMenuEntry.getUrl(), dynamicMenuEntry.getWebViewTitle());
            navigationItems.add(dynamicItem);
        }
    }
}
