/*
 * Reports a group chat message: start packs the group id, message key and reported user id into an
 * intent, handleIntentExtras reads them back into fields, and sendReport hands them with the
 * reason to GroupChatUtils.reportUser. The result comes back to onReportResult, which shows a
 * toast and closes the screen only when the report succeeded.
 */
package com.obvivio.basic.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obvivio.basic.models.ReportChatData;
import com.obvivio.basic.utils.GroupChatUtils;
import com.obvivio.basic.utils.ToastUtils;
import com.obvivio.basic.R;

/**
 * Screen for reporting a group chat message; the base class collects a reason and passes it to
 * sendReport.
 */
public class ReportChatActivity extends BaseReportActivity {

    private String groupId;
    private String messageKey;
    private String reporteeUserId;

    /**
     * Used when required extras are missing: closes the screen and tells the user the report
     * cannot be made.
     */
    private void finishWithToast() {
        finish();
        ToastUtils.showMessage(getString(R.string.report_missing_arguments));
    }

    private static Intent createIntent(Context context, String groupId, String reporteeUserId, String messageKey) {
        Intent intent = new Intent(context, ReportChatActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("messageKey", messageKey);
        intent.putExtra("reporteeUserId", reporteeUserId);
        return intent;
    }

    /**
     * Skips the toast when the screen is already closing, for example if the user left while the
     * report was still pending. On failure the screen stays open.
     */
    private void onReportResult(Boolean success) {
        if (!isFinishing()) {
            ToastUtils.showMessage(success ? getString(R.string.report_success) : getString(R.string.report_failure));
            if (success) finish();
        }
    }

    private void submitReport(String reason) {
        GroupChatUtils.reportUser(new ReportChatData(groupId, reporteeUserId, messageKey, reason), this::onReportResult);
    }

    public static void start(Context context, String groupId, String reporteeUserId, String messageKey) {
        context.startActivity(createIntent(context, groupId, reporteeUserId, messageKey));
    }

    @Override
    public void handleIntentExtras(Bundle bundle) {
        this.groupId = bundle.getString("groupId");
        this.messageKey = bundle.getString("messageKey");
        this.reporteeUserId = bundle.getString("reporteeUserId");

        // Only the group id and message key are required. A missing reportee id is passed on to
        // the report as null.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(messageKey)) {
            finishWithToast();
        }
    }

    @Override
    public void sendReport(String reason) {
        submitReport(reason);
    }

}
