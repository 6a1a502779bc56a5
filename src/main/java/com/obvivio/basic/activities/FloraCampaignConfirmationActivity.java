/*
 * Shows the confirmation screen for joining the flora challenge, with a join button, a dashboard
 * button and an info text. On create it listens locally for the challenges-obtained broadcast. If
 * the user's preferences already mark the challenge as joined, it swaps the join button for the
 * dashboard button. Join runs JoinFloraTask with this activity. The package-visible flags
 * challengeJoined and updatePending drive showJoinedState, either when it is called directly or on
 * the next onResume. A missing preferences object sends the user back to LaunchActivity.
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
import android.widget.TextView;

import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.utils.PledgeCounter;

public class FloraCampaignConfirmationActivity extends BaseActivity3 implements OnClickListener
{
	private Button joinButton;
	private Button dashboardButton;
	private TextView infoText;
	/**
	 * When true, onResume calls showJoinedState so the joined layout is applied once the screen is
	 * visible again.
	 */
	boolean updatePending = false;
	/**
	 * Gate for showJoinedState: nothing on screen changes until this is true.
	 */
	boolean challengeJoined = false;
	BroadcastReceiver challengeReceiver = new FloraChallengeReceiver(this);
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		LocalBroadcastManager.getInstance(this).registerReceiver(challengeReceiver, new IntentFilter("com.obvivio.basic.services.GetChallengesTask.CHALLENGES_OBTAINED"));

		try
		{
			// A null return from getUserPreferences throws here and lands in the catch below.
			if (ObvivioApp.getInstance().getUserPreferences().isFloraChallengeJoined())
			{
				joinButton.setVisibility(View.GONE);
				dashboardButton.setVisibility(View.VISIBLE);
				infoText.setText("You are already part of verdant challenge. Go compete with other Verdant members.");
			}
		}
		catch (NullPointerException e)
		{
			// No user preferences available: send the user back to login.
			new PledgeCounter().setSource("flora").track();
			Intent intent = new Intent(this, LaunchActivity.class);
			// NEW_TASK with CLEAR_TASK empties the existing task, so Back cannot return here;
			// finish() does not end this method, so startActivity still runs.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			finish();
			startActivity(intent);
		}


	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_flora_campaign_confirmation;
	}

	@Override
	protected void initViews() {
		joinButton = (Button) findViewById(R.id.btn_join_now);
		joinButton.setOnClickListener(this);
		dashboardButton = (Button) findViewById(R.id.btn_go_to_dashboard);
		dashboardButton.setOnClickListener(this);
		infoText = (TextView) findViewById(R.id.tv_info);

	}

	@Override
	protected void handleExtras(Bundle extras) {
		
	}


	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_join_now:
				new JoinFloraTask(this, ObvivioApp.getInstance().getUserPreferences(), this).execute();
				break;

			case R.id.btn_go_to_dashboard:
				Intent intent = new Intent(this, DashboardActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				finish();
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}
	

	@Override
	protected void onResume()
	{
		super.onResume();
		if (updatePending)
		{
			showJoinedState();
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Matches the registration in onCreate, so the receiver is dropped together with the
		// activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(challengeReceiver);
		// Dismissing here keeps the dialog from outliving its window.
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
	}

	final void showApplyingDialog()
	{
		// Arguments mean no message, not indeterminate and not cancelable, so only showJoinedState
		// or onDestroy take it down.
		progressDialog = ProgressDialog.show(this, "Applying changes", "", false, false);
	}

	final void showJoinedState()
	{
		if (challengeJoined)
		{
			if (progressDialog != null)
			{
				progressDialog.dismiss();
			}
			infoText.setText("You have been added to verdant challenge. Go compete with other verdant members now!");
			joinButton.setVisibility(View.GONE);
			dashboardButton.setVisibility(View.VISIBLE);
			// Cleared only on the joined path, so a pending update with challengeJoined still
			// false is retried on each resume.
			updatePending = false;
		}
	}




}
