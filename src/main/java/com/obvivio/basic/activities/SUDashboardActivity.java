/*
 * Lets a user type a username and start BecomeUserService with it, then shows any error code that
 * comes back as a local broadcast. The views and the receiver are created once in onCreate.
 * onResume registers the receiver and attaches the click listener, and onPause undoes both, so
 * clicks and broadcasts are only handled while the screen is in the foreground.
 */
package com.obvivio.basic.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.BaseActivity;
import com.obvivio.basic.services.BecomeUserService;
import com.obvivio.basic.R;

public class SUDashboardActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "SUDashboardActivity";
    private TextView statusView;
    private EditText usernameInput;
    private Button submitButton;
    /**
     * Created in onCreate and registered through LocalBroadcastManager only between onResume and
     * onPause, so it hears broadcasts sent within this app's process only.
     */
    private BroadcastReceiver errorReceiver;

    @Override
    protected int getDefaultLayout() {
        return 0;
    }

    @Override
    protected void extractArguments(Bundle bundle) {

    }

    @Override
    protected void onContentViewReady() {

    }

    @Override
    public void onClick(View view) {
        // The username is sent exactly as typed, including an empty string.
        if (view == submitButton) {
            Intent i = new Intent(SUDashboardActivity.this, BecomeUserService.class);
            i.putExtra("username", usernameInput.getText().toString());
            startService(i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_su_dashboard);

        statusView = findViewById(R.id.status_text);
        usernameInput = findViewById(R.id.username_input);
        submitButton = findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);

        // Stays hidden until the first error broadcast arrives.
        statusView.setVisibility(View.GONE);

        // Shows the error code reported by BecomeUserService
        errorReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter also admits the complete action, but only the error action changes
                // the screen. A broadcast without an error extra is shown as 0.
                if (intent.getAction().equals("com.obvivio.BECOME_USER_ERROR")) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText(getString(R.string.become_user_error_format, intent.getIntExtra("error", 0)));
                }
            }
        };

    }

    @Override
    protected void onPause() {
        super.onPause();
        submitButton.setOnClickListener(null);
        // Pairs with the registration in onResume, so the receiver is not left registered while
        // the screen is paused or after it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(errorReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        submitButton.setOnClickListener(this);
        // onCreate runs before onResume and sets errorReceiver, so the logging branch is reached
        // only if the receiver was never created.
        if (errorReceiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.obvivio.BECOME_USER_COMPLETE");
            intentFilter.addAction("com.obvivio.BECOME_USER_ERROR");
            LocalBroadcastManager.getInstance(this).registerReceiver(errorReceiver, intentFilter);
        } else
            AppLogger.info(TAG, "broad cast receiver is null.");

    }
}
