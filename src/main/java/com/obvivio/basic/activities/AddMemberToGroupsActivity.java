package com.obvivio.basic.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.R;
import com.obvivio.basic.utils.NetworkMiddleWare;
import com.obvivio.basic.utils.ObvivioUtils;

import api.ActionsApi;
import app.sync2.GroupSyncController;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Staff screen, opened from a group's details, that adds a user to the group by username. The
 * group arrives as a string under "group_id"; on success the groups are synced again and the
 * screen closes.
 */
public class AddMemberToGroupsActivity extends BaseActivity implements View.OnClickListener {

    private String groupId;
    private EditText usernameInput;
    private Button addButton;

    @Override
    protected int getDefaultLayout() {
        return R.layout.activity_add_member_to_groups;
    }

    @Override
    protected void extractArguments(Bundle bundle) {
        groupId = bundle.getString("group_id");
    }

    @Override
    protected void onContentViewReady() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle(R.string.add_member_to_group_title);
        }
        usernameInput = findViewById(R.id.username_input);
        addButton = findViewById(R.id.btn_add_member);
        addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_member) {
            addMember();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void addMember() {
        String username = usernameInput.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            usernameInput.setError(getString(R.string.add_member_username_missing));
            return;
        }
        if (groupId == null) {
            ObvivioUtils.showErrorToast();
            return;
        }
        addButton.setEnabled(false);
        startProgressDialog(null, getString(R.string.add_member_in_progress), false);
        new NetworkMiddleWare<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable error) {
                if (isFinishing()) {
                    return;
                }
                // getResponse has already shown the connection error.
                dismissProgressDialog();
                addButton.setEnabled(true);
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
                addButton.setEnabled(true);
                if (!response.isSuccessful()) {
                    ApiErrorUtils.showResponseErrorToast(response);
                    return;
                }
                ObvivioUtils.showToast(getString(R.string.add_member_done, username));
                GroupSyncController.getInstance().request(new GroupSyncController.GroupSyncRequest(false));
                finish();
            }
        }.getResponse(ActionsApi.addMember(groupId, username));
    }
}
