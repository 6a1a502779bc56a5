/*
 * Asks the user to allow a permission, with a message that depends on whether the user is signing
 * up. The answer goes back to the starting activity as RESULT_OK for permit and RESULT_CANCELED
 * for deny or Back.
 */
package com.obvivio.basic.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvivio.basic.R;

public class PermissionsRationaleActivity extends AppCompatActivity implements View.OnClickListener {

    private boolean isSignup;
    TextView messageView;
    Button permitButton;
    Button denyButton;

    public static void start(Activity activity, boolean isSignUp) {
        final Intent intent = new Intent(activity, PermissionsRationaleActivity.class);
        intent.putExtra("is_signup", isSignUp);
        // Callers match the result in onActivityResult by request code 23433.
        activity.startActivityForResult(intent, 23433);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions_response);

        // Without the extra the flag stays false, and the second rationale message is shown.
        if (getIntent() != null) {
            isSignup = getIntent().getBooleanExtra("is_signup", false);
        }

        denyButton = (Button) findViewById(R.id.btn_deny);
        permitButton = (Button) findViewById(R.id.btn_permit);
        messageView = (TextView) findViewById(R.id.tv_message);
        permitButton.setOnClickListener(this);
        denyButton.setOnClickListener(this);

        messageView.setText(isSignup ? R.string.permission_rationale_message_1 : R.string.permission_rationale_message_2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_deny:
                finishWithResult(false);
                break;
            case R.id.btn_permit:
                finishWithResult(true);
                break;
        }
    }

    private void finishWithResult(boolean isGranted) {
        // The result is set before finish so that it is delivered to the caller.
        setResult(isGranted ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithResult(false);
    }
}
