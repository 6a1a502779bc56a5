/*
 * Lets the user choose one pledge from a radio group and submit it. Check changes go to
 * PledgeChoiceChangeListener, which is given the activity; the Pledge button sends whatever
 * selectedChoice holds to PledgeService as "key_choice" with the action "pledge_choice_action" and
 * opens a blocking dialog. The outcome arrives as the local broadcasts "pledge_choice_complete" or
 * "pledge_choice_error" at PledgeChoiceReceiver. "Know more" opens WebViewActivityv2 on the pledge
 * info URL.
 */
package com.obvivio.basic.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.R;
import com.obvivio.basic.constants.AppConstants;
import com.obvivio.basic.services.PledgeService;
import com.obvivio.basic.utils.UserPreferences;

public class PledgeOptionsActivity extends BaseActivity3 implements
        OnClickListener {
    private TextView pledgerNameView;
    private RadioGroup choicesGroup;
    private Button pledgeButton;
    ProgressDialog progressDialog;
    /**
     * Package-private and null until assigned, so tapping Pledge before any assignment sends a
     * null choice.
     */
    String selectedChoice;
    UserPreferences userProfile;
    final String TAG = PledgeOptionsActivity.class.getSimpleName();
    RadioButton eatHealthyButton;
    RadioButton exerciseButton;
    RadioButton loseWeightButton;

    /**
     * Constructed with the activity itself, so the receiver can reach this activity's
     * package-private fields such as progressDialog.
     */
    private BroadcastReceiver choiceReceiver = new PledgeChoiceReceiver(this);
    TextView pledgeChoiceText;
    private TextView knowMoreView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager
                .getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pledge_choice_complete");
        intentFilter.addAction("pledge_choice_error");
        // Only these two actions reach PledgeChoiceReceiver, for as long as the activity
        // exists.
        broadcastManager.registerReceiver(choiceReceiver, intentFilter);
        userProfile = getAppPrefs();
        // pledgerNameView comes from initViews, which must therefore have run inside
        // super.onCreate or this line throws NullPointerException.
        pledgerNameView.setText(" " + userProfile.getUserName());
        pledgeChoiceText
                .setText("The goal of healthy eating is to develop a diet that you can maintain for life, not just a few weeks or months.");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager
                .getInstance(this);
        // Pairs with the registration in onCreate, so broadcasts are received even while the
        // activity is paused.
        broadcastManager.unregisterReceiver(choiceReceiver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pledge_options;
    }

    @Override
    protected void initViews() {
        pledgerNameView = (TextView) findViewById(R.id.tv_pledger_name);
        choicesGroup = (RadioGroup) findViewById(R.id.rg_pledge_choices);
        pledgeButton = (Button) findViewById(R.id.btn_pledge);
        pledgeChoiceText = (TextView) findViewById(R.id.tv_pledge_choice_text);
        knowMoreView = (TextView) findViewById(R.id.tv_know_more);
        knowMoreView.setOnClickListener(this);
        pledgeButton.setOnClickListener(this);
        eatHealthyButton = (RadioButton) findViewById(R.id.rb_eat_healthy);
        exerciseButton = (RadioButton) findViewById(R.id.rb_exercise_more);
        loseWeightButton = (RadioButton) findViewById(R.id.rb_lose_weight);

        // The listener gets the activity, giving it access to the package-private fields
        // selectedChoice, pledgeChoiceText and the three radio buttons.
        choicesGroup
                .setOnCheckedChangeListener(new PledgeChoiceChangeListener(this));
    }

    @Override
    protected void handleExtras(Bundle extras) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pledge:
                Intent pledgeIntent = new Intent(this, PledgeService.class);
                pledgeIntent.putExtra("key_choice", selectedChoice);
                pledgeIntent.setAction("pledge_choice_action");
                startService(pledgeIntent);
                // Not cancelable, so it stays up until other code dismisses it.
                progressDialog = ProgressDialog.show(this, "Please wait",
                        "Making your Pledge", true, false);
                break;
            case R.id.tv_know_more:
                Intent intent = new Intent(this, WebViewActivityv2.class);
                intent.putExtra("title", "Swasth Bharat");
                intent.putExtra("url", AppConstants.PLEDGE_INFO_URL);
                startActivity(intent);
                break;
        }

    }

}
