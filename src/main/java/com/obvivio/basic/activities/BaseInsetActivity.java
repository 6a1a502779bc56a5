package com.obvivio.basic.activities;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.BaseMediaPickerActivity;
import androidx.appcompat.app.AlertDialog;

import com.obvivio.base.utils.ApiErrorUtils;
import com.obvivio.basic.StringRes2;
import com.obvivio.basic.models.GroupInfo;
import com.obvivio.basic.utils.NetworkMiddleWare;
import com.obvivio.basic.utils.ObvivioUtils;

import api.ActionsApi;
import app.sync2.GroupSyncController;
import retrofit2.Call;
import retrofit2.Response;

import java.io.File;

/**
 * Base of the group chat screens (GroupChatActivity, GroupInfoActivity): a media picker screen whose
 * edge-to-edge drawing and system bar insets are chosen by the provide* hooks, and whose picker
 * results reach the screen as onCameraSelected / onImagePicked / onVideoPicked.
 */
public abstract class BaseInsetActivity extends BaseMediaPickerActivity {

    /** Whether the screen draws behind the system bars. */
    protected boolean provideShouldOptInForEdgeToEdge() {
        return false;
    }

    /** Whether the root view is padded by the status bar inset. */
    protected boolean provideTopInset() {
        return false;
    }

    /** Whether the root view is padded by the navigation bar inset. */
    protected boolean provideBottomInset() {
        return false;
    }

    @Override
    protected boolean getOptInForEdgeToEdge() {
        return provideShouldOptInForEdgeToEdge();
    }

    @Override
    protected boolean getApplyTopInset() {
        return provideTopInset();
    }

    @Override
    protected boolean getApplyBottomInset() {
        return provideBottomInset();
    }

    /**
     * Asks before the user leaves the group; on confirming, leaves it on the server, refreshes the
     * groups and goes back to the dashboard. Nothing happens for a group that isn't loaded.
     */
    public void leaveGroup(@Nullable GroupInfo group, final String groupId) {
        if (group == null) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(getString(StringRes2.leave_group_confirmation))
                .setPositiveButton(getString(StringRes2.confirm_leave).toUpperCase(),
                        (dialog, which) -> onLeaveConfirmed(groupId))
                .setNegativeButton(getString(StringRes2.cancel_leave).toUpperCase(),
                        (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void onLeaveConfirmed(String groupId) {
        showProgressDialog(getString(StringRes2.leaving_group_title),
                getString(StringRes2.leaving_group_message), true);
        new NetworkMiddleWare<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable error) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
                if (!response.isSuccessful()) {
                    ApiErrorUtils.showResponseErrorToast(response);
                    return;
                }
                ObvivioUtils.showToast(getString(StringRes2.group_left));
                GroupSyncController.getInstance().request(new GroupSyncController.GroupSyncRequest(false));
                ObvivioUtils.goToActivity(BaseInsetActivity.this, DashboardActivity.class);
                finish();
            }
        }.getResponse(ActionsApi.updateGroupMembership(groupId));
    }

    /** Opens the attachment sheet with images and videos. */
    public void showMediaPicker() {
        pickMediaWithVideo();
    }

    /** Opens the attachment sheet with images only. */
    public void showImagePicker() {
        pickImage();
    }

    @Override
    public void onBeforeImageCapture(int selectedCamera) {
        super.onBeforeImageCapture(selectedCamera);
        // 1 is the camera capture (captureImage), 2 the gallery pick.
        if (selectedCamera == 1) {
            onCameraSelected();
        }
    }

    @Override
    public void onImageCaptured(@NonNull File file, @Nullable Bitmap bitmap) {
        super.onImageCaptured(file, bitmap);
        onImagePicked(file, bitmap);
    }

    @Override
    public void onVideoUriSelected(@NonNull Uri videoUri) {
        super.onVideoUriSelected(videoUri);
        onVideoPicked(videoUri);
    }

    /** The user chose to take a photo with the camera. */
    public void onCameraSelected() {
    }

    /** A photo was taken or picked. */
    public void onImagePicked(@Nullable File file, @Nullable Bitmap bitmap) {
    }

    /** A video was picked. */
    public void onVideoPicked(@Nullable Uri videoUri) {
    }

    public void onImageUploadStarted() {
    }

    public void onImageUploadSuccess() {
    }

    public void onImageUploadFailed() {
    }
}
