/*
 * Shows one day's objectives in a RecyclerView made of four merged adapters, with a header
 * subtitle giving points and completed objectives and a state row describing sync or completion.
 * Three cursor loaders read the date from the calendar singleton when they are created. The tasks
 * cursor fills the objectives adapter and starts a summary query. The points sum and objectives
 * count rewrite the header subtitle. The summary observer turns the summary counts into a state
 * code that picks the progress or empty layout. EventBus events received between onStart and
 * onStop start syncs, restart the loaders and refresh the last-synced row.
 */
package com.obvivio.basic.fragments;

import android.content.Context;
import android.database.Cursor;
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

import com.obvivio.base.events.DateSelectedEvent;
import com.obvivio.base.ImageDefaults;
import com.obvivio.base.persistence.EventPref;
import com.obvivio.base.singleton.Singletons;
import com.obvivio.base.utils.BaseAlertManager;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.BaseDBUtils;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.EventBusUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.BaseSupportFragmentV3;
import com.obvivio.basic.R;
import com.obvivio.basic.activities.DashboardActivity;
import com.obvivio.basic.adapters.StateAdapter;
import com.obvivio.basic.adapters.ObjectivesAdapter;
import com.obvivio.basic.adapters.SyncStatusAdapter;
import com.obvivio.basic.adapters.HeaderAdapter;
import com.obvivio.basic.calendarview.builders.CalendarPickerBuilder;
import com.obvivio.basic.calendarview.CalendarPicker;
import com.obvivio.basic.database.TaskDatabase;
import com.obvivio.basic.database.ObjectivesLoader;
import com.obvivio.basic.database.TasksLoader;
import com.obvivio.basic.events.MeTabTaskRefreshEvent;
import com.obvivio.basic.events.ObjectiveSyncCompleteEvent;
import com.obvivio.basic.events.ObjectiveSyncStartedEvent;
import com.obvivio.basic.events.PointsSyncCompleteEvent;
import com.obvivio.basic.persistence.HmePref;
import com.obvivio.basic.providers.GamificationProvider;
import com.obvivio.basic.rx.SingleObserverAdapter;
import com.obvivio.basic.rx.RxSchedulers;
import com.obvivio.basic.sync.SyncManager;
import com.obvivio.basic.utils.CalendarUtils;
import com.obvivio.basic.utils.HMeStringUtils;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.PointsObjectivesUtils;
import com.obvivio.basic.utils.PointsUtils;
import com.obvivio.basic.utils.ToastUtils;

import io.reactivex.Single;

import java.util.Calendar;
import java.util.List;

import me.mvdw.recyclerviewmergeadapter.adapter.RecyclerViewMergeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TasksFragment extends BaseSupportFragmentV3 implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Static, so it is shared by every instance and survives a new fragment; the summary observer
     * compares each new summary with it to decide whether the state row must be recomputed.
     */
    public static @Nullable TaskDatabase.Summary lastTaskSummary;
    public RecyclerView recyclerView;
    public View progressView;
    public View emptyStateView;
    public ImageView emptyStateImage;
    public TextView emptyStateTitle;
    public TextView emptyStateSubtitle;
    public Button emptyStateButton;

    @Nullable public LoaderManager loaderManager;
    public TaskDatabase taskDatabase;
    public ObjectivesAdapter objectivesAdapter;
    public HeaderAdapter headerAdapter;
    public SyncStatusAdapter syncStatusAdapter;
    public StateAdapter stateAdapter;
    /**
     * Starts true so the first summary always computes a state; hideSyncStatus clears it, and a
     * changed summary, a sync start or a date selection sets it again.
     */
    public boolean needsRefresh = true;

    /**
     * Loader ids used by the switches in onCreateLoader, onLoadFinished and onLoaderReset; they
     * must stay distinct, or one loader's cursor would be handled as another's.
     */
    private static final int LOADER_TASKS = 0;
    private static final int LOADER_POINTS = 1;
    private static final int LOADER_OBJECTIVES_COUNT = 2;

    /**
     * Rows appear in the order adapters are added in setupViews, so sync status comes first, then
     * header, state row and objectives.
     */
    public final RecyclerViewMergeAdapter mergeAdapter = new RecyclerViewMergeAdapter();
    public CalendarPicker calendarPicker;

    /**
     * Both fill the two placeholders of the header subtitle; each is overwritten when its loader
     * delivers a row and reset to 0 when that loader is reset.
     */
    public int pointsScored = 0;
    public int objectivesCompleted = 0;

    @Override
    public void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public View inflateLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.f_today_tasks, container, false);
    }

    @Override
    public void findViews(View view) {
        recyclerView = view.findViewById(R.id.tasks_recycler_view);
    }

    @Override
    public void setupViews(View view) {
        // Assigned before initLoaders runs; until then destroyLoaders, initLoaders and
        // restartLoaders do nothing because they check for null.
        loaderManager = LoaderManager.getInstance(this);
        final Context context = view.getContext();
        setHasOptionsMenu(true);
        HmePref pref = HmePref.Companion.getInstance();

        progressView = view.findViewById(R.id.layout_progress);

        emptyStateView = view.findViewById(R.id.layout_empty);
        emptyStateImage = emptyStateView.findViewById(R.id.state_image);
        emptyStateTitle = emptyStateView.findViewById(R.id.tv_state_title);
        emptyStateSubtitle = emptyStateView.findViewById(R.id.tv_state_desc);
        emptyStateButton = emptyStateView.findViewById(R.id.btn_action);
        emptyStateButton.setOnClickListener(this::onSyncButtonClick);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Created with a null cursor; rows appear only once the tasks loader delivers a cursor to
        // swapCursor.
        objectivesAdapter = new ObjectivesAdapter(getActivity(), null, Singletons.CalendarSingleton.INSTANCE.getCalendar());
        headerAdapter = new HeaderAdapter(BaseUtils.getTodayRelativeDateString(Singletons.CalendarSingleton.INSTANCE.getCalendar()), getString(R.string.d_points_objectives_placeholder, pointsScored, objectivesCompleted));
        stateAdapter = new StateAdapter(context);
        // Before any summary arrives, the state row is shown in state 4, the same state later used
        // while a sync is running.
        stateAdapter.setState(4, false);
        stateAdapter.setVisible(true, false);
        syncStatusAdapter = new SyncStatusAdapter("", pref.isSyncEnabled());

        mergeAdapter.addAdapter(syncStatusAdapter);
        mergeAdapter.addAdapter(headerAdapter);
        mergeAdapter.addAdapter(stateAdapter);
        mergeAdapter.addAdapter(objectivesAdapter);
        recyclerView.setAdapter(mergeAdapter);

        // Must be set before initLoaders, because initLoader creates each missing loader through
        // onCreateLoader, and the tasks and objectives loaders receive this database.
        taskDatabase = TaskDatabase.getInstance(getActivity());
        initLoaders();
        updateSyncStatus();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listeners need stateAdapter and headerAdapter, which setupViews creates.
        registerListeners();
    }

    private void registerListeners() {
        // Closing the state row clears needsRefresh, so later summaries hide the row until the
        // summary changes or a refresh is requested again.
        stateAdapter.setOnCloseListener(this::hideSyncStatus);
        headerAdapter.setHeaderClickListener(new HeaderAdapter.HeaderClickListener() {
            @Override
            public void onDateClick() {
                showCalendarPicker();
            }

            @Override
            public void onActionClick() {
            }
        });
    }

    @Override
    public void onDestroy() {
        destroyLoaders();
        super.onDestroy();
    }

    public final void destroyLoaders() {
        if (loaderManager != null) {
            loaderManager.destroyLoader(LOADER_TASKS);
            loaderManager.destroyLoader(LOADER_POINTS);
            loaderManager.destroyLoader(LOADER_OBJECTIVES_COUNT);
        }
    }

    private void initLoaders() {
        if (loaderManager != null) {
            loaderManager.initLoader(LOADER_TASKS, null, this);
            loaderManager.initLoader(LOADER_POINTS, null, this);
            loaderManager.initLoader(LOADER_OBJECTIVES_COUNT, null, this);
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // Unknown ids fall through to the tasks loader because the default label shares its case.
        switch (id) {
            case LOADER_OBJECTIVES_COUNT:
                return createObjectivesLoader();

            case LOADER_POINTS:
                // The date is fixed when the loader is created, so a new selected date takes
                // effect only after restartLoaders creates the loader again.
                String dateString = BaseUtils.getDateString(Singletons.CalendarSingleton.INSTANCE.getCalendar());

                // Returns a single SUM column over that date's rows whose event_tag starts with
                // "obj/", since LIKE with a trailing % matches any suffix.
                return new CursorLoader(
                    requireActivity(),
                    GamificationProvider.CONTENT_URI,
                    new String[]{"SUM(points_scored)"},
                    "date_string=? AND event_tag like ?",
                    new String[]{dateString, "obj/%"},
                    null
                );

            case LOADER_TASKS:
            default:
                return createTasksLoader();
        }
    }

    @NonNull
    public final Loader<Cursor> createObjectivesLoader() {
        return new ObjectivesLoader(getActivity(), taskDatabase, BaseUtils.getDateString(Singletons.CalendarSingleton.INSTANCE.getCalendar()));
    }

    @NonNull
    public final Loader<Cursor> createTasksLoader() {
        return new TasksLoader(getActivity(), taskDatabase, BaseUtils.getDateString(Singletons.CalendarSingleton.INSTANCE.getCalendar()));
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // A null cursor leaves all displayed values unchanged.
        if (cursor == null) {
            return;
        }

        switch (loader.getId()) {
            case LOADER_POINTS:
                // Only the first row's first column is read; with no rows the previous total stays
                // on screen.
                if (BaseDBUtils.hasRows(cursor)) {
                    cursor.moveToFirst();
                    int points_scored = cursor.getInt(0);
                    this.pointsScored = points_scored;
                    updateHeaderText();
                }

                break;
            case LOADER_OBJECTIVES_COUNT:
                if (BaseDBUtils.hasRows(cursor)) {
                    cursor.moveToFirst();
                    int objCount = cursor.getInt(0);
                    objectivesCompleted = objCount;
                    updateHeaderText();
                }

                break;
            case LOADER_TASKS:
                // The date is set before the cursor swap so that rebound rows use the current
                // singleton date.
                objectivesAdapter.setDate(Singletons.CalendarSingleton.INSTANCE.getCalendar());
                objectivesAdapter.swapCursor(cursor);
                mergeAdapter.notifyDataSetChanged();
                // Each new tasks cursor queues one summary query. Single.defer delays calling
                // loadSummary until subscription, so the database read happens under the
                // RxSchedulers.io() transformer rather than on this callback's thread.
                Single.defer(this::loadSummary).compose(RxSchedulers.io()).subscribe(summaryObserver);
                break;
        }
    }

    /**
     * Rebuilds the subtitle from the current pointsScored and objectivesCompleted, so the two
     * loaders can finish in any order.
     */
    public final void updateHeaderText() {
        if (headerAdapter != null) {
            headerAdapter.setSubtitle(getString(R.string.d_points_objectives_placeholder, pointsScored, objectivesCompleted));
        }

        mergeAdapter.notifyDataSetChanged();
    }

    /**
     * One observer instance is reused for every summary subscription, so results arrive in the
     * order the queries complete.
     */
    public final SingleObserverAdapter<TaskDatabase.Summary> summaryObserver = new SingleObserverAdapter<TaskDatabase.Summary>() {
        @Override
        public void onSuccess(@NonNull TaskDatabase.Summary summary) {
            super.onSuccess(summary);

            // Results that arrive after the views are gone, or before the fragment is ready, are
            // dropped without touching any state.
            if (headerAdapter == null || !isReady()) {
                return;
            }

            // By the equals contract a comparison with null is false, so the first summary ever
            // seen always sets needsRefresh.
            if (!summary.equals(lastTaskSummary)) {
                needsRefresh = true;
            }
            lastTaskSummary = summary;

            headerAdapter.setHeader(BaseUtils.getTodayRelativeDateString(Singletons.CalendarSingleton.INSTANCE.getCalendar()),
                getString(R.string.d_points_objectives_placeholder, pointsScored, objectivesCompleted));
            mergeAdapter.notifyDataSetChanged();

            // With nothing to refresh, the state row and both overlay layouts are hidden, whatever
            // the counts are.
            if (!needsRefresh) {
                progressView.setVisibility(View.GONE);
                emptyStateView.setVisibility(View.GONE);
                stateAdapter.setVisible(false, false);
                mergeAdapter.notifyDataSetChanged();
                return;
            }

            // Only today's empty list can offer a sync prompt; an empty past day always gets state
            // 0.
            boolean isToday = DateUtils2.isToday(Singletons.CalendarSingleton.INSTANCE.getCalendar());

            // A negative state hides the state row; 4 shows the progress view, 0 and 5 show the empty view
            int type = 2;

            // Failures take priority over every other count. Examples: failed 1 gives 3; total 5
            // and completed 5 keeps 2; total 5, completed 3, pending 2, skipped 2 gives 1; pending
            // 2, skipped 0 gives -1.
            if (summary.failedCount > 0) {
                type = 3;
            } else {
                if (summary.totalCount == 0) {
                    // A running sync shows progress even when the list is empty, regardless of the
                    // date.
                    if (SyncManager.getInstance().isSyncing()) {
                        type = 4;
                    } else if (isToday) {
                        // The sync prompt is shown when the last sync did not happen today. If a
                        // sync already ran today, the empty list is reported as state 0.
                        boolean showSync = !DateUtils2.isToday(EventPref.getInstance().getLastSyncCalendar());

                        if (showSync) {
                            type = 5;
                        } else {
                            type = 0;
                            // The alert event is sent only for today's empty list after a sync has
                            // already run today.
                            BaseAlertManager.sendEvent("EmptyObjective");
                        }
                    } else {
                        type = 0;
                    }
                } else if (summary.totalCount != summary.completedCount) {
                    if (summary.pendingCount == summary.skippedCount) {
                        type = 1;
                    } else {
                        type = -1;
                    }
                }
            }

            if (type < 0) {
                stateAdapter.setVisible(false, false);

                progressView.setVisibility(View.GONE);
                emptyStateView.setVisibility(View.GONE);
                mergeAdapter.notifyDataSetChanged();
            } else {
                stateAdapter.setState(type, false);
                stateAdapter.setVisible(true, false);
                mergeAdapter.notifyDataSetChanged();

                // Only states 4, 0 and 5 change the overlay layouts; states 1, 2 and 3 keep the
                // state row but hide both progress and empty views.
                if (type == 4) {
                    progressView.setVisibility(View.VISIBLE);
                    emptyStateView.setVisibility(View.GONE);
                } else if (type == 0) {
                    progressView.setVisibility(View.GONE);
                    emptyStateView.setVisibility(View.VISIBLE);

                    emptyStateImage.setImageResource(R.drawable.ai_no_data);
                    emptyStateTitle.setText(R.string.all_tasks_completed);
                    emptyStateSubtitle.setText(R.string.sync_remaining_text);
                    emptyStateButton.setVisibility(View.GONE);
                } else if (type == 5) {
                    progressView.setVisibility(View.GONE);
                    emptyStateView.setVisibility(View.VISIBLE);

                    emptyStateImage.setImageResource(R.drawable.ai_connection_lost);
                    emptyStateTitle.setText(R.string.no_data_available);
                    emptyStateSubtitle.setText(R.string.no_data_available_subtitle);
                    // The button is visible only in the sync prompt state, and its click starts a
                    // sync through onSyncButtonClick.
                    emptyStateButton.setVisibility(View.VISIBLE);
                } else {
                    progressView.setVisibility(View.GONE);
                    emptyStateView.setVisibility(View.GONE);
                }
            }

            mergeAdapter.notifyDataSetChanged();
        }
    };

    /**
     * getSummary runs when this method is called, because Single.just takes an already computed
     * value; the defer in onLoadFinished is what delays that call.
     */
    public final Single<TaskDatabase.Summary> loadSummary() {
        String dateString = BaseUtils.getDateString(Singletons.CalendarSingleton.INSTANCE.getCalendar());
        return Single.just(taskDatabase.getSummary(dateString));
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Resets clear the old values so the header never shows figures from a loader that has
        // gone away.
        switch (loader.getId()) {
            case LOADER_POINTS:
                pointsScored = 0;
                updateHeaderText();
                break;
            case LOADER_OBJECTIVES_COUNT:
                objectivesCompleted = 0;
                updateHeaderText();
                break;
            case LOADER_TASKS:
                objectivesAdapter.swapCursor(null);
                mergeAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Clears needsRefresh as well as hiding the row, so the next summary does not show it again
     * unless the data changed.
     */
    public final void hideSyncStatus() {
        needsRefresh = false;
        stateAdapter.setVisible(false, false);
        mergeAdapter.notifyDataSetChanged();
    }

    private void onSyncButtonClick(View view) {
        startSync();
    }

    private void startSync() {
        // Replaces the header with a syncing message, and sets needsRefresh so the next summary
        // recomputes the state row after the objective and point syncs are requested.
        setHeaderText("", getString(R.string.we_are_syncing_your_data), false);
        needsRefresh = true;
        PointsObjectivesUtils.syncObjectives(true, false);
        PointsUtils.syncPoints(true, true);
    }

    private void restartLoaders() {
        if (loaderManager != null) {
            // restartLoader drops the old loader and calls onCreateLoader again, which reads the
            // current singleton date; forceLoad starts the query at once.
            loaderManager.restartLoader(LOADER_TASKS, null, this).forceLoad();
            loaderManager.restartLoader(LOADER_POINTS, null, this).forceLoad();
            loaderManager.restartLoader(LOADER_OBJECTIVES_COUNT, null, this).forceLoad();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MeTabTaskRefreshEvent event) {
        startSync();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ObjectiveSyncCompleteEvent event) {
        // Events for a detached or departing fragment are ignored, since restarting its loaders
        // would touch views that are going away.
        if (!isAdded() || isRemoving()) {
            return;
        }

        hideProgress();

        // A cancelled sync only hides progress; the loaders keep their current data.
        if (!event.isCancelled) {
            restartLoaders();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DateSelectedEvent dateEvent) {
        if (!isAdded() || isRemoving()) {
            return;
        }

        onDateSelected(dateEvent.getDate());
    }

    public void onDateSelected(Calendar selectedDate) {
        // Future dates are refused with a toast and leave the dashboard, the loaders and
        // needsRefresh unchanged.
        if (CalendarUtils.isDateInFuture(selectedDate, DateUtils2.getCalendar())) {
            ObvivioUtils.showToast(R.string.no_future_activities);
            return;
        }

        needsRefresh = true;
        // The loaders take their date from the calendar singleton, not from selectedDate, when
        // they are recreated by restartLoaders.
        openDashboardDate(selectedDate);
        restartLoaders();
    }

    /**
     * Only if the current active activity is of type DashboardActivity, change the dashboard date
     */
    private void openDashboardDate(Calendar selectedDate) {
        FragmentActivity activity = getActivity();

        if (!(activity instanceof DashboardActivity)) {
            return;
        }

        DashboardActivity dActivity = (DashboardActivity) activity;

        // The dashboard date changes only when the activity says it is ready; otherwise this
        // selection leaves it unchanged.
        if (dActivity.isReadyForDateChange()) {
            dActivity.setDashboardDate(BaseUtils.getTodayRelativeDateString(selectedDate), true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ObjectiveSyncStartedEvent event) {
        // Unlike the completion handler, this one also runs while the fragment is being removed,
        // as long as it is still added.
        if (!isAdded()) {
            return;
        }

        restartLoaders();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PointsSyncCompleteEvent event) {
        updateSyncStatus();
    }

    public final void updateSyncStatus() {
        try {
            // A value of zero or less means no sync has been recorded, so the sync row is hidden,
            // as it is when sync is disabled.
            long syncStartedMillis = EventPref.getInstance().getLastSyncTimeMillis();
            if (syncStartedMillis > 0 && HmePref.Companion.getInstance().isSyncEnabled()) {
                String syncingText = HMeStringUtils.getSyncTimeTextWithProperDateUtilsFlags(requireContext(), R.string.d_last_synced_placeholder, syncStartedMillis).toString();
                syncStatusAdapter.setText(syncingText, false);
                syncStatusAdapter.setVisible(true, false);
            } else {
                syncStatusAdapter.setVisible(false, false);
            }

            mergeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means events are delivered only while the
        // fragment is started.
        EventBusUtils.register(this);

        ObvivioUtils.fetchUserPoints();
    }

    @Override
    public void onStop() {
        // The picker is dismissed on stop so it does not outlive the visible fragment.
        if (calendarPicker != null) {
            calendarPicker.dismiss();
        }

        EventBusUtils.unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        // Each resume reloads all three loaders and the sync text, so data changed while the
        // screen was hidden shows up.
        super.onResume();
        restartLoaders();
        updateSyncStatus();
    }

    public final void showCalendarPicker() {
        // The picker opens on the current singleton date, and a confirmed selection calls
        // onCalendarDatesSelected.
        calendarPicker = new CalendarPickerBuilder(getContext(), this::onCalendarDatesSelected)
                .setPickerType(4)
                .setHeaderColor(R.color.calendar_header)
                .setHeaderLabelColor(R.color.calendar_header_label)
                .setSelectionColor(R.color.calendar_accent)
                .setTodayLabelColor(R.color.calendar_accent)
                .setDate(Singletons.CalendarSingleton.INSTANCE.getCalendar())
                .setStyle(ImageDefaults.calendar_style)
                .setEmptyDrawable(R.drawable.ai_calendar_empty)
                .build();
        calendarPicker.show();
    }

    public final void onCalendarDatesSelected(List<Calendar> selectedDates) {
        // Only the first selected date is used, so the list must hold at least one entry.
        if (CalendarUtils.isDateInFuture(selectedDates.get(0), DateUtils2.getCalendar())) {
            ToastUtils.showMessage(R.string.no_future_activities);
            return;
        }

        calendarPicker.dismiss();

        // Only the singleton is updated here; this method neither restarts the loaders nor changes
        // needsRefresh.
        Singletons.CalendarSingleton.INSTANCE.setCalendar(selectedDates.get(0));
    }

}
