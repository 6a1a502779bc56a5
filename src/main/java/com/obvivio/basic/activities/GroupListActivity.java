/*
 * Lists the user's chat groups, leaving out assistant groups, in recency order. onCreate requests
 * a sync, shows a progress dialog, starts one cursor loader over non-deleted group rows, and
 * queues another fetch. Each load result hides the progress dialog and turns the rows into
 * GroupInfo objects. showGroups then orders them and either fills the adapter or shows the empty
 * message. A launch from a home shortcut is detected in extractArguments, and the resulting type
 * string is passed to the adapter. The menu can add a home-screen shortcut or force a sync.
 */
package com.obvivio.basic.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.gcm.handlers.GroupMessageGCMHandler;
import com.obvivio.basic.models.GroupInfo;
import com.obvivio.basic.providers.FirebaseMessageProvider;
import com.obvivio.basic.utils.AddShortcutUtil;
import com.obvivio.basic.utils.GroupChatUtils;
import com.obvivio.basic.utils.ObvivioUtils;

import app.sync2.GroupSyncController;

import java.util.ArrayList;
import java.util.List;

import app.shortcuts.ShortcutHelper;

import com.obvivio.basic.adapters.GroupListAdapter;
import com.obvivio.basic.R;

public class GroupListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    RecyclerView groupsRecyclerView;
    TextView emptyView;
    GroupListAdapter groupsAdapter;
    /**
     * Public; within this class it is only reset to false in onCreate.
     */
    public boolean isRefreshing;

    /**
     * Stays null unless the launch came from a shortcut. onCreate turns null into an empty string
     * for the adapter.
     */
    private String shortcutType = null;

    /**
     * Inset flags from BaseActivity: edge-to-edge drawing, with padding for both the status bar
     * and the navigation bar.
     */
    public GroupListActivity() {
        edgeToEdgeEnabled = true;
        applyNavigationBarPadding = true;
        applyStatusBarPadding = true;
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, GroupListActivity.class);
    }

    private void hideProgress() {
        dismissProgressDialog();
    }

    /**
     * forceSync is used both as the request's flag and as requestOrQueue's second argument, so a
     * refresh forces on both counts.
     */
    private void fetchGroups(boolean forceSync) {
        GroupSyncController.getInstance().requestOrQueue(new GroupSyncController.GroupSyncRequest(forceSync), forceSync);
    }

    private void showList() {
        groupsRecyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void showEmpty(String msg) {
        groupsRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(msg);
    }

    private void showGroups(List<GroupInfo> groups) {
        // Ordering happens before the adapter sees the list, and the empty check runs on the
        // ordered result.
        groups = GroupChatUtils.getRecencyBasedGroupsOrdering(this, groups);
        groupsAdapter.setGroups(groups);
        if (groups.size() < 1) {
            showEmpty(getString(R.string.stringNoGroups));
        } else {
            showList();
        }
    }

    private void showProgress() {
        startProgressDialog(getString(R.string.stringProgressTitle), getString(R.string.stringProgressMessage), true);
    }

    @Override
    protected void onContentViewReady() {
        // Views are looked up here, and the layout manager is set now so onCreate only has to
        // attach the adapter.
        groupsRecyclerView = findViewById(R.id.resIdGroupsRecycler);
        groupsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = findViewById(R.id.resIdEmptyView);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // Progress is dismissed on every delivery, including a null cursor, which leaves the
        // current list unchanged.
        hideProgress();
        if (data == null) {
            return;
        }
        // Capacity is the row count. Assistant groups are skipped, so the final list can be
        // shorter. For example, 5 rows with 2 assistant groups yield 3 entries.
        List<GroupInfo> groups = new ArrayList<>(data.getCount());
        // hasRows guards an empty cursor, which then gives an empty list and the no-groups
        // message.
        if (DatabaseUtils2.hasRows(data) && data.moveToFirst()) {
            do {
                GroupInfo groupInfo = new GroupInfo(data);
                if (!groupInfo.isAssistantGroup) {
                    groups.add(groupInfo);
                }
            } while (data.moveToNext());
        }

        showGroups(groups);
    }

    @Override
    protected void extractArguments(Bundle arguments) {
        // Shortcut launches are reported to ShortcutHelper and tagged so the adapter receives the
        // type string.
        boolean isShortcut = ShortcutHelper.isShortcutSource(null, arguments);
        if (isShortcut) {
            ShortcutHelper.reportShortcutUsed(this, GroupListActivity.class);
            shortcutType = "shortcut_3dtouch";
        }
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.layoutGroupList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isRefreshing = false;
        // This non-forced sync is sent directly, and fetchGroups(false) at the end of onCreate
        // queues another.
        GroupSyncController.getInstance().request(new GroupSyncController.GroupSyncRequest(false));

        // Created with no groups; setGroups fills it when the loader delivers.
        groupsAdapter = new GroupListAdapter(this, null, shortcutType == null ? "" : shortcutType, true);
        groupsRecyclerView.setAdapter(groupsAdapter);

        showProgress();
        // Only loader 1100 exists, so onCreateLoader ignores its id.
        LoaderManager.getInstance(this).initLoader(1100, null, this);
        fetchGroups(false);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Returns every non-deleted group; assistant groups are filtered out later in
        // onLoadFinished.
        return new CursorLoader(this, FirebaseMessageProvider.groupInfoUri,null, "is_deleted= 0", null, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menuGroupList, menu);
        return true;
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.resIdAddShortcut) {
            // Intent stored in the shortcut. CLEAR_TOP brings back an existing instance of this
            // screen in the task rather than stacking another, and NEW_TASK lets it start from
            // outside an activity task.
            Intent newIntent = new Intent(this, GroupListActivity.class);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            AddShortcutUtil.addShortcutToHomeScreen(
                    this,
                    newIntent,
                    getString(R.string.stringShortcutLabel));

            ObvivioUtils.showToast(getString(R.string.stringShortcutAdded));

            return true;
        } else if (id == R.id.resIdRefresh) {
            // Unlike the shortcut branch, refresh falls through to super's return value.
            fetchGroups(true);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears saved group-message notifications while the list is visible, then redraws rows so
        // per-group state is current.
        GroupMessageGCMHandler.removeNotificationAndSaved(this);
        if (groupsAdapter != null) groupsAdapter.notifyDataSetChanged();
    }
}
