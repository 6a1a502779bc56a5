/*
 * Shows one day's objectives in a single RecyclerView that stacks four adapters: a points sync
 * header, a title header with points and completed counts, a status footer, and the calendar list
 * of objectives. Three loaders read the date held by the calendar singleton: the objectives
 * cursor, a points sum for "obj/" tags, and a count of completed objectives. When the objectives
 * cursor arrives, day stats are built through an Rx Single, and the observer picks a status mode
 * that drives the footer, the progress container and the status card. Event bus events, received
 * between onStart and onStop, restart the loaders, move to a new date or start a sync. The
 * needsRefresh flag, shared by the sync paths, the footer listener and the observer, decides
 * whether any status is shown.
 */
package com.obvivio.basic.fragments;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.rx.ErrorAwareObserver;
import rxutils.SchedulerUtils;
import app.budget2.CursorAsyncLoader;
import app.budget2.ObjectivesDatabase;
import app.budget2.PointsSumLoader;
import app.budget2.PrimaryObjectivesLoader;
import app.adapters.CalendarAdapter;
import app.adapters.PointsHeaderAdapter;
import app.adapters.StatusCardAdapter;
import app.adapters.TitleHeaderAdapter;
import resources.StringIds;
import app.schedule.CalendarHolder;
import app.sync2.ObjectivesSyncController;
import app.ui.events.DataChangedEvent;
import app.ui.events.PointsRefreshEvent;
import app.ui.events.PointsEvent;
import app.ui.events.StartEvent;

import com.obvivio.base.DrawableIds;
import com.obvivio.base.persistence.LastSyncPreference;
import com.obvivio.base.singleton.Singletons;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.EventBusHelper;
import com.obvivio.base.utils.EventLogger;
import com.obvivio.basic.BaseFragment2;
import com.obvivio.basic.R;
import com.obvivio.basic.ResourceIds3;
import com.obvivio.basic.ResourceIds4;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.providers.GamificationProvider;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.PointsObjectivesUtils;
import com.obvivio.basic.utils.PointsUtils;
import com.obvivio.basic.utils.ToastUtils;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Single;

import picker.DatePickerDialog2;
import pickerbuilder.DatePickerBuilder;
import app.recycler.concat.ConcatAdapter2;

public class DailySummaryFragment extends BaseFragment2 implements LoaderManager.LoaderCallbacks<Cursor>{

    /**
     * Loader ids. onCreateLoader, onLoadFinished and onLoaderReset all switch on these values, so
     * each must stay distinct.
     */
    private static final int LOADER_ID_DAILY = 0;
    private static final int LOADER_ID_WEEKLY = 1;
    private static final int LOADER_ID_COMPLETED = 2;

    private RecyclerView recyclerView;
    /**
     * containerView is the progress container shown only in mode 4. cardView is the status card
     * whose icon, title, subtitle and retry button are filled in for modes 0 and 5.
     */
    private View containerView;
    private View cardView;
    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;
    private Button actionButton;

    private CalendarAdapter calendarAdapter;
    private ObjectivesDatabase dataSource;

    private TitleHeaderAdapter summaryAdapter;
    private StatusCardAdapter footerAdapter;
    private PointsHeaderAdapter pointsHeaderAdapter;

    private @Nullable LoaderManager loaderManager;

    /**
     * While false, the observer hides the footer and the status card. It becomes true again on a
     * date change, a sync request or a change in day stats. It becomes false only through
     * onRefreshFinished.
     */
    private boolean needsRefresh = true;

    private DatePickerDialog2 datePicker;

    private final ConcatAdapter2 adapterGroup = new ConcatAdapter2();

    /**
     * Latest results of the weekly and completed loaders. Both feed the header subtitle, and each
     * drops back to 0 when its loader resets.
     */
    private int totalPoints = 0;
    private int completedObjectives = 0;

    /**
     * Static, so the last day stats outlive this instance and are shared with any other instance.
     * A result that differs from it forces needsRefresh.
     */
    private static ObjectivesDatabase.DayStats cachedSummary;

    @Override
    protected void readArguments(Bundle arguments) {
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_daily_summary, parent, false);
    }

    @Override
    protected void bindViews(View rootView) {
        recyclerView = rootView.findViewById(ResourceIds3.rv_daily_summary);
    }

    @Override
    protected void setupViews(View rootView) {
        // Until this runs, the loader helpers do nothing, because they skip a null manager.
        loaderManager = LoaderManager.getInstance(this);
        Context context = rootView.getContext();
        setHasOptionsMenu(true);
        HmePref pref = HmePref.Companion.getInstance();

        containerView = rootView.findViewById(ResourceIds3.progress_container);
        cardView = rootView.findViewById(ResourceIds3.status_card);
        iconView = cardView.findViewById(ResourceIds3.iv_status_icon);
        titleView = cardView.findViewById(ResourceIds3.tv_status_title);
        subtitleView = cardView.findViewById(ResourceIds3.tv_status_subtitle);
        actionButton = cardView.findViewById(ResourceIds3.btn_status_action);
        actionButton.setOnClickListener(this::onRetryClick);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The cursor starts null and is filled when the daily loader finishes.
        calendarAdapter = new CalendarAdapter(
            getActivity(),
            null,
            Singletons.CalendarSingleton.INSTANCE.getCalendar()
        );
        String title = BaseUtils.getTodayRelativeDateString(Singletons.CalendarSingleton.INSTANCE.getCalendar());
        // No loader has finished yet, so the subtitle starts with 0 points and 0 objectives.
        String subtitle = getString(ResourceIds4.points_and_objectives_count, totalPoints, completedObjectives);
        summaryAdapter = new TitleHeaderAdapter(title, subtitle);
        footerAdapter = new StatusCardAdapter(context);
        // The footer starts in mode 4, the mode the observer uses while an objectives sync is
        // loading, until the first day stats arrive.
        footerAdapter.setMode(4, false);
        footerAdapter.setVisible(true, false);
        pointsHeaderAdapter = new PointsHeaderAdapter("", pref.isMeTabPointsLastSyncedAvailable());

        // The order of adding fixes the row order: points header, title header, status footer,
        // then the calendar rows.
        adapterGroup.addAdapter(pointsHeaderAdapter);
        adapterGroup.addAdapter(summaryAdapter);
        adapterGroup.addAdapter(footerAdapter);
        adapterGroup.addAdapter(calendarAdapter);
        recyclerView.setAdapter(adapterGroup);

        dataSource = ObjectivesDatabase.getInstance(getActivity());
        // initLoader reuses a loader that already exists with the same id. onResume restarts all
        // three anyway.
        initLoaders();
        refreshSyncTime();
    }

    private void initLoaders() {
        if (loaderManager != null) {
            loaderManager.initLoader(LOADER_ID_DAILY, null, this);
            loaderManager.initLoader(LOADER_ID_WEEKLY, null, this);
            loaderManager.initLoader(LOADER_ID_COMPLETED, null, this);
        }
    }

    /**
     * To update the data.
     *
     * @param calendar the calendar which was selected.
     */
    public void onDateSelected(Calendar calendar) {
        // A future date only raises a toast. The flag, the title and the loaders stay unchanged.
        if (CalendarUtils.isDateInFuture(calendar, DateUtils2.getCalendar())) {
            ObvivioUtils.showToast(ResourceIds4.future_date_error);
            return;
        }

        this.needsRefresh = true;
        notifyDashboardDate(calendar);
        // The loaders take their date from the calendar singleton when they are created, not from
        // the calendar argument, which only sets the action bar title. Restarting is what makes
        // them query again.
        restartLoaders();
    }

    private void restartLoaders() {
        if (loaderManager != null) {
            // forceLoad starts each restarted loader at once instead of waiting for it to start on
            // its own.
            loaderManager.restartLoader(LOADER_ID_DAILY, null, this).forceLoad();
            loaderManager.restartLoader(LOADER_ID_WEEKLY, null, this).forceLoad();
            loaderManager.restartLoader(LOADER_ID_COMPLETED, null, this).forceLoad();
        }
    }

    private void destroyLoaders() {
        if (loaderManager != null) {
            loaderManager.destroyLoader(LOADER_ID_DAILY);
            loaderManager.destroyLoader(LOADER_ID_WEEKLY);
            loaderManager.destroyLoader(LOADER_ID_COMPLETED);
        }
    }

    private void notifyDashboardDate(Calendar calendar) {
        FragmentActivity activity = getActivity();
        // The title changes only when the host is a DashboardActivity with a signed-in user. Any
        // other host is left untouched.
        if (activity instanceof DashboardActivity) {
            DashboardActivity dashboardActivity = (DashboardActivity) activity;
            if (dashboardActivity.isSignedInUser()) {
                dashboardActivity.setActionBarTitle(BaseUtils.getTodayRelativeDateString(calendar), true);
            }
        }
    }

    /**
     * Serves the daily id and also any unknown id in onCreateLoader.
     */
    @NonNull
    private Loader<Cursor> createDailyLoader() {
        return new PrimaryObjectivesLoader(getActivity(), dataSource, BaseUtils.getDateString(Singletons.CalendarSingleton.INSTANCE.getCalendar()));
    }

    @NonNull
    private Loader<Cursor> createWeeklyLoader() {
        return new PointsSumLoader(getActivity(), dataSource, BaseUtils.getDateString(Singletons.CalendarSingleton.INSTANCE.getCalendar()));
    }

    @Override
    public void onDestroy() {
        // Loaders are destroyed before the superclass tears the fragment down.
        destroyLoaders();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PointsEvent pointsEvent) {
        // Events that arrive while the fragment is not added are ignored.
        if (!isAdded()) {
            return;
        }
        restartLoaders();
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        switch (id) {
            case LOADER_ID_DAILY:
                return createDailyLoader();
            case LOADER_ID_WEEKLY:
                // Sums points_scored for the selected date where the tag matches the LIKE pattern
                // "obj/%". For example, "obj/walk" is counted, while "steps" is not.
                // onLoadFinished reads the first column of the first row.
                String[] args2 = new String[2];
                args2[0] = BaseUtils.getDateString(Singletons.CalendarSingleton.INSTANCE.getCalendar());
                args2[1] = "obj/%";
                return new CursorLoader(requireActivity(),
                    GamificationProvider.pointsUri, new String[]{"SUM(points_scored)"},
                    "date_string=? AND event_tag like ?", args2, null);
            case LOADER_ID_COMPLETED:
                // The completed-count id counts the date's objectives that have a completed_at, as
                // getDayStats does. Any unknown id falls back to the daily loader.
                final String completedDate = BaseUtils.getDateString(Singletons.CalendarSingleton.INSTANCE.getCalendar());
                // Queries the objectives table directly. A SQLException is logged and null is
                // returned, which onLoadFinished then ignores.
                return new CursorAsyncLoader(requireActivity()) {
                    @Override
                    public Cursor loadInBackground() {
                        try {
                            return dataSource.getReadableDatabase().query("objectives_table", new String[]{"COUNT(*)"},
                                "date =? AND is_deleted = 0 AND completed_at IS NOT NULL AND completed_at != ''",
                                new String[]{completedDate}, null, null, null);
                        } catch (SQLException e) {
                            CrashReporter.logException(e);
                            return null;
                        }
                    }
                };
            default:
                return createDailyLoader();
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // A null cursor, such as one from a failed completed-count query, leaves every adapter and
        // counter as it was.
        if (data == null) {
            return;
        }

        switch (loader.getId()) {
            case LOADER_ID_DAILY:
                // The date is set before the cursor so the rows are bound for the same day as the
                // data.
                calendarAdapter.setDate(Singletons.CalendarSingleton.INSTANCE.getCalendar());
                calendarAdapter.setCursor(data);
                adapterGroup.notifyDataSetChanged();

                // defer puts off getDayStats until subscription, so it runs on whatever scheduler
                // applySingleSchedulers sets, and each daily load computes fresh stats.
                Single.defer(this::buildDataSingle)
                    .compose(SchedulerUtils.applySingleSchedulers())
                    .subscribe(dataObserver);
                break;

            case LOADER_ID_WEEKLY:
                // Only the first column of the first row is read, and only when the cursor has
                // rows. With no rows, the previous value stays.
                if (DatabaseUtils2.hasRows(data)) {
                    data.moveToFirst();
                    this.totalPoints = data.getInt(0);
                    updateHeaderText();
                }

                break;

            case LOADER_ID_COMPLETED:
                if (DatabaseUtils2.hasRows(data)) {
                    data.moveToFirst();
                    this.completedObjectives = data.getInt(0);
                    updateHeaderText();
                }

                break;
        }
    }

    /**
     * The day stats are read for the singleton's current date, not for the date the cursor was
     * loaded with.
     */
    private Single<ObjectivesDatabase.DayStats> buildDataSingle() {
        String dateString = BaseUtils.getDateString(Singletons.CalendarSingleton.INSTANCE.getCalendar());
        return Single.just(dataSource.getDayStats(dateString));
    }

    /**
     * A single observer instance serves every subscription made in onLoadFinished.
     */
    private final ErrorAwareObserver<ObjectivesDatabase.DayStats> dataObserver =
        new ErrorAwareObserver<ObjectivesDatabase.DayStats>() {
            @Override
            public void onSuccess(@NonNull ObjectivesDatabase.DayStats stats) {
                super.onSuccess(stats);

                // Results that arrive after the views are gone or the fragment is inactive are
                // dropped, including the cache update.
                if (summaryAdapter == null || !isAttachedAndActive()) {
                    return;
                }

                // Equal stats leave the flag as it is, so a status the user dismissed stays hidden
                // while the data is unchanged.
                if (!stats.equals(cachedSummary)) {
                    needsRefresh = true;
                }

                cachedSummary = stats;

                // Update header texts
                String title = BaseUtils.getTodayRelativeDateString(Singletons.CalendarSingleton.INSTANCE.getCalendar());
                summaryAdapter.setTexts(title, getString(ResourceIds4.points_and_objectives_count, totalPoints,
                    completedObjectives));
                adapterGroup.notifyDataSetChanged();

                // Update status card.
                if (!needsRefresh) {
                    // With no refresh pending, the progress container, the card and the footer are
                    // all hidden, and the mode is not computed.
                    containerView.setVisibility(View.GONE);
                    cardView.setVisibility(View.GONE);
                    footerAdapter.setVisible(false, false);
                    adapterGroup.notifyDataSetChanged();
                    return;
                }

                final boolean isToday = DateUtils2.isToday(Singletons.CalendarSingleton.INSTANCE.getCalendar());
                // Mode 2 is kept when every objective is complete, for example total 5 and
                // completed 5. Any expired objective gives 3, whatever the other counts. With
                // total 0, an ongoing sync gives 4. For today, if the last objective sync was not
                // today, the mode is 5, otherwise 0 and an event is logged. Past days with total 0
                // give 0. With total 5 and completed 3, the mode is 1 if primary equals
                // primaryExpired (for example 2 and 2), and -1 otherwise.
                int mode = 2;
                if (stats.expired > 0) {
                    mode = 3;
                } else if (stats.total == 0) {
                    if (ObjectivesSyncController.getInstance().isLoading()) {
                        mode = 4;
                    } else {
                        if (isToday) {
                            if (!DateUtils2.isToday(LastSyncPreference.getInstance().getObjectiveLastSyncTs())) {
                                mode = 5;
                            } else {
                                EventLogger.logEvent("EmptyObjective");
                                mode = 0;
                            }
                        } else {
                            mode = 0;
                        }
                    }
                } else if (stats.total != stats.completed) {
                    if (stats.primary == stats.primaryExpired) {
                        mode = 1;
                    } else {
                        mode = -1;
                    }
                }

                // A negative mode, meaning primary objectives are still open, hides every status
                // view.
                if (mode < 0) {
                    footerAdapter.setVisible(false, false);
                    containerView.setVisibility(View.GONE);
                    cardView.setVisibility(View.GONE);
                    adapterGroup.notifyDataSetChanged();
                } else {
                    footerAdapter.setMode(mode, false);
                    footerAdapter.setVisible(true, false);
                    adapterGroup.notifyDataSetChanged();

                    // Mode 4 shows only the progress container while the sync runs.
                    if (mode == 4) {
                        containerView.setVisibility(View.VISIBLE);
                        cardView.setVisibility(View.GONE);
                    } else if (mode == 0) {
                        containerView.setVisibility(View.GONE);
                        cardView.setVisibility(View.VISIBLE);

                        iconView.setImageResource(R.drawable.img_no_objectives);
                        titleView.setText(ResourceIds4.no_objectives_title);
                        subtitleView.setText(ResourceIds4.no_objectives_message);
                        actionButton.setVisibility(View.GONE);
                    } else if (mode == 5) {
                        containerView.setVisibility(View.GONE);
                        cardView.setVisibility(View.VISIBLE);

                        iconView.setImageResource(R.drawable.img_objectives_not_synced);
                        titleView.setText(ResourceIds4.objectives_not_synced_title);
                        subtitleView.setText(ResourceIds4.objectives_not_synced_message);
                        actionButton.setVisibility(View.VISIBLE);
                    } else {
                        // Modes 1, 2 and 3 are shown by the footer alone.
                        containerView.setVisibility(View.GONE);
                        cardView.setVisibility(View.GONE);
                    }
                }

                adapterGroup.notifyDataSetChanged();
            }
        };

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Clears the state each loader fed, so the adapters never keep a cursor or a count from a
        // reset loader.
        switch (loader.getId()) {
            case LOADER_ID_DAILY:
                calendarAdapter.setCursor(null);
                adapterGroup.notifyDataSetChanged();
                break;
            case LOADER_ID_WEEKLY:
                totalPoints = 0;
                updateHeaderText();
                break;
            case LOADER_ID_COMPLETED:
                completedObjectives = 0;
                updateHeaderText();
                break;
        }
    }

    /**
     * The adapters are notified even when the header adapter is not yet built.
     */
    private void updateHeaderText() {
        if (summaryAdapter != null) {
            summaryAdapter.setSubtitle(getString(ResourceIds4.points_and_objectives_count, totalPoints,
                    completedObjectives));
        }

        adapterGroup.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loaders are requeried on every resume, and the sync time is refreshed too.
        restartLoaders();
        refreshSyncTime();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart, and onStop undoes it, so events posted while the
        // fragment is stopped are not received.
        EventBusHelper.register(this);
        ObvivioUtils.fetchUserPoints();
    }

    @Override
    public void onStop() {
        // An open picker is closed on stop, so it does not outlive the visible fragment.
        if (datePicker != null) {
            datePicker.dismiss();
        }
        EventBusHelper.unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListeners();
    }

    private void setupListeners() {
        // The footer's callback clears needsRefresh and hides the footer.
        footerAdapter.setListener(this::onRefreshFinished);
        // A primary click opens the date picker, and a secondary click does nothing.
        summaryAdapter.setListener(new TitleHeaderAdapter.ActionListener() {
            @Override
            public void onPrimaryClick() {
                createDatePicker();
            }

            @Override
            public void onSecondaryClick() {
            }
        });
    }

    private void onRefreshFinished() {
        this.needsRefresh = false;
        footerAdapter.setVisible(false, false);
        adapterGroup.notifyDataSetChanged();
    }

    private void onRetryClick(View view) {
        refreshPointsData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final DataChangedEvent event) {
        // Hides the progress shown by refreshPointsData. The loaders are restarted only when the
        // event's shouldRefresh is false.
        if (!isAdded() || isRemoving()) {
            return;
        }

        dismissProgress();
        if (!event.shouldRefresh) {
            restartLoaders();
        }
    }

    private void createDatePicker() {
        // The picker opens on the singleton's current date.
        this.datePicker = new DatePickerBuilder(getContext(), this::onDatePicked)
            .setPickerType(4)
            .setHeaderRes(R.color.date_picker_header)
            .setTextRes(StringIds.date_picker_text)
            .setSelectedRes(StringIds.date_picker_highlight)
            .setTodayRes(StringIds.date_picker_highlight)
            .setSelectedDate(Singletons.CalendarSingleton.INSTANCE.getCalendar())
            .setAccentRes(DrawableIds.date_picker_accent)
            .setBackgroundRes(R.drawable.date_picker_background)
            .build();
        datePicker.show();
    }

    private void onDatePicked(List result) {
        // Element 0 of the result is used as the picked Calendar. A future date only shows a
        // message, and the picker stays open.
        if (CalendarUtils.isDateInFuture((Calendar) result.get(0), DateUtils2.getCalendar())) {
            ToastUtils.showMessage(ResourceIds4.future_date_error);
            return;
        }

        datePicker.dismiss();
        // The loaders are not restarted here; that happens in onDateSelected when a CalendarHolder
        // event arrives.
        Singletons.CalendarSingleton.INSTANCE.setDiaryDate((Calendar) result.get(0));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CalendarHolder calendarHolder) {
        if (!isAdded() || isRemoving()) {
            return;
        }

        onDateSelected(calendarHolder.getCal());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PointsRefreshEvent event) {
        refreshSyncTime();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StartEvent startEvent) {
        // A StartEvent starts the same sync as the retry button.
        refreshPointsData();
    }

    private void refreshPointsData() {
        // The progress shown here is dismissed when a DataChangedEvent arrives. Setting
        // needsRefresh makes the next day stats show a status again.
        showProgress("", getString(ResourceIds4.sync_in_progress), false);
        this.needsRefresh = true;
        PointsObjectivesUtils.syncObjectives(true, false);
        PointsUtils.syncPoints(true, true);
    }

    private void refreshSyncTime() {
        try {
            long ts = LastSyncPreference.getInstance().getPointsLastSyncTs();
            // The time shows only for a positive timestamp and when the preference allows it;
            // otherwise the header is disabled.
            if (ts > 0 && HmePref.Companion.getInstance().isMeTabPointsLastSyncedAvailable()) {
                String time =
                    HMeStringUtils.getSyncTimeTextWithProperDateUtilsFlags(requireContext(),
                        ResourceIds4.last_synced_time, ts).toString();
                pointsHeaderAdapter.setTitle(time, false);
                pointsHeaderAdapter.setEnabled(true, false);
            } else {
                pointsHeaderAdapter.setEnabled(false, false);
            }
            adapterGroup.notifyDataSetChanged();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }
}
