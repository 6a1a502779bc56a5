/*
 * Base activity for group screens that handles leaving a group. Confirming the dialog shows a
 * progress dialog and sends a membership update. On success it shows a toast, requests a sync,
 * opens the dashboard and finishes. The dialog is kept in confirmDialog so onDestroy can dismiss
 * it if it is still showing, and the network callbacks do nothing once the activity is finishing.
 */
package com.obvivio.basic.activities;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.obvivio.base.BaseMediaPickerActivity;
import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.base.utils.BaseUtils;
import com.obvivio.basic.StringRes2;
import api.ActionsApi;
import com.obvivio.basic.models.GroupInfo;
import com.obvivio.basic.sync.SyncManager;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.utils.NetworkMiddleWare;
import com.obvivio.basic.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class BaseGroupActivity extends BaseMediaPickerActivity {
    public AlertDialog confirmDialog;

    @Override
    public int getDefaultLayout() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (confirmDialog != null && confirmDialog.isShowing())
            confirmDialog.dismiss();
    }

    /**
     * Expects the progress dialog from onLeaveConfirmed to be showing; each callback dismisses it
     * unless the activity is already finishing.
     */
    public final void leaveGroup(String groupId) {
        Call<Void> deleteGroup = ActionsApi.updateGroupMembership(groupId);
        new NetworkMiddleWare<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable error) {
                // Returns before touching dialogs or toasts on an activity that is going away.
                if (isFinishing()) {
                    return;
                }

                dismissProgressDialog();

                // Offline failures get a fixed message; other failures show the error's own
                // message.
                if (!BaseUtils.isNetworkAvailable()) {
                    ToastUtils.showMessage(StringRes2.network_unavailable);
                } else {
                    ToastUtils.showMessage(error.getMessage());
                }
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (isFinishing()) {
                    return;
                }

                dismissProgressDialog();

                if (!response.isSuccessful()) {
                    // A non-successful HTTP response passes its parsed error body to
                    // ApiErrorUtils, and the activity stays open.
                    ApiErrorUtils.handleError(ApiErrorUtils.parseErrorBody(response));
                } else {
                    ObvivioUtils.showToast(getString(StringRes2.group_left));
                    // The sync is requested before navigating to the dashboard and finishing this
                    // activity.
                    SyncManager.getInstance().requestSync(new SyncManager.SyncRequest(false), true);
                    ObvivioUtils.goToActivity(BaseGroupActivity.this, DashboardActivity.class);
                    finish();
                }
            }
        }.getResponse(deleteGroup);
    }

    /**
     * Does nothing when group is null. Only groupId reaches the request. Each call replaces the
     * confirmDialog reference.
     */
    public void showLeaveConfirmDialog(GroupInfo group, final String groupId) {
        if (group == null) {
            return;
        }
        confirmDialog = new AlertDialog.Builder(this).create();
        confirmDialog.setTitle(getString(StringRes2.leave_group_confirmation));
        confirmDialog.setButton(
                AlertDialog.BUTTON_POSITIVE,
                getString(StringRes2.confirm_leave).toUpperCase(),
                (di, i) -> onLeaveConfirmed(groupId, di, i)
        );
        confirmDialog.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                getString(StringRes2.cancel_leave).toUpperCase(),
                BaseGroupActivity::dismissDialog
        );
        confirmDialog.show();
    }

    /**
     * The confirmation dialog is dismissed before the progress dialog appears, so the two never
     * show together.
     */
    public final void onLeaveConfirmed(String groupId, DialogInterface dialog, int which) {
        dialog.dismiss();
        showProgressDialog(getString(StringRes2.leaving_group_title), getString(StringRes2.leaving_group_message), true);
        leaveGroup(groupId);
    }

    /**
     * Static so it can serve as the negative button's listener through a method reference.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
