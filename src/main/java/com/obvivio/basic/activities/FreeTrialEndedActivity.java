/*
 * Shown when the free trial has ended, it offers the dashboard or the pricing plans. On either
 * choice it records through CouponHelper that the trial ended, then closes. Back instead marks the
 * trial-ended screen as seen on the app object and closes without opening anything.
 */
package com.obvivio.basic.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.obvivio.basic.BaseActivity3;
import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.utils.CouponHelper;

public class FreeTrialEndedActivity extends BaseActivity3 implements OnClickListener {
	private static final String logTag = FreeTrialEndedActivity.class.getSimpleName();
	Button goProButton;
	Button nonProButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_free_trial_ended);
		nonProButton = (Button) findViewById(R.id.btn_non_pro);
		goProButton = (Button) findViewById(R.id.btn_go_pro);


	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with attachViews in onPause, so the buttons are handed to the base class helpers
		// on every resume and pause.
		setOnClickListeners(this, nonProButton, goProButton);
	}

	@Override
	protected void onPause() {
		super.onPause();
		attachViews(nonProButton, goProButton);
	}

	@Override
	public void onBackPressed() {
		ObvivioApp.getInstance().setTrialEndedSeen(true);
		finish();
	}




	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_non_pro:
			intent = new Intent(this, DashboardActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_go_pro:
			intent = new Intent(this, PricingPlansActivity.class);
			startActivity(intent);
			break;
		}
		// Runs after either button, so the trial-ended flag is written whichever screen was
		// opened.
		finish();
		new CouponHelper().setFreeTrialEnded(true).apply();
	}

	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void handleExtras(Bundle extras) {

	}

}
