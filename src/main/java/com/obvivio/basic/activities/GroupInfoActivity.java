/*
 * Shows the details of one chat group: a collapsing toolbar with the group image and title, above
 * one list that stacks a header, the member rows and an actions section. The group id comes in
 * through the intent built by newIntent, and extractArguments reads it. Two cursor loaders are
 * started in onStart and destroyed in onStop. Their results flow through onLoadFinished into
 * bindGroupInfo and bindMembers, which feed the three adapters and then refresh the combined
 * adapter. Menu items and the actions-section click listener trigger a group sync, support chat or
 * leaveGroup.
 */
package com.obvivio.basic.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.base.utils.DatabaseUtils2;
import com.obvivio.base.utils.BaseImageLoader;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.helpers.GroupChatDbHelper;
import com.obvivio.basic.models.GroupInfo;
import com.obvivio.basic.providers.FirebaseMessageProvider;
import com.obvivio.basic.utils.ExpertConnectUtils;
import com.obvivio.basic.utils.ToastUtils;

import app.sync2.GroupSyncController;

import app.adapters.GroupDetailAdapter;
import app.adapters.GroupInfoAdapter;
import app.adapters.GroupMembersAdapter;

import app.recycler.concat.ConcatAdapter2;

import app.provider2.BaseContentProvider;
import com.obvivio.basic.R;

public class GroupInfoActivity extends BaseInsetActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    ImageView groupImage;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbar;
    RecyclerView membersRecyclerView;

    /**
     * Extra key shared by newIntent and extractArguments; the two loader ids tell the group-info
     * query from the members query in every loader callback.
     */
    private static final String ARG_GROUP_ID = "group_id";
    private static final int LOADER_GROUP_INFO = 1200;
    private static final int LOADER_GROUP_MEMBERS = 1300;

    private String groupId;
    private GroupInfo groupInfo;

    private GroupDetailAdapter headerAdapter;
    private GroupMembersAdapter membersAdapter;
    private GroupInfoAdapter actionsAdapter;
    private ConcatAdapter2 concatAdapter;

    /**
     * Null until onStart first assigns it, which is why onStop checks it before destroying
     * loaders.
     */
    @Nullable
    private LoaderManager loaderManager;

    public static Intent newIntent(Context context, String groupId) {
        Intent i = new Intent(context, GroupInfoActivity.class);
        Bundle arguments = new Bundle();
        arguments.putString(ARG_GROUP_ID, groupId);
        i.putExtras(arguments);
        return i;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because onStop destroys both loaders, each onStart makes initLoader create them again,
        // so both queries rerun every time the screen becomes visible.
        loaderManager = LoaderManager.getInstance(this);
        loaderManager.initLoader(LOADER_GROUP_INFO, null, this);
        loaderManager.initLoader(LOADER_GROUP_MEMBERS, null, this);
    }

    @Override
    protected void onStop() {
        if (loaderManager != null) {
            // Destroying a loader that has delivered data triggers onLoaderReset, which detaches
            // the members cursor from its adapter.
            loaderManager.destroyLoader(LOADER_GROUP_INFO);
            loaderManager.destroyLoader(LOADER_GROUP_MEMBERS);
        }
        super.onStop();
    }

    private void bindViews() {
        groupImage = findViewById(R.id.resIdGroupImage);
        toolbar = findViewById(R.id.resIdToolbar);
        collapsingToolbar = findViewById(R.id.resIdCollapsingToolbar);
        membersRecyclerView = findViewById(R.id.resIdMembersRecycler);
    }

    /**
     * The order of addAdapter calls sets the row order in the list: header first, members next,
     * actions last. All three start with no data until the loaders deliver. Relies on bindViews
     * having set membersRecyclerView.
     */
    private void setupAdapters() {
        membersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        headerAdapter = new GroupDetailAdapter(this, null, 0);
        membersAdapter = new GroupMembersAdapter(this, null);
        actionsAdapter = new GroupInfoAdapter(this, null);
        concatAdapter = new ConcatAdapter2();
        concatAdapter.addAdapter(headerAdapter);
        concatAdapter.addAdapter(membersAdapter);
        concatAdapter.addAdapter(actionsAdapter);
        actionsAdapter.setClickListener(leaveGroupListener);
        membersRecyclerView.setAdapter(concatAdapter);
    }

    private void bindGroupInfo() {
        // groupInfo stays null until the info query returns at least one row.
        if (groupInfo == null) return;
        BaseImageLoader.loadImage(this, groupInfo.imageUrl, groupImage);
        // Staff profiles see the group's displayName; everyone else sees its name.
        String title = ObvivioApp.getInstance().getProfile().isStaff() ? groupInfo.displayName : groupInfo.name;
        collapsingToolbar.setTitle(title);
        headerAdapter.setGroupInfo(groupInfo);
        actionsAdapter.setGroupInfo(groupInfo);
        concatAdapter.notifyDataSetChanged();
    }

    private void bindMembers(Cursor cursor) {
        // The header's member count is the members cursor's row count, so it always matches the
        // rows handed to membersAdapter.
        headerAdapter.setMemberCount(cursor.getCount());
        membersAdapter.setCursor(cursor);
        concatAdapter.notifyDataSetChanged();
    }

    @Override
    protected void extractArguments(Bundle arguments) {
        groupId = arguments.getString(ARG_GROUP_ID);
        // A missing or empty id makes both queries meaningless, so the screen shows a message and
        // closes.
        if (TextUtils.isEmpty(groupId)) {
            ToastUtils.showMessage(getString(R.string.stringGroupUnavailable));
            finish();
        }
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.layoutGroupInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must run first: setSupportActionBar needs toolbar, and setupAdapters needs
        // membersRecyclerView. After setSupportActionBar, getSupportActionBar returns that
        // toolbar's action bar.
        bindViews();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupAdapters();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_GROUP_INFO:
                // Matches the single group row with this id that is not flagged deleted.
                return new CursorLoader(this, FirebaseMessageProvider.groupInfoUri, null,
                        "group_id =? AND is_deleted = ? ",
                        new String[]{groupId, String.valueOf(0)}, null);
            case LOADER_GROUP_MEMBERS: {
                // The whole members query is built by buildGroupMembersQuery and passed as the
                // selection against a Uri wrapped by withRawQuery, with no selection arguments.
                String selection = GroupChatDbHelper.buildGroupMembersQuery(groupId);
                return new CursorLoader(this, BaseContentProvider.withRawQuery(FirebaseMessageProvider.groupMembersUri), null, selection, null, null);
            }
        }

        // Any other id gets no loader.
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menuGroupInfo, menu);
        return true;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case LOADER_GROUP_INFO:
                // With no matching row, a non-forced sync is requested and nothing is rebound, so
                // any groupInfo already shown stays on screen.
                if (!DatabaseUtils2.hasRows(data)) {
                    GroupSyncController.getInstance().request(new GroupSyncController.GroupSyncRequest(false));
                    return;
                }

                // Only the first row is read, even if several match.
                data.moveToFirst();
                groupInfo = new GroupInfo(data);
                bindGroupInfo();
                break;
            case LOADER_GROUP_MEMBERS:
                bindMembers(data);
                break;
        }
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Only the members cursor is held by an adapter. Group info is kept as a GroupInfo object,
        // so its loader needs no cleanup here.
        switch (loader.getId()) {
            case LOADER_GROUP_MEMBERS:
                membersAdapter.setCursor(null);
                concatAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.resIdRefresh) {
            // A manual refresh sends a forced request and passes true as requestOrQueue's second
            // argument.
            GroupSyncController.getInstance().requestOrQueue(new GroupSyncController.GroupSyncRequest(true), true);
            return true;
        } else if (id == R.id.resIdChatSupport) {
            ExpertConnectUtils.openRelevantCSMChatActivity(GroupInfoActivity.this, null);
            return true;
        } else if (id == R.id.resIdLeaveGroup) {
            // groupInfo is still null here if the info query has not yet returned a row.
            leaveGroup(groupInfo, groupId);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Attached to actionsAdapter in setupAdapters. It logs a leave_group user action before
     * running the same leaveGroup call as the menu item.
     */
    private final View.OnClickListener leaveGroupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CleverTapUtils2.sendEventWithExtra("view_chat", "user_action", "leave_group");
            leaveGroup(groupInfo, groupId);
        }
    };
}
