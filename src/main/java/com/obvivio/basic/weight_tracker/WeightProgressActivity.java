/*
 * Shows a three-tab weight progress screen (timeline, logs, analysis) with a weight summary, a
 * goal line and a smart-scale card, unless the user qualifies for the newer tracker, in which case
 * onCreate forwards there and finishes. Deep-link flags collected in handleDeepLinkExtras decide,
 * in onCreate, whether to open the target-weight screen, the scale sheet or a specific tab. The
 * pager, summary and goal text are redrawn together whenever a RefreshEvent arrives or onStart
 * sees a unit change or a sticky settings event, and changeWeightUnit does the same after saving
 * the new unit to the profile. EventBus registration spans onStart to onStop, the scale card is
 * rebuilt in every onResume, and the image and transformation fields round-trip through the
 * saved-instance bundle.
 */
package com.obvivio.basic.weight_tracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.DeepLinkUtils;
import com.obvivio.base.utils.EventBusUtils;
import com.obvivio.base.utils.NetworkUtils;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.basic.BaseActivity2;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.onboarding.views.NewTargetWeightActivity;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.reminder.data.utils.ReminderUtils;
import com.obvivio.basic.services.WeightLogSyncIntentService;
import com.obvivio.basic.services.jobservices.ProfileSaveJobIntentService;
import com.obvivio.basic.services.jobservices.WeightLogSyncJobIntentService;
import com.obvivio.basic.utils.ExpertConnectUtils;
import com.obvivio.basic.weight_tracker.domain.WeightGoalUtils;
import com.obvivio.basic.weight_tracker.presenter.activity.WeightAppsAndDeviceActivity;
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity;
import com.obvivio.fa.FaPreference;
import com.obvivio.profile_units.WeightUnit;
import com.obvivio.smart_scale.GarbeRioPref;
import com.obvivio.smart_scale.presentation.activity.GarbeRioSheetActivity;

import java.io.File;
import java.io.Serializable;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;

import kn.WeightGoalUi;

import org.greenrobot.eventbus.ThreadMode;

import app.ui.events.RefreshEvent;
import ym.WeightSettingsEvent;
import com.obvivio.basic.R;

/**
 * Hosts the tabbed Weight Progress experience with timeline, logs, and analysis tabs.
 * Displays the weight summary and goal, and provides toolbar actions for units, reminders, chat and sync.
 */
public class WeightProgressActivity extends BaseActivity2 implements ViewPager.OnPageChangeListener{
    /**
     * Created in onCreate only after the redirect check, so it can be null; refreshWeightViews and
     * changeWeightUnit check for that before using it.
     */
    private WeightPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView summaryView;
    private TextView goalView;
    /**
     * Unit last shown on screen; onStart compares it with the current unit to decide whether a
     * redraw is needed, then overwrites it.
     */
    private WeightUnit weightUnit;
    private Toolbar toolbar;
    /**
     * Set by handleDeepLinkExtras and read once in onCreate; at most one is set by a deep link
     * because those checks form an else-if chain.
     */
    private boolean openSetWeight = false, openGarbeRio = false, openWeightLog = false, openPhotoLog = false, openAnalysis = false;
    private View garbeRioCard;
    private ImageView garbeRioIcon;
    private TextView garbeRioTitle, garbeRioSubtitle, garbeRioAction;

    /**
     * The extra keys open_weight_log and open_set_weight are the same names handleDeepLinkExtras
     * looks up.
     */
    public static Intent newIntent(Context context, String source, boolean openWeightLog, boolean openSetWeight) {
        Intent intent = new Intent(context, WeightProgressActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("open_weight_log", openWeightLog);
        intent.putExtra("open_set_weight", openSetWeight);
        return intent;
    }

    /**
     * The result the photo-log intro returns with RESULT_OK: arg_intro_done set to true, which the
     * weight screens read to mark the intro done.
     */
    public static Intent createResultIntent() {
        Intent intent = new Intent();
        intent.putExtra("arg_intro_done", true);
        return intent;
    }

    /**
     * These four values are written in onSaveInstanceState and read back by
     * restoreTransformationState under the keys image_path, image_file, transformation_date and
     * transformation_weight.
     */
    private String imagePath;
    private File imageFile;
    private String transformationDate, transformationWeight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weight_progress;
    }

    @Override
    protected void bindViews() {
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        summaryView = findViewById(R.id.tv_weight_summary);
        goalView = findViewById(R.id.tv_weight_goal);
        garbeRioCard = findViewById(R.id.layout_smart_scale);
        // The scale views are looked up inside the card layout, so their ids are resolved within
        // layout_smart_scale only.
        garbeRioIcon = garbeRioCard.findViewById(R.id.iv_smart_scale);
        garbeRioTitle = garbeRioCard.findViewById(R.id.tv_smart_scale_title);
        garbeRioSubtitle = garbeRioCard.findViewById(R.id.tv_smart_scale_subtitle);
        garbeRioAction = garbeRioCard.findViewById(R.id.tv_smart_scale_action);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final HmePref pref=HmePref.getInstance();
        // Users on the new tracker never see this screen: WeightTrackerActivity is opened with the
        // current openSetWeight value and onCreate returns before any view setup or sync.
        if (pref.shouldShowNewWeightTracker()){
            // redirected because of being new weight feature user
            WeightTrackerActivity.start(this,null,false,openSetWeight);
            finish();
            return;
        }
        // Restores the image and transformation values during creation; onRestoreInstanceState
        // reads the same keys again later.
        if (savedInstanceState != null) {
            restoreTransformationState(savedInstanceState);
        }
        // Records the unit at creation so onStart only refreshes if the unit changed in between or
        // a settings event is pending.
        weightUnit = getWeightGoalUi().getWeightUnit();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        pagerAdapter = new WeightPagerAdapter(this, getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to two pages on each side of the visible one alive, so across the three tabs
        // named in onPageSelected, switching tabs does not rebuild a page.
        viewPager.setOffscreenPageLimit(2);

        setupActionBar();
        // Both screens open on top of this activity.
        if (openSetWeight) {
            showTargetWeightScreen();
        }
        if (openGarbeRio) {
            showGarbeRioSheet();
        }
        // Tab indices match onPageSelected: 0 is timeline (also the photo log), 1 is logs, 2 is
        // analysis; with no flag the pager keeps its default page.
        if (openWeightLog) {
            viewPager.setCurrentItem(1);
        } else if (openPhotoLog) {
            viewPager.setCurrentItem(0);
        } else if (openAnalysis) {
            viewPager.setCurrentItem(2);
        }
        WeightGoalUtils.setWeightSummary(this, null, summaryView);
        WeightGoalUi.bindGoalText(goalView, getWeightGoalUi().isWeightGoalActive());
        // Sync weight logs
        WeightLogSyncJobIntentService.Companion.start(this, false, false);
    }

    @Override
    protected void handleDeepLinkExtras(Bundle extras) {
        // Checked in priority order and the first match wins, so a link carrying both
        // open_set_weight and open_weight_log only opens the target-weight screen.
        if (DeepLinkUtils.getBooleanFromDeepLink(extras, "open_set_weight")) {
            openSetWeight = true;
        } else if (DeepLinkUtils.getBooleanFromDeepLink(extras, "open_weight_photo_log")
                || DeepLinkUtils.getBooleanFromDeepLink(extras, "open_weight_timeline")) {
            openPhotoLog = true;
        } else if (DeepLinkUtils.getBooleanFromDeepLink(extras, "open_weight_analysis")) {
            openAnalysis = true;
        } else if (DeepLinkUtils.getBooleanFromDeepLink(extras, "open_weight_log")
                || DeepLinkUtils.getBooleanFromDeepLink(extras, "open_update_weight")) {
            openWeightLog = true;
        } else if (DeepLinkUtils.getBooleanFromDeepLink(extras, "open_smart_scale")) {
            openGarbeRio = true;
        }
        // Runs whichever flag matched; a source equal to "reminder" in any case records that the
        // weight reminder was opened, passing the header extra, which may be null.
        String reminderSource = extras.getString("bundle_source_track_all", null);
        if (!BaseUtils.isEmpty(reminderSource) && reminderSource.equalsIgnoreCase("reminder")) {
            ReminderUtils.trackReminderOpened("weight", extras.getString("header", null));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //may be unit has changed
        EventBusUtils.register(this);
        WeightSettingsEvent event = EventBusUtils.getStickyEvent(WeightSettingsEvent.class);
        WeightUnit newUnit = getWeightGoalUi().getWeightUnit();
        // Either a pending sticky settings event or a unit changed elsewhere (kg at creation,
        // pounds now) triggers a refresh of the pages, summary and goal.
        if (event != null || weightUnit != newUnit) {
            refreshWeightViews();
        }

        // Stored after the comparison so the next onStart compares against what was just
        // displayed.
        weightUnit = newUnit;
    }

    @Override
    protected void onStop() {
        EventBusUtils.unregister(this);
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_weight_progress, menu);

        // Marks the selected unit in the toolbar menu, then shows the Omron item only when
        // FaPreference allows it.
        WeightGoalUtils.updateUnitMenu(toolbar, getWeightGoalUi().getWeightUnit());
        updateOmronMenuItem();
        return super.onCreateOptionsMenu(menu);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        // Events can still arrive while the activity is finishing; the view updates are skipped
        // then.
        if (BaseUtils.isFinished(this)) {
            return;
        }
        refreshWeightViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Each handled item returns true to consume the click; the unit items also send an
        // analytics event naming the chosen unit.
        if (itemId == R.id.menu_reminder) {
            CleverTapUtils2.sendEventWithExtra("reminder", "source", "track");
            ReminderUtils.openReminderSettings(this, "weight_reminder");
            return true;
        } else if (itemId == R.id.menu_chat) {
            ExpertConnectUtils.openRelevantCSMChatActivity(this, null);
            return true;
        } else if (itemId == R.id.menu_unit_kg) {
            changeWeightUnit(WeightUnit.KG);
            WeightGoalUtils.sendEvent("change_units_kg");
            return true;
        } else if (itemId == R.id.menu_unit_pounds) {
            changeWeightUnit(WeightUnit.POUNDS);
            WeightGoalUtils.sendEvent("change_units_pounds");
            return true;
        } else if (itemId == R.id.menu_sync){
            WeightLogSyncIntentService.startSync(this, true, true);
            return true;
        } else if (itemId == R.id.menu_connect_omron) {
            WeightAppsAndDeviceActivity.start(this);
            CleverTapUtils2.sendEventWithExtra("weight_track_new","user_actions","click_connect_omron");
            return true;
        }
         // Unhandled items, including home/up, fall through to the base class.
         return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the smart-scale card from current preferences on every resume, so returning from
     * the scale sheet shows the new state; each call also sends the eligibility analytics event.
     */
    private void updateGarbeRioCard() {
        GarbeRioPref scalePref = GarbeRioPref.Companion.getInstance();
        boolean eligible = FaPreference.getInstance().isGarbeRioEligible();

        if (!eligible) {
            CleverTapUtils2.sendEventWithExtra("weight_track_new","eligible_for_weighing_scale", "false");
            garbeRioCard.setVisibility(View.GONE);
        } else {
            CleverTapUtils2.sendEventWithExtra("weight_track_new","eligible_for_weighing_scale", "true");
            garbeRioCard.setVisibility(View.VISIBLE);
            boolean isActive = scalePref.isActive();

            // Inactive scale: title and icon only, no subtitle or action.
            if (!isActive) {
                // Eligible but inactive
                garbeRioTitle.setText(getString(R.string.smart_scale_inactive_title));
                garbeRioSubtitle.setVisibility(View.GONE);
                garbeRioIcon.setVisibility(View.VISIBLE);
                garbeRioAction.setVisibility(View.GONE);
            } else {
                // Active
                garbeRioTitle.setText(getString(R.string.smart_scale_active_title));
                long lastSync = scalePref.getLastSyncTime();
                // A last-sync time of zero or less counts as never synced; the subtitle's
                // visibility is then left as it was before this call.
                if (lastSync > 0) {
                    String timeStr = DateUtils2.convertLongToDisplayTimeAndDate(this,lastSync,TimeZone.getDefault());
                    garbeRioSubtitle.setVisibility(View.VISIBLE);
                    garbeRioSubtitle.setText(getString(R.string.smart_scale_last_synced, timeStr));
                }

                garbeRioIcon.setVisibility(View.GONE);
                garbeRioAction.setVisibility(View.VISIBLE);

            }
            // Click Handler
            garbeRioCard.setOnClickListener(v -> onGarbeRioClicked(isActive,v));
        }
    }

    private void onGarbeRioClicked(boolean active, View v) {
        // Only an active scale logs the sync-now action; both states open the same sheet.
        if (active)
            CleverTapUtils2.sendEventWithExtra("weight_track_new","user_action","weighing_scale_sync_now");
        showGarbeRioSheet();
    }

    private void showGarbeRioSheet() {
        GarbeRioSheetActivity.Companion.start(this, "weight_screen");
    }

    /**
     * Redraws the pager pages, summary and goal text; pagerAdapter is checked because it is
     * assigned only after the redirect check in onCreate.
     */
    private void refreshWeightViews() {
        if (pagerAdapter != null) {
            pagerAdapter.refresh();
        }
        WeightGoalUtils.setWeightSummary(this, null, summaryView);
        WeightGoalUi.bindGoalText(goalView, getWeightGoalUi().isWeightGoalActive());
    }

    /**
     * The field and menu change first, the profile is committed and a save job queued, and the
     * views are redrawn only afterwards so anything they read from the profile already sees the
     * new unit.
     */
    private void changeWeightUnit(WeightUnit weightUnit) {
        this.weightUnit = weightUnit;
        WeightGoalUtils.updateUnitMenu(toolbar, weightUnit);
        ObvivioApp.getInstance().getProfile().setWeightUnit(weightUnit).commit();
        ProfileSaveJobIntentService.Companion.enqueue(this);
        WeightGoalUtils.setWeightSummary(this, null, summaryView);
        if (pagerAdapter != null) {
            pagerAdapter.refresh();
        }

        WeightGoalUi.bindGoalText(goalView, getWeightGoalUi().isWeightGoalActive());
        // The analytics value is the unit's name in lower case.
        WeightGoalUtils.sendUnitChangedEvent(weightUnit.getUnitName().toLowerCase(), "weight_tracker");
    }

    /**
     * Passes showWeightLogByDefault as open_weight_log and never requests the target-weight
     * screen; startSetWeight does the reverse.
     */
    public static void start(Context context, String source, boolean showWeightLogByDefault) {
        Intent intent = newIntent(context, source, showWeightLogByDefault, false);
        context.startActivity(intent);
    }

    public static void startSetWeight(Context context, String source) {
        Intent intent = newIntent(context, source, false, true);
        context.startActivity(intent);
    }
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreTransformationState(savedInstanceState);
    }

    /**
     * Missing keys give empty strings for date and weight and null for the path; imageFile is
     * replaced only when the stored value is a File, so a missing or null entry keeps the current
     * field.
     */
    private void restoreTransformationState(@NonNull Bundle savedInstanceState) {
        transformationDate = savedInstanceState.getString("transformation_date", "");
        transformationWeight = savedInstanceState.getString("transformation_weight", "");
        imagePath = savedInstanceState.getString("image_path", null);
        Serializable fileSerializable = savedInstanceState.getSerializable("image_file");
        if (fileSerializable instanceof File) {
            imageFile = (File) fileSerializable;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateGarbeRioCard();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Writes the four values restored by restoreTransformationState; null values are stored as
        // they are.
        super.onSaveInstanceState(outState);
        outState.putString("image_path", imagePath);
        outState.putSerializable("image_file", imageFile);
        outState.putString("transformation_date", transformationDate);
        outState.putString("transformation_weight", transformationWeight);
    }

    private void showTargetWeightScreen() {
        NewTargetWeightActivity.Companion.start(this);
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Hides the default title and shows the up arrow.
            actionBar.setDisplayShowTitleEnabled(false);

            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Required by ViewPager.OnPageChangeListener; scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions outside 0 to 2 leave screenName null, so no screen_view event is sent.
        String screenName = null;
        if (position == 0)
            screenName = "timeline";
        else if (position == 1)
            screenName = "logs";
        else if (position == 2)
            screenName = "analysis";

        if (!BaseUtils.isEmpty(screenName)) {
            CleverTapUtils2.sendEventWithExtra("weight_track_new","screen_view",screenName);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * toolbar.getMenu() must already hold the inflated item, which is why this runs only from
     * onCreateOptionsMenu after inflation.
     */
    private void updateOmronMenuItem() {
        boolean isBpConnected = FaPreference.getInstance().showConnectOmron();

        toolbar.getMenu()
                .findItem(R.id.menu_connect_omron)
                .setVisible(isBpConnected);
    }
}
