/*
 * Shows the success screen for a booking; both the dashboard button and the back key open the
 * dashboard through GarlaNixUtils, and only the button also logs an analytics event.
 */
package com.obvivio.basic.booking_scheduler;

import android.os.Bundle;
import android.view.View;

import com.obvivio.base.utils.CleverTapUtils2;
import com.obvivio.basic.BaseActivity;

import com.obvivio.basic.free_consultations.GarlaNixUtils;
import com.obvivio.basic.R;

public class BookingSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onContentViewReady() {
        findViewById(R.id.btn_go_to_dashboard).setOnClickListener(this);
    }

    @Override
    protected void extractArguments(Bundle arguments) {

    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.activity_booking_success;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, and super is not called, so back opens the
        // dashboard instead of returning to the previous screen.
        GarlaNixUtils.openDashboard(this, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_go_to_dashboard) {
            // Sent before navigation so the click is recorded even though the screen is left.
            CleverTapUtils2.sendEventWithExtra("external_scheduler",
                    "user_actions",
                    "go_to_dashboard");

            GarlaNixUtils.openDashboard(this, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
